package com.zenvono.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.datas.UserCustom
import org.greenrobot.eventbus.EventBus
import unnamed.GoalModifyEvent
import unnamed.GoalSaveListEvent

/**
 * The user's own goals. A tap asks for the goal to be edited (GoalModifyEvent). In edit mode a row
 * can be checked and dragged (the order after a drop is reported by GoalSaveListEvent).
 */
class MyGoalAdapter(list: List<UserCustom>) : EditableCustomAdapter<MyGoalAdapter.ViewHolder>(list) {

    interface ItemDragListener : EditableCustomAdapter.ItemDragListener

    private var isEdit = false

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check = view.findViewById<CheckBox>(R.id.item_check)!!
        val content = view.findViewById<TextView>(R.id.item_content)!!
        val handle = view.findViewById<View>(R.id.item_handle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_goal, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.content.text = item.content
        bindEdit(holder, item, holder.check, holder.handle, isEdit) { EventBus.getDefault().post(GoalModifyEvent(it, true)) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    override fun dropEvent(list: ArrayList<UserCustom>) = GoalSaveListEvent(list)
}
