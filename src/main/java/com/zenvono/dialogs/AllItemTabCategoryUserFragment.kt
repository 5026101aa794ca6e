/*
 * Lists every subject, marking the one that holds the item's category as the bookmark. Tapping a
 * row posts an event that clears all check boxes. Between onStart and onStop, ItemCheckedEvent
 * opens the first entry of user list typeId within the checked subject through clickListener.
 */
package com.zenvono.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.adapters.AllItemSubjectAdapter
import com.zenvono.datas.AllItemSubjectModel
import com.zenvono.model.db.DBUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.java.KoinJavaComponent
import unnamed.CheckedAllFalseEvent
import unnamed.ItemCheckedEvent
import unnamed.StudyRepository

/**
 * Page 0 of AllUserItemFragment: the subjects of a user list with their check boxes; "go" opens the
 * subject's first entry through clickListener(itemId, categoryId).
 */
class AllItemTabCategoryUserFragment(
    val typeId: Int,
    val itemId: Int,
    val clickListener: (Int, Int) -> Unit
) : Fragment() {
    /** For the system, which recreates the page with its recreated dialog; that dialog closes itself and the page with it. */
    constructor() : this(0, 0, { _, _ -> })

    /**
     * This is resolved through Koin when the page is constructed, and shared by the adapter and
     * the event handler.
     */
    private val repo: StudyRepository = KoinJavaComponent.get(StudyRepository::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The subjects are copied into an ArrayList of row models, in the order getSubjects
        // returns them.
        val subjects = ArrayList(DBUtils.getSubjects().map { AllItemSubjectModel(it.subject_name, it.subject_code) })
        val item = DBUtils.findItemById(itemId)
        // The bookmark is -1 when the item is not found; otherwise it is the subject code of the
        // item's category.
        val bookmark = if (item == null) -1 else DBUtils.findSubjectCodeByCategory(item.category_code)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AllItemSubjectAdapter(subjects, typeId, bookmark, repo).apply {
                // Any row click clears every check box.
                setItemClickListener { EventBus.getDefault().post(CheckedAllFalseEvent()) }
            }
        }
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
    fun onItemChecked(event: ItemCheckedEvent) {
        // event.code is taken as a subject code. When the list has no entry there, nothing happens
        // and nothing tells the user, unlike the category page.
        repo.getCustomsByCategory(typeId, event.code).firstOrNull()?.let { clickListener(it.item_id, it.category_code) }
    }
}
