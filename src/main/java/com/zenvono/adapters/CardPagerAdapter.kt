package com.zenvono.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.adapters.holder.CardViewHolder
import com.zenvono.adapters.holder.QuizCardViewHolder
import com.zenvono.databinding.CardViewBinding
import com.zenvono.databinding.QuizCardViewBinding
import com.zenvono.datas.CardModel
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.INVALID_POSITIION
import com.zenvono.datas.ItemModel
import com.zenvono.datas.StandardPageModel
import com.zenvono.datas.ThemeModel
import com.zenvono.datas.UserSettingsModel
import com.zenvono.model.db.DBUtils
import com.zenvono.views.CardFragment
import unnamed.ColorParser
import unnamed.GoalNoteHelper
import unnamed.PrefHelper
import unnamed.StudyRepository
import unnamed.UserSettingsHolder

/**
 * The pages of the card pager. With a card list, page p shows card p; in random order and while a repeat runs the
 * pages loop (card p % size). In switch order (replaceStandard) the pages loop over the selected categories or
 * lists: page CardFragment.loopInitPos shows the bookmarked card of the current one, the next page the next one's.
 * Each page shows the card mode as PopupDialog.setModeVisible does: quiz (0) for a card with a quiz, study (1), slide
 * (2, the study card under a cover) and random (3, a mode rolled for each page). modeMap keeps the mode shown on each
 * page (all but quiz count for today). The study cards take the theme chosen in FontActivity.
 */
class CardPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val repo: StudyRepository,
    private val categoryMap: HashMap<Int, CategoryModel>,
    private val quizAnimView: View
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemList: List<CardModel> = listOf()
        private set
    private var realCount = 0
    private var standard: StandardPageModel? = null
    val modeMap = HashMap<Int, Int>()
    var themeModel: ThemeModel? = PrefHelper.getString("THEME_MODEL")?.let { ColorParser.loadTheme(it) }
    private var nestScrolling: (Boolean) -> Unit = {}

    fun setOnNesScrolling(listener: (Boolean) -> Unit) {
        nestScrolling = listener
    }

    fun replaceDatas(list: List<CardModel>, realCount: Int) {
        itemList = list
        this.realCount = realCount
        standard = null
        modeMap.clear()
        notifyDataSetChanged()
    }

    fun replaceStandard(model: StandardPageModel) {
        standard = model
        itemList = listOf()
        modeMap.clear()
        notifyDataSetChanged()
    }

    private fun isLooping(): Boolean =
        UserSettingsHolder.userModel.currentStudyOrder == UserSettingsModel.STUDY_ORDER_RANDOM ||
            UserSettingsHolder.userModel.repeatEvent?.isRepeat == true

    override fun getItemCount(): Int {
        standard?.let { return if (it.bookmarkMap.isEmpty()) 0 else CardFragment.loopInitPos * 2 }
        return if (isLooping()) itemList.size * CardFragment.loopInitPos * 2 else itemList.size
    }

    /** The card of a page, null past the ends. */
    fun getSwitchCard(page: Int): CardModel? {
        if (page < 0 || page >= itemCount) return null
        val model = standard ?: return itemList[page % itemList.size]
        val keys = model.bookmarkMap.keys.toList()
        val start = keys.indexOf(model.current).coerceAtLeast(0)
        val key = keys[Math.floorMod(start + page - CardFragment.loopInitPos, keys.size)]
        val isType = UserSettingsHolder.userModel.crrType != INVALID_POSITIION
        val bookmark = model.bookmarkMap[key] ?: INVALID_POSITIION
        if (isType) {
            val cards = repo.getCardsByType(key)
            return cards.firstOrNull { it.itemId == bookmark } ?: cards.firstOrNull()
        }
        val itemId = if (bookmark > 0) bookmark else DBUtils.getFirstItemId(key)
        return if (itemId > 0) CardModel(itemId, key) else null
    }

    fun getItem(page: Int): ItemModel? = getSwitchCard(page)?.let { DBUtils.findItemById(it.itemId) }

    /** The page of the item in the card list, INVALID_POSITIION when it is not there. */
    fun getPage(itemId: Int): Int {
        val index = itemList.indexOfFirst { it.itemId == itemId }
        return if (index == -1) INVALID_POSITIION else index
    }

    override fun getItemViewType(position: Int): Int =
        if (modeMap.getOrPut(position) { pickMode(getItem(position)) } == 0) TYPE_QUIZ else TYPE_CARD

    /** Random rolls quiz, study or slide. Its quiz falls back to study on a category of quiz_type 0, any quiz on an
     * item without one. */
    private fun pickMode(item: ItemModel?): Int {
        var mode = UserSettingsHolder.cardMode
        if (mode == 3) {
            mode = GoalNoteHelper().randomInt(0, 3)
            if (mode == 0 && categoryMap[item?.category_code]?.quiz_type == 0) mode = 1
        }
        return if (mode == 0 && (item == null || DBUtils.findQuizById(item.id) == null)) 1 else mode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_QUIZ) {
            val binding = DataBindingUtil.inflate<QuizCardViewBinding>(inflater, R.layout.quiz_card_view, parent, false)
            return QuizCardViewHolder(fragmentManager, binding, repo, quizAnimView, nestScrolling) { mode, position -> notifyItemChanged(position, mode) }
        }
        val binding = DataBindingUtil.inflate<CardViewBinding>(inflater, R.layout.card_view, parent, false)
        return CardViewHolder(fragmentManager, binding, repo) { mode, position -> notifyItemChanged(position, mode) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val card = getSwitchCard(position) ?: return
        val item = DBUtils.findItemById(card.itemId) ?: return
        if (holder is QuizCardViewHolder) holder.bindCard(repo.getCardDetail(card, item), card)
        else (holder as CardViewHolder).bindCard(repo.getCardDetail(card, item), card, themeModel, modeMap[position] == 2)
    }

    companion object {
        const val TYPE_QUIZ = 0
        const val TYPE_CARD = 1
    }
}
