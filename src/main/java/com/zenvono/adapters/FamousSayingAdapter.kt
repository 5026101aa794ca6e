/*
 * Shows a fixed list of GoalRemindersModel entries, with each row giving the saying's content and
 * the name of who said it. The list is kept as passed and is never replaced, so the row count
 * always equals its size. Rows are inflated from the context given to the constructor rather than
 * from the parent's context.
 */
package com.zenvono.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.datas.GoalRemindersModel

/** The famous sayings of the content: the saying and who said it. */
class FamousSayingAdapter(private val list: List<GoalRemindersModel>, private val context: Context) :
    RecyclerView.Adapter<FamousSayingAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks item_content or item_name fail when the holder is
         * built, not when it is bound.
         */
        val content = view.findViewById<TextView>(R.id.item_content)!!
        val name = view.findViewById<TextView>(R.id.item_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_famous_saying, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.content.text = list[position].content
        holder.name.text = list[position].name
    }
}
