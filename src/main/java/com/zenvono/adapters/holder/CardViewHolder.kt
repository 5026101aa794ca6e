package com.zenvono.adapters.holder

import android.view.View
import androidx.fragment.app.FragmentManager
import com.zenvono.databinding.CardViewBinding
import com.zenvono.datas.CardDetail
import com.zenvono.datas.CardModel
import com.zenvono.datas.ThemeModel
import org.greenrobot.eventbus.EventBus
import unnamed.CategoryEvent
import unnamed.StudyRepository

/** A study card page: the item's fields, video links and marks. The menu button opens the category picker. */
class CardViewHolder(
    fragmentManager: FragmentManager,
    private val binding: CardViewBinding,
    private val repo: StudyRepository,
    onModeChange: (Int, Int) -> Unit
) : BaseCardViewHolder(fragmentManager, binding, onModeChange) {

    /** [covered] in slide mode: the card opens under its cover, which a tap lifts. */
    fun bindCard(cardDetail: CardDetail, cardModel: CardModel, themeModel: ThemeModel?, covered: Boolean) {
        bind(cardDetail, cardModel)
        binding.coverAnimView.visibility = if (covered) View.VISIBLE else View.GONE
        binding.setRepo(repo)
        binding.setType(cardModel.type)
        binding.setThemeModel(themeModel)
        binding.setCardDetail(cardDetail)
        binding.executePendingBindings()
    }

    override fun menuAction() {
        EventBus.getDefault().post(CategoryEvent(true))
    }
}
