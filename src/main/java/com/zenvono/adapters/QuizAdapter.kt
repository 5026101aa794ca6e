package com.zenvono.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenvono.R
import com.zenvono.databinding.QuizExplainViewBinding
import com.zenvono.databinding.QuizPageBinding
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.ItemModel
import com.zenvono.datas.QuizModel
import com.zenvono.datas.QuizResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.StudyRepository

/**
 * The two pages of a card's quiz: page 0 ([QuizPageBinding]) asks it and marks the right choices once answered (the
 * host's page callback moves on; a wrong answer goes into the wrong notes), page 1 is the [QuizExplainViewHolder]
 * with "try again" (back to page 0) and "remove record" ([onRemove] with the item). A rebind of page 0 (the "Timer"
 * payload) starts the quiz anew.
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
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    private val repo: StudyRepository by inject()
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

    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) PageHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.quiz_page, parent, false))
        else QuizExplainViewHolder(QuizExplainViewBinding.inflate(LayoutInflater.from(parent.context), parent, false), pager, nestScrolling, repo, onRemove) {
            notifyItemChanged(0)
            pager.setCurrentItem(0, false)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PageHolder) {
            response = null
            val binding = holder.binding
            binding.setQuizResponse(null)
            binding.setQuizType(quizType)
            binding.setQuizModel(quiz)
            binding.setItemModel(item)
            binding.setTarget(animView)
            binding.setCategory(category)
            binding.setResponse {
                response = it
                binding.setQuizResponse(it)
                if (!it.isCorrect) repo.saveWrongAnswer(item.id, item.category_code)
                notifyItemChanged(1)
                pageCallback()
            }
            binding.executePendingBindings()
        } else (holder as QuizExplainViewHolder).bind(item, category, response)
    }

    class PageHolder(val binding: QuizPageBinding) : RecyclerView.ViewHolder(binding.root)
}
