package com.zenvono.utils

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R

/**
 * Drag reorder of the D-day and goal lists: a row moves while dragged and the adapter hands on the
 * new order when it is dropped. Drags start from a row's handle (ItemTouchHelper.startDrag), not
 * from a long press.
 */
class ItemTouchHelperCallback(private val adapter: Listener, private val mContext: Context) : ItemTouchHelper.Callback() {

    /** An adapter whose rows can be reordered by drag. */
    interface Listener {
        fun onItemMove(from: Int, to: Int): Boolean
        fun onItemDropped()
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.setBackgroundColor(mContext.getColor(R.color.dday_off_cover))
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.background = null
        adapter.onItemDropped()
    }
}
