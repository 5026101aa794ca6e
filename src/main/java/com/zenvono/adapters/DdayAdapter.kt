package com.zenvono.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.datas.UserCustom
import unnamed.DateUtil
import unnamed.SaveListEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * D-day rows: name, date and the "D-n" / "D+n" / "D-Day" count. In edit mode a row can be checked
 * and dragged (the order after a drop is reported by SaveListEvent). Outside edit mode a tap hands the
 * row to onClick.
 */
class DdayAdapter(list: List<UserCustom>, private val isEdit: Boolean, private val onClick: (UserCustom) -> Unit) :
    EditableCustomAdapter<DdayAdapter.ViewHolder>(list) {

    interface ItemDragListener : EditableCustomAdapter.ItemDragListener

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

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.content
        holder.date.text = df.format(item.date)
        holder.count.text = countText(holder.itemView.context, item.date)
        bindEdit(holder, item, holder.check, holder.handle, isEdit, onClick)
    }

    override fun dropEvent(list: ArrayList<UserCustom>) = SaveListEvent(list)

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
