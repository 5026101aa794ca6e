package com.zenvono.adapters

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.datas.UserCustom
import com.zenvono.utils.ItemTouchHelperCallback
import org.greenrobot.eventbus.EventBus
import unnamed.DeleteModeEvent

/**
 * The user's own rows (D-days, goals) in edit mode: a row shows its check box (the checked rows are the
 * delete list, reported by DeleteModeEvent) and a drag handle (the order after a drop is posted as
 * [dropEvent] makes it).
 */
abstract class EditableCustomAdapter<VH : RecyclerView.ViewHolder>(list: List<UserCustom>) :
    RecyclerView.Adapter<VH>(), ItemTouchHelperCallback.Listener {

    interface ItemDragListener {
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
    }

    protected val items = ArrayList(list)
    private val deleteList = ArrayList<UserCustom>()
    private var dragListener: ItemDragListener? = null

    protected abstract fun dropEvent(list: ArrayList<UserCustom>): Any

    override fun getItemCount() = items.size

    /** Binds the row of [item]: [check] and [handle], shown in edit mode only; a tap then toggles the check, otherwise runs [onTap]. */
    @SuppressLint("ClickableViewAccessibility")
    protected fun bindEdit(holder: VH, item: UserCustom, check: CheckBox, handle: View, isEdit: Boolean, onTap: (UserCustom) -> Unit) {
        check.visibility = if (isEdit) View.VISIBLE else View.GONE
        handle.visibility = if (isEdit) View.VISIBLE else View.GONE
        check.setOnCheckedChangeListener(null)
        check.isChecked = deleteList.contains(item)
        check.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) deleteList.add(item) else deleteList.remove(item)
            postDeleteMode()
        }
        holder.itemView.setOnClickListener {
            if (isEdit) check.toggle() else onTap(item)
        }
        handle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) dragListener?.onStartDrag(holder)
            false
        }
    }

    private fun postDeleteMode() {
        EventBus.getDefault().post(DeleteModeEvent(items.isNotEmpty() && deleteList.size == items.size, deleteList.size))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceDatas(list: List<UserCustom>) {
        items.clear()
        items.addAll(list)
        deleteList.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCheck(isChecked: Boolean) {
        deleteList.clear()
        if (isChecked) deleteList.addAll(items)
        notifyDataSetChanged()
        postDeleteMode()
    }

    fun setDragListener(listener: ItemDragListener) {
        dragListener = listener
    }

    fun getDeleteList(): List<UserCustom> = ArrayList(deleteList)

    @SuppressLint("NotifyDataSetChanged")
    fun resetDeleteList() {
        deleteList.clear()
        notifyDataSetChanged()
    }

    override fun onItemMove(from: Int, to: Int): Boolean {
        items.add(to, items.removeAt(from))
        notifyItemMoved(from, to)
        return true
    }

    override fun onItemDropped() {
        EventBus.getDefault().post(dropEvent(ArrayList(items)))
    }
}
