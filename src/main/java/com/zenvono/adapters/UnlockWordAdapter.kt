/*
 * Shows unlock phrases as single-choice rows in a dialog and keeps the dialog's input box,
 * keyboard and done button in step with the choice. refreshData fills mList with phrases from the
 * database, or with the string array when the database has none. It always appends the edit entry
 * last and marks the row that matches the stored phrase. If no row matches, the edit row is chosen
 * and the input box shows the stored custom text. onBindViewHolder stores the holder in mHolder,
 * which setSelectedItem and setItemClickListener then read.
 */
package com.zenvono.adapters

import android.annotation.SuppressLint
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
import com.zenvono.dialogs.DialogUnlockWord
import com.zenvono.model.db.DBUtils

import unnamed.PrefHelper
import unnamed.UnlockItem

class UnlockWordAdapter(val mDialog: DialogUnlockWord, val mContext: Context)
    : RecyclerView.Adapter<UnlockWordAdapter.ViewHolder>() {
    /**
     * Rows in display order; refreshData marks every row whose text equals the stored phrase, and
     * a tap leaves only the tapped row marked.
     */
    var mList: MutableList<UnlockItem> = mutableListOf()
    /**
     * Holds the holder bound most recently and is read only during onBindViewHolder.
     */
    lateinit var mHolder: ViewHolder
    var mMap: MutableMap<String, String> = hashMapOf()

    fun getData() = mMap

    /**
     * A tap on row i moves the selection to i and rebinds all rows.
     */
    private fun setItemClickListener(i: Int) {
        mHolder.layout_item.setOnClickListener {
            mDialog.button_done.isSelected = true
            // Keeps the last selected index; if no row is selected it stays 0, and clearing row 0
            // then has no effect.
            var selectedPos = 0
            mList.forEachIndexed { index, _ ->
                if (mList[index].selected) {
                    selectedPos = index
                }
            }
            mList[selectedPos].selected = false
            mList[i].selected = true
            notifyDataSetChanged()
            // The edit row is found by comparing its text with the string refreshData appended.
            // Loading the custom text, moving the cursor to its end, updateUi and showing the
            // keyboard all run only when that preference is non-null.
            if (mList[i].text.contentEquals(mDialog.getString(R.string.unlock_edit))) {
                mDialog.edit_user_input.visibility = View.VISIBLE
                mDialog.edit_user_input.requestFocus()
                PrefHelper.getString("key_my_unlock_ment")?.let {
                    mDialog.edit_user_input.setText(it)
                    mDialog.edit_user_input.setSelection(mDialog.edit_user_input.text.length, mDialog.edit_user_input.text.length)
                    mDialog.updateUi(i)
                    mDialog.showKeyboard()
                }
            } else {
                mDialog.edit_user_input.visibility = View.GONE
                mDialog.hideKeyboard()
            }
        }
    }

    /**
     * Both branches set the radio, the color and the bold flag because a reused holder keeps the
     * previous row's look.
     */
    private fun setSelectedItem(i: Int) {
        val item = mList[i]
        mHolder.text_content.text = item.text
        if (item.selected) {
            mHolder.radio.isChecked = true
            mHolder.text_content.setTextColor(mContext.getColor(R.color.search_dialog_point_color))
            mHolder.text_content.paintFlags = mHolder.text_content.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
        } else {
            mHolder.radio.isChecked = false
            mHolder.text_content.setTextColor(mContext.getColor(R.color.title_box_color))
            // Clearing with and inv() removes only the fake bold bit and keeps the other paint
            // flags.
            mHolder.text_content.paintFlags = mHolder.text_content.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
        }
    }

    override fun getItemCount(): Int = mList.size

    fun getSelectedTitle(): String {
        mList.forEach {
            if (it.selected) {
                return it.text
            }
        }
        // first() throws on an empty list, but refreshData always appends the edit entry.
        return mList.first().text
    }

    fun refreshData() {
        mList.clear()
        mMap.clear()
        val other = mContext.getString(R.string.unlock_edit)
        val values = mContext.resources.getStringArray(R.array.titles_unlock_text)
        // Set when some row matches the stored phrase; otherwise the edit entry becomes the
        // selection.
        var isMyText = false
        /**
         * 사용자가 추가한 Unlock Text를 가져옴
         */
        DBUtils.getUnlockMents().forEach {
            mList.add(UnlockItem(it.ment))
        }
        /**
         * 사용자가 정의한 Unlock Text 가 없으면 기존 Unlock Text를 가져옴
         */
        if (mList.isEmpty()) {
            values.forEach {
                mList.add(UnlockItem(it))
            }
        }
        // Appended after both sources so the edit entry is always last, which mList.last() below
        // relies on.
        mList.add(UnlockItem(other))
        val unlockText = PrefHelper.getString("key_unlock_ment")
        mList.forEachIndexed { index, unlockItem ->
            if (unlockItem.text == unlockText) {
                mList[index].selected = true
                isMyText = true
            }
        }

        if (isMyText.not()) {
            mList.last().selected = true
            mDialog.edit_user_input.visibility = View.VISIBLE
            mDialog.edit_user_input.setText(PrefHelper.getString("key_my_unlock_ment"))
        }
        notifyDataSetChanged()
    }

    /**
     * mHolder must be assigned first because the two calls below read it instead of taking the
     * holder.
     */
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        mHolder = holder
        mHolder.applyTheme()
        setSelectedItem(position)
        setItemClickListener(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_setting, parent, false))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var layout_item: LinearLayout = itemView.findViewById(R.id.layout_item)
        internal var text_content: TextView = itemView.findViewById(R.id.text_content)
        internal var radio: RadioButton = itemView.findViewById(R.id.radio)

        internal fun applyTheme() {
        }
    }
}
