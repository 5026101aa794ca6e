/*
 * Supplies the rows of ScreenOffDialog: a fixed set of integer keys paired with titles from a
 * string array, with one radio row for each. refreshData rebuilds mList and mMap, takes the first
 * selection from UserSettingsHolder, and rebinds every row. Tapping a row stores its key, marks
 * the dialog's Done button selected and calls refreshData again, so the checked state is redrawn
 * from mSelectedKey.
 */
package com.zenvono.dialogs

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenvono.R

import unnamed.UserSettingsHolder

class ScreenOffItemAdapter(val mDialog: ScreenOffDialog, val mContext: Context) :
        RecyclerView.Adapter<ScreenOffItemAdapter.ViewHolder>() {

    var mList: MutableList<Int> = mutableListOf<Int>()
    var mMap: MutableMap<Int, String> = HashMap()
    /**
     * This is null until refreshData first runs. After that only row taps change it, so the user's
     * pick survives later refreshes.
     */
    private var mSelectedKey: Int? = null
    lateinit var mHolder: ViewHolder

    val data: Map<Int, String>
        get() = mMap

    override fun getItemCount(): Int = mList.size

    val selectedKey: Int?
        get() = mSelectedKey

    val selectedTitle: String?
        get() = mMap[mSelectedKey]

    fun refreshData() {
        mList.clear()
        mMap.clear()

        val titles = mContext.resources.getStringArray(R.array.setting_onscreen_expire_time_titles)
        // Keys are matched to titles by index, so the titles array can hold at most eight entries.
        // With five titles the keys are 0, 1, 2, 3 and 4, and 6, 7 and 8 go unused.
        val list = arrayOf(0, 1, 2, 3, 4, 6, 7, 8)
        for (i in titles.indices) {
            mList.add(list[i])
            mMap[list[i]] = titles[i]
        }

        if(null == mSelectedKey) {
            mSelectedKey = UserSettingsHolder.getScreenOffAppIndex()
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mHolder = holder
        mHolder.applyTheme()

        val key = mList[position]
        mHolder.run {
            text_content.setText(mMap[key])
            if (null != mSelectedKey && key == mSelectedKey) {
                radio.isChecked = true
                text_content.setTextColor(mContext.getColor(R.color.search_dialog_point_color))
                // Both branches set the color and the bold flag explicitly, because a recycled
                // holder keeps the look of the row it last showed.
                text_content.paintFlags = text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
            } else {
                radio.isChecked = false
                text_content.setTextColor(mContext.getColor(R.color.title_box_color))
                text_content.paintFlags = text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
            }

            mHolder.layout_item.setOnClickListener {
                mDialog.buttonDone.isSelected = true
                // position is the value captured at bind time. refreshData rebinds every row, so
                // each click listener is renewed after a tap.
                mSelectedKey = mList[position]
                refreshData()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v = inflater.inflate(R.layout.item_dialog_setting, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var layout_item: LinearLayout
        internal var text_content: TextView
        internal var radio: RadioButton

        init {
            layout_item = itemView.findViewById(R.id.layout_item)
            text_content = itemView.findViewById(R.id.text_content)
            radio = itemView.findViewById(R.id.radio)
        }

        internal fun applyTheme() {

        }
    }


}
