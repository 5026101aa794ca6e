/*
 * Shows the entries in cardModel.child through AllItemListUserAdapter. The adapter is given the
 * item, position, type and category position it highlights from. A tap looks up the tapped item's
 * category and passes both to clickListener. Between onStart and onStop, ListShowLearnedEvent
 * rebinds every row.
 */
package com.zenvono.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.adapters.AllItemListUserAdapter
import com.zenvono.datas.AllItemListModel
import com.zenvono.model.db.DBUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ListShowLearnedEvent

/**
 * Page 1 of AllUserItemFragment: the entries of a user list; a tap opens the card through
 * clickListener(itemId, categoryId).
 */
class AllItemTabListUserFragment(
    val itemId: Int,
    val cardModel: AllItemListModel,
    val currentPosition: Int,
    val typeId: Int,
    val categoryPosition: Int,
    val clickListener: (Int, Int) -> Unit
) : Fragment() {
    /** For the system, which recreates the page with its recreated dialog; that dialog closes itself and the page with it. */
    constructor() : this(0, AllItemListModel(), 0, 0, 0, { _, _ -> })

    /**
     * Set in onCreateView; the event handler only runs after onStart, when the view already
     * exists.
     */
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = AllItemListUserAdapter(itemId, cardModel.child, currentPosition, typeId, categoryPosition)
        adapter.setItemClickListener(object : AllItemListUserAdapter.OnItemClickListener {
            override fun onItemClick(view: View, itemId: Int, typeId: Int) {
                // The category passed on is the stored item's category_code, looked up by id at
                // tap time.
                clickListener(itemId, DBUtils.findItemById(itemId)!!.category_code)
            }
        })
        list = RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            // this.adapter names the RecyclerView's property; plain adapter refers to the local
            // built above.
            this.adapter = adapter
        }
        return list
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListShowLearned(event: ListShowLearnedEvent) {
        // This rebinds every row so that the adapter can apply the changed show-learned setting.
        list.adapter?.notifyDataSetChanged()
    }
}
