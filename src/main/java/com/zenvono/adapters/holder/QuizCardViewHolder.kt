/*
 * Binds a quiz card. The shared card fields go through bind and the data binding. Then, only when
 * the card detail has both a category and a quiz, a new QuizAdapter is set on the inner pager.
 * Swiping that pager is turned off, so answering on page 0 moves it to page 1 in code. Removing a
 * record first asks through NotiDialog; on confirm, it deletes the item's wrong-note entry and
 * rebinds both pages.
 */
package com.zenvono.adapters.holder

import android.view.View
import androidx.fragment.app.FragmentManager
import com.zenvono.adapters.QuizAdapter
import com.zenvono.databinding.QuizCardViewBinding
import com.zenvono.datas.CardDetail
import com.zenvono.datas.CardModel
import com.zenvono.datas.UserCustom
import com.zenvono.dialogs.NotiDialog
import org.greenrobot.eventbus.EventBus
import unnamed.CategoryEvent
import unnamed.StudyRepository

/** A quiz card page: the item's quiz asked on page 0 of its pager, the result on page 1, and the marks. */
class QuizCardViewHolder(
    private val fragmentManager: FragmentManager,
    private val binding: QuizCardViewBinding,
    private val repo: StudyRepository,
    private val quizAnimView: View,
    private val nestScrolling: (Boolean) -> Unit,
    onModeChange: (Int, Int) -> Unit
) : BaseCardViewHolder(fragmentManager, binding, onModeChange) {

    fun bindCard(cardDetail: CardDetail, cardModel: CardModel) {
        bind(cardDetail, cardModel)
        binding.setRepo(repo)
        binding.setCardDetail(cardDetail)
        binding.executePendingBindings()
        // Without a category or a quiz, the pager keeps whatever adapter an earlier bind of this
        // holder gave it.
        val category = cardDetail.categoryModel ?: return
        val quiz = cardDetail.quizModel ?: return
        binding.quizPager.adapter = QuizAdapter(binding.quizPager, quizAnimView, cardDetail.itemModel, quiz, category.quiz_type, category, true) {
            NotiDialog(-1) { confirmed ->
                if (confirmed) {
                    repo.getUserCustomByItem(UserCustom.TYPE_WRONG_NOTE, it.id)?.let { c -> repo.deleteUserCustom(c.index) }
                    binding.quizPager.adapter?.notifyDataSetChanged()
                }
            }.show(fragmentManager, "NotiDialog")
        }.apply {
            // The move to the result page is skipped while the pager is being fake-dragged.
            setPageCallback { if (!binding.quizPager.isFakeDragging) binding.quizPager.currentItem = 1 }
            setNestScrolling(nestScrolling)
        }
        binding.quizPager.isUserInputEnabled = false
    }

    override fun menuAction() {
        EventBus.getDefault().post(CategoryEvent(true))
    }
}
