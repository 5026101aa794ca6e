package com.zenvono.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.datas.UserCustom
import com.zenvono.utils.ItemTouchHelperCallback
import org.greenrobot.eventbus.EventBus
import unnamed.DateUtil
import unnamed.DeleteModeEvent
import unnamed.SaveListEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * D-day rows: name, date and the "D-n" / "D+n" / "D-Day" count. In edit mode a row shows its check
 * box (the checked rows are the delete list, reported by DeleteModeEvent) and a drag handle (the
 * order after a drop is reported by SaveListEvent). Outside edit mode a tap hands the row to onClick.
 */
class DdayAdapter(list: List<UserCustom>, private val isEdit: Boolean, private val onClick: (UserCustom) -> Unit) :
    RecyclerView.Adapter<DdayAdapter.ViewHolder>(), ItemTouchHelperCallback.Listener {

    interface ItemDragListener {
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
    }

    private val items = ArrayList(list)
    private val deleteList = ArrayList<UserCustom>()
    private var dragListener: ItemDragListener? = null
    private val df = SimpleDateFormat("yyyy.MM.dd (E)")

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check = view.findViewById<CheckBox>(R.id.item_check)!!
        val title = view.findViewById<TextView>(R.id.item_title)!!
        val date = view.findViewById<TextView>(R.id.item_date)!!
        val count = view.findViewById<TextView>(R.id.item_count)!!
        val handle = view.findViewById<View>(R.id.item_handle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dday, parent, false))

    override fun getItemCount() = items.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.content
        holder.date.text = df.format(item.date)
        holder.count.text = countText(holder.itemView.context, item.date)
        holder.check.visibility = if (isEdit) View.VISIBLE else View.GONE
        holder.handle.visibility = if (isEdit) View.VISIBLE else View.GONE
        holder.check.setOnCheckedChangeListener(null)
        holder.check.isChecked = deleteList.contains(item)
        holder.check.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) deleteList.add(item) else deleteList.remove(item)
            postDeleteMode()
        }
        holder.itemView.setOnClickListener {
            if (isEdit) holder.check.toggle() else onClick(item)
        }
        holder.handle.setOnTouchListener { _, event ->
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
        EventBus.getDefault().post(SaveListEvent(ArrayList(items)))
    }

    companion object {
        /** "D-Day" on the day, "D-n" n days before it, "D+n" n days after it. */
        fun countText(context: Context, date: Date): String {
            val days = TimeUnit.MILLISECONDS.toDays(DateUtil.startOfDay(date).time - DateUtil.startOfDay(Date()).time)
            return when {
                days == 0L -> context.getString(R.string.dday_today)
                days > 0 -> "D-$days"
                else -> "D+${-days}"
            }
        }
    }
}
