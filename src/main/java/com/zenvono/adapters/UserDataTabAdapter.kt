/*
 * Displays one row per subject group, and each row holds its own nested item list run by a
 * UserDataAdapter. replaceDatas swaps subjectList and rebinds, and each full bind passes the
 * group's subjects and the current viewMode into the nested adapter. Every row's ItemTouchHelper
 * shares touchHelperCallback. On a move, that callback reorders a copy of the nested adapter's
 * list, installs the copy and hands it to viewModel.saveTemp. setAllChecked sends a Boolean
 * payload, and the payload overload of onBindViewHolder uses it to set isChecked on every item in
 * that row.
 */
package com.zenvono.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.zenvono.R
import com.zenvono.databinding.LayoutSubjectTabBinding
import com.zenvono.datas.SItem
import com.zenvono.datas.SubjectDetailItem
import com.zenvono.datas.UserCustom
import com.zenvono.dialogs.PopupDialog
import com.zenvono.viewmodel.UserDataListViewModel
import com.zenvono.widgets.Scrollview

/**
 * 사용자 정의 리스트에서 선택한 수능 과목명 리스트
 */
class UserDataTabAdapter(val manager: FragmentManager, val type: Int, val viewModel: UserDataListViewModel)
    : RecyclerView.Adapter<UserDataTabAdapter.ItemViewHolder>() {
    /**
     * Display mode copied into each nested adapter on a full bind; updateMode changes it.
     */
    private var viewMode = UserDataListViewModel.defaultViewMode()

    var subjectList = mutableListOf<SItem>()

    override fun getItemCount(): Int {
        return subjectList.size
    }

    fun replaceDatas(datas: List<SItem>) {
        subjectList.clear()
        subjectList.addAll(datas)
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(val binding: LayoutSubjectTabBinding) : RecyclerView.ViewHolder(binding.root) {
        var userDataAdapter: UserDataAdapter = UserDataAdapter()
        val itemTouchHelper = ItemTouchHelper(touchHelperCallback)

        init {
            binding.itemList.adapter = userDataAdapter.apply {
                // A tap opens a popup titled by this adapter's type, with an empty title for other
                // types. The popup gets every item in this row and the tapped position, and
                // closing it reloads the row through viewModel.getItems(type).
                clickListener = { holder ->
                    PopupDialog(PopupDialog.POP_ITEM, when(type) {
                        UserCustom.TYPE_FAVORITE -> binding.root.context.getString(R.string.favorite)
                        UserCustom.TYPE_NOTE -> binding.root.context.getString(R.string.note_write_title)
                        UserCustom.TYPE_WRONG_NOTE -> binding.root.context.getString(R.string.note_wrong_title)
                        UserCustom.TYPE_DONTKNOW -> binding.root.context.getString(R.string.note_unknown_title)
                        UserCustom.TYPE_LEARNED -> binding.root.context.getString(R.string.note_learned_title)
                        else -> ""
                    }, userDataAdapter.list.map { it.itemModel }, holder.adapterPosition).apply {
                        dismissAction = { viewModel.getItems(type) }
                    }.show(manager, "")
                }

                // Dragging starts only here, since the callback turns long-press dragging off.
                onDragAction = {
                    itemTouchHelper.startDrag(it)
                }

                onCheckAction = { position: Int, isSelected: Boolean ->
                    viewModel.updateCheckBox(position, isSelected)
                }
            }

            binding.itemList.addItemDecoration(DividerItemDecoration(itemView.context, DividerItemDecoration.VERTICAL))
            itemTouchHelper.attachToRecyclerView(binding.itemList)
            Scrollview(binding.handleView, null).apply {
                this.attach(binding.itemList, null)
            }
        }

        /**
         * The mode is copied only when it differs, and both branches then update the list.
         */
        fun bind(data: MutableList<SubjectDetailItem>) {
            if (viewMode != userDataAdapter.viewMode) {
                userDataAdapter.viewMode = viewMode
                userDataAdapter.updateList(data)
            } else {
                userDataAdapter.updateList(data)
            }
        }

        /**
         * Only a Boolean first payload changes the data, setting isChecked on every item before
         * the update; other payloads just refresh the list.
         */
        fun bind(data: ArrayList<SubjectDetailItem>, p : MutableList<Any>) {
            if (p[0] is Boolean) {
                data.forEach {
                    it.isChecked = p[0] as Boolean
                }
            }
            userDataAdapter.updateList(data)
        }

    }

    /**
     * Allows vertical drag only; swiping is disabled, so onSwiped is not expected to run.
     */
    val touchHelperCallback: ItemTouchHelper.Callback =
        object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Restores full opacity when a drag ends, undoing the 0.5 alpha set in
                // onSelectedChanged.
                ViewCompat.animate(viewHolder.itemView).setDuration(150).alpha(1f)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val fromPos = viewHolder.adapterPosition
                val toPos = target.adapterPosition

                val adapter: UserDataAdapter = recyclerView.adapter as UserDataAdapter
                // Moves an item in a copy of the list. For example, moving from 1 to 3 in
                // [a,b,c,d,e]: removeAt(1) gives [a,c,d,e], and add(3,b) gives [a,c,d,b,e].
                val list = adapter.list.toMutableList().apply { add(toPos, removeAt(fromPos)) }

                adapter.notifyItemMoved(fromPos, toPos)
                adapter.list = list
                // The reordered list goes to saveTemp on every step of a drag, not only when the
                // drag ends.
                viewModel.saveTemp(list)
                return true
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                Log.e("JDI", "onSelectedChanged $actionState")
                viewHolder?.let {vh->
                    vh.itemView?.let {   v ->
                        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                            ViewCompat.animate(v).setDuration(150).alpha(0.5f)
                        }
                    }
                }
            }

            override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                Log.e("JDI", "canDropOVer")
                return super.canDropOver(recyclerView, current, target)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swipe 되었을 때 호출
                Log.e("JDI", "onSwipied")
            }
        }

    /**
     * Passing checked as a payload makes onBindViewHolder take the partial path for that row
     * instead of a full rebind.
     */
    fun setAllChecked(position: Int, checked: Boolean) {
        notifyItemChanged(position, checked)
    }

    /**
     * Rebinds every row with the current subjectList unchanged.
     */
    fun replaceDatas() {
        notifyDataSetChanged()
    }

    /**
     * Rebinds only when switching into or out of the default mode. A change between two
     * non-default modes reaches the holders on their next full bind.
     */
    fun updateMode(mode: Int) {
        val lastMode = viewMode
        viewMode = mode
        if (lastMode == UserDataListViewModel.defaultViewMode() || viewMode == UserDataListViewModel.defaultViewMode()) {
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind, such as after notifyDataSetChanged.
        if (payloads.isEmpty()) {
            holder.bind(subjectList[position].subjects)
        } else {
            holder.bind(subjectList[position].subjects, payloads)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(subjectList[position].subjects)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(LayoutSubjectTabBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
