package com.zenvono.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenvono.R
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.ItemModel
import com.zenvono.datas.QuizModel
import com.zenvono.datas.QuizResponse
import com.zenvono.views.QuizExampleView

/**
 * The two pages of a card's quiz: page 0 asks it (the host's page callback moves on once answered), page 1 shows
 * the result with "try again" (back to page 0) and "remove record" ([onRemove] with the item). A rebind of page 0
 * (the "Timer" payload) starts the quiz anew.
 */
class QuizAdapter(
    val pager: ViewPager2,
    val animView: View,
    val item: ItemModel,
    val quiz: QuizModel,
    val quizType: Int,
    val category: CategoryModel,
    val isQuizMode: Boolean,
    val onRemove: (ItemModel) -> Unit
) : RecyclerView.Adapter<QuizAdapter.PageHolder>() {
    private var pageCallback: () -> Unit = {}
    private var nestScrolling: (Boolean) -> Unit = {}
    private var response: QuizResponse? = null

    fun setPageCallback(callback: () -> Unit) {
        pageCallback = callback
    }

    fun setNestScrolling(scrolling: (Boolean) -> Unit) {
        nestScrolling = scrolling
    }

    override fun getItemCount() = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.quiz_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val question = position == 0
        holder.problem.visibility = if (question) View.VISIBLE else View.GONE
        holder.examples.visibility = holder.problem.visibility
        holder.result.visibility = if (question) View.GONE else View.VISIBLE
        holder.retry.visibility = holder.result.visibility
        holder.remove.visibility = holder.result.visibility
        if (question) {
            response = null
            holder.problem.text = quiz.problem
            holder.examples.setQuiz(quizType, quiz, item, animView, category) {
                response = it
                notifyItemChanged(1)
                pageCallback()
            }
        } else {
            val res = response
            holder.result.text = if (res == null) "" else if (res.isCorrect) holder.itemView.context.getString(R.string.quiz_right)
                else holder.itemView.context.getString(R.string.quiz_wrong, quiz.result)
            holder.retry.setOnClickListener {
                notifyItemChanged(0)
                pager.setCurrentItem(0, false)
            }
            holder.remove.setOnClickListener { onRemove(item) }
        }
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val problem: TextView = view.findViewById(R.id.quiz_problem)
        val examples: QuizExampleView = view.findViewById(R.id.quiz_examples)
        val result: TextView = view.findViewById(R.id.quiz_result)
        val retry: View = view.findViewById(R.id.quiz_retry)
        val remove: View = view.findViewById(R.id.quiz_remove)
    }
}
