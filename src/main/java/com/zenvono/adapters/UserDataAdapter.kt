/*
 * Lists SubjectDetailItem entries and switches between a tap-to-open mode and an edit mode by
 * comparing viewMode with UserDataListViewModel.defaultViewMode(). The owner sets the list through
 * updateList and sets viewMode and the three callbacks directly. viewMode has no notifying setter,
 * so a new mode shows only once the rows are rebound. The check state is kept on the item itself,
 * so it outlasts rebinding and recycling.
 */
package com.zenvono.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.datas.SubjectDetailItem
import com.zenvono.viewmodel.UserDataListViewModel
import unnamed.TextFormatter

/**
 * The entries of one subject page of a note book. In the list mode a tap opens the entry; in the edit
 * mode a tap checks it and its handle drags it.
 */
class UserDataAdapter : RecyclerView.Adapter<UserDataAdapter.ViewHolder>() {
    var list: List<SubjectDetailItem> = emptyList()
    /**
     * Any value other than the default counts as edit mode when a row is bound.
     */
    var viewMode = UserDataListViewModel.defaultViewMode()
    var clickListener: (RecyclerView.ViewHolder) -> Unit = {}
    var onDragAction: (RecyclerView.ViewHolder) -> Unit = {}
    var onCheckAction: (Int, Boolean) -> Unit = { _, _ -> }

    fun updateList(data: List<SubjectDetailItem>) {
        list = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_data, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(list[position])

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val check: CheckBox = itemView.findViewById(R.id.check)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val handle: View = itemView.findViewById(R.id.handle)

        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: SubjectDetailItem) {
            val edit = viewMode != UserDataListViewModel.defaultViewMode()
            val model = item.itemModel
            // The title is the first of the big, medium and small main fields that is neither null
            // nor empty. When all three are empty, null is passed to TextFormatter.format.
            title.text = TextFormatter.format(listOf(model.main_field_big, model.main_field_medium, model.main_field_small)
                .firstOrNull { !it.isNullOrEmpty() })
            check.visibility = if (edit) View.VISIBLE else View.GONE
            handle.visibility = check.visibility
            check.isChecked = item.isChecked
            // The box takes no taps of its own, so a tap anywhere on the row reaches the row
            // listener. That listener flips item.isChecked and mirrors it on the box.
            check.isClickable = false
            itemView.setOnClickListener {
                if (edit) {
                    item.isChecked = !item.isChecked
                    check.isChecked = item.isChecked
                    // adapterPosition is read at tap time, so it follows any drag moves made after
                    // the bind.
                    onCheckAction(adapterPosition, item.isChecked)
                } else {
                    clickListener(this)
                }
            }
            // Only ACTION_DOWN starts a drag. Returning false lets the touch go on to the other
            // handlers.
            handle.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) onDragAction(this)
                false
            }
        }
    }
}
