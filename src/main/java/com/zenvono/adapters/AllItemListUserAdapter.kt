/*
 * Feeds a RecyclerView with rows built from AllItemListModel entries, where each entry's own type
 * picks a child row or a footer. For each child row, bind looks up the item, its subject and its
 * quiz through DBUtils and the injected StudyRepository. It then picks the title text, highlights
 * the current row and wires a row click plus three toggle buttons (dontknow, learned, favorite).
 * Each toggle goes through toggleButton, which updates the repository, adjusts the running repeat
 * count, redraws every row and posts a RefreshEvent. The adapter-wide isHideLearned flag is shared
 * by all rows and rewritten on every bind, while row clicks reach the host only through the
 * listener set by setItemClickListener.
 */
package com.zenvono.adapters

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.databinding.ItemAllListBinding
import com.zenvono.datas.AllItemListModel
import com.zenvono.datas.UserCustom
import com.zenvono.model.db.DBUtils
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BubbleProvider
import unnamed.HideWordOffEvent
import unnamed.PrefHelper
import unnamed.RefreshEvent
import unnamed.SoundUtil
import unnamed.StudyRepository
import unnamed.TextFormatter
import unnamed.UserSettingsHolder
import unnamed.ViewHelper

/**
 * mItemId marks the row to highlight while preCategoryPosition equals categoryPosition, and
 * mTypeId is the list type on screen, compared with UserCustom types in toggleButton to decide
 * whether a toggle removes a row from the visible list.
 */
class AllItemListUserAdapter(
    var mItemId: Int,
    var data: ArrayList<AllItemListModel>,
    var categoryPosition: Int,
    var mTypeId: Int,
    var preCategoryPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BubbleProvider {
    /**
     * Tapping a row before setItemClickListener has been called throws
     * UninitializedPropertyAccessException, because this field is lateinit.
     */
    private lateinit var itemClickListener: OnItemClickListener
    /**
     * Starts as the inverse of the user's learn-visibility setting, but bind and
     * isHideLearned(Boolean) both overwrite it later.
     */
    var isHideLearned = !UserSettingsHolder.userModel.isLearnVisible
    /**
     * Supplies the entry's title as the bubble text for the given position.
     */
    override fun getBubbleItem(position: Int): String {
        return data[position].title.toString()
    }

    /**
     * Values compared with AllItemListModel.type; HEADER has no branch in onCreateViewHolder, so
     * it falls into the else case there.
     */
    companion object {
        const val HEADER = 0
        const val CHILD = 1
        const val FOOTER = 2
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The model's own type is handed to RecyclerView unchanged, so it decides which holder
     * onCreateViewHolder builds for that position.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    /**
     * Only CHILD rows are filled with data; footers show their layout as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = data[position]
        when (model.type) {
            CHILD -> (holder as ListChildViewHolder).bind(model)
            FOOTER -> {
                val viewHolder = holder as FooterViewHolder
            }
        }
    }

    /**
     * Each view type inflates its own layout without attaching it, leaving attachment to
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            CHILD -> {
                view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_all_list, parent, false)
                ListChildViewHolder(view)
            }
            FOOTER -> {
                view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.item_footer, parent, false)
                FooterViewHolder(view)
            }
            // Unsupported view types fail with a NullPointerException
            else -> ListChildViewHolder(null!!)
        }
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Implements KoinComponent so that repo can be resolved by injection the first time it is
     * read.
     */
    inner class ListChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {
        var binding = ItemAllListBinding.bind(itemView)

        val repo by inject<StudyRepository>()

        fun bind(model: AllItemListModel) {
            // A model without a cardModel gives a null item, and every lookup that depends on it
            // is then null too.
            val itemModel = model.cardModel?.itemId?.let { DBUtils.findItemById(it) }
            val subject = if (itemModel != null) DBUtils.findSubjectByCategory(itemModel.category_code) else null
            // Rows whose card belongs to the learned list never hide learned items; every other
            // row follows the inverted setting. This writes the adapter-wide field, so the value
            // left behind is the one from the last row bound.
            isHideLearned = if (model.cardModel?.type == UserCustom.TYPE_LEARNED) false else !UserSettingsHolder.userModel.isLearnVisible
            val quiz = if (itemModel != null) repo.getQuizOf(itemModel.id) else null
            // Tri-state: null when the card or subject is missing, false for an unchecked unit,
            // true otherwise. Only false disables the row, so a null still lets it react to
            // clicks.
            val isSubjectChecked = if (model.cardModel != null && subject != null) repo.isUnitChecked(model.cardModel!!.type, subject.subject_code) else null

            itemView.setOnClickListener(View.OnClickListener {
                // Disabled items ignore clicks
                if (isSubjectChecked == false) return@OnClickListener
                // While learned items are hidden, tapping a row already marked learned posts
                // HideWordOffEvent and shows a toast instead of opening the item.
                if (isHideLearned) {
                    if (binding.learned.isSelected) {
                        EventBus.getDefault().post(HideWordOffEvent())
                        ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.hide_word_off_noti))
                    } else {
                        // The item opens only if isCheckHaveList says it is still in its list;
                        // otherwise a toast is shown instead.
                        if (model.cardModel != null && isCheckHaveList(model.cardModel!!.type)) {
                            if (model.cardModel != null) {
                                itemClickListener.onItemClick(it, model.cardModel!!.itemId, model.cardModel!!.type)
                            }
                        } else {
                            ViewHelper.showToast(binding.root, "이미 취소 되었습니다.")
                        }
                    }
                } else {
                    if (model.cardModel != null && isCheckHaveList(model.cardModel!!.type)) {
                        if (model.cardModel != null) {
                            itemClickListener.onItemClick(it, model.cardModel!!.itemId, model.cardModel!!.type)
                        }
                    } else {
                        ViewHelper.showToast(binding.root, "이미 취소 되었습니다.")
                    }
                }
            })

            // Sample-question categories show the formatted reference followed by the item's
            // position in its small year, for example reference plus the number_dot string filled
            // with 3.
            if (itemModel != null && DBUtils.hasSampleQuestions(itemModel.category_code)) {
                binding.title.text = TextFormatter.format(itemModel.reference) + " - " + String.format(
                        binding.root.context.getString(R.string.number_dot),
                        DBUtils.getItemPositionInSmallYear(itemModel.small_year_code, itemModel.id)
                )
            } else {
                // In card mode 0 the quiz problem wins; without a quiz the title falls back from
                // main_field_big to medium to small, and an item with none of them keeps whatever
                // text the recycled view held.
                if (UserSettingsHolder.cardMode == 0) {
                    if (quiz != null) {
                        ViewHelper.instance.setOxText(binding.title, "", quiz.problem)
                    } else {
                        if (itemModel != null && itemModel.main_field_big.isNullOrEmpty().not()) {
                            ViewHelper.instance.setOxText(binding.title, "", itemModel.main_field_big)
                            // For categories 9 to 11 the sub field is appended after two spaces in
                            // mode 0, whereas the other branch replaces the big field with it.
                            if (itemModel.category_code in 9..11) {
                                binding.title.text = binding.title.text.toString() + "  " + TextFormatter.format(itemModel.sub_field3)
                            }
                        } else if (itemModel != null && itemModel.main_field_medium.isNullOrEmpty().not()) {
                            ViewHelper.instance.setOxText(binding.title, "", itemModel.main_field_medium)
                        } else if (itemModel != null && itemModel.main_field_small.isNullOrEmpty().not()) {
                            ViewHelper.instance.setOxText(binding.title, "", itemModel.main_field_small)
                        }
                    }
                } else {
                    if (itemModel != null && itemModel.main_field_big.isNullOrEmpty().not()) {
                        binding.title.text = TextFormatter.format(itemModel.main_field_big)
                        if (itemModel.category_code in 9..11) {
                            binding.title.text = TextFormatter.format(itemModel.sub_field3).toString()
                        }
                    } else if (itemModel != null && itemModel.main_field_medium.isNullOrEmpty().not()) {
                        binding.title.text = TextFormatter.format(itemModel.main_field_medium)
                    } else if (itemModel != null && itemModel.main_field_small.isNullOrEmpty().not()) {
                        binding.title.text = TextFormatter.format(itemModel.main_field_small)
                    }
                }
            }

            // Within the same category the row whose itemId equals mItemId is highlighted; after a
            // category change the row at adapter position 0 is highlighted instead.
            if (preCategoryPosition == categoryPosition) {
                if(model.cardModel != null && model.cardModel!!.itemId == mItemId) {
                    binding.iconBookmark.visibility = View.VISIBLE
                    binding.items.setBackgroundResource(R.drawable.all_list_select_bg)
                    binding.title.setTextAppearance(R.style.boldText)
                }else{
                    binding.iconBookmark.visibility = View.GONE
                    binding.items.setBackgroundResource(R.drawable.all_list_normal_bg)
                    binding.title.setTextAppearance(R.style.mediumText)
                }
            } else {
                if (this.absoluteAdapterPosition == 0) {
                    binding.iconBookmark.visibility = View.VISIBLE
                    binding.items.setBackgroundResource(R.drawable.all_list_select_bg)
                    binding.title.setTextAppearance(R.style.boldText)
                } else {
                    binding.iconBookmark.visibility = View.GONE
                    binding.items.setBackgroundResource(R.drawable.all_list_normal_bg)
                    binding.title.setTextAppearance(R.style.mediumText)
                }
            }

            // An unchecked unit gets the disabled background and has all three buttons turned off;
            // the note icon is only updated on the enabled path.
            if (isSubjectChecked == false) {
                binding.items.setBackgroundResource(R.drawable.all_list_enabled_bg)
                binding.itemView.isClickable = false
                binding.favorite.isEnabled = false
                binding.dontknow.isEnabled = false
                binding.learned.isEnabled = false
            } else {
                // Re-applies the highlight chosen above because the disabled branch may have
                // replaced the background on a recycled view.
                if (preCategoryPosition == categoryPosition) {
                    if(model.cardModel != null && model.cardModel!!.itemId == mItemId) {
                        binding.iconBookmark.visibility = View.VISIBLE
                        binding.items.setBackgroundResource(R.drawable.all_list_select_bg)
                        binding.title.setTextAppearance(R.style.boldText)
                    }else{
                        binding.iconBookmark.visibility = View.GONE
                        binding.items.setBackgroundResource(R.drawable.all_list_normal_bg)
                        binding.title.setTextAppearance(R.style.mediumText)
                    }
                } else {
                    if (this.adapterPosition == 0) {
                        binding.iconBookmark.visibility = View.VISIBLE
                        binding.items.setBackgroundResource(R.drawable.all_list_select_bg)
                        binding.title.setTextAppearance(R.style.boldText)
                    } else {
                        binding.iconBookmark.visibility = View.GONE
                        binding.items.setBackgroundResource(R.drawable.all_list_normal_bg)
                        binding.title.setTextAppearance(R.style.mediumText)
                    }
                }
                binding.itemView.isClickable = true
                // Shows the note icon only if the user has stored a note for this item.
                binding.note.visibility = if (repo.hasUserCustomByItem(UserCustom.TYPE_NOTE, model.cardModel!!.itemId)) View.VISIBLE else View.GONE
                binding.favorite.isEnabled = true
                binding.dontknow.isEnabled = true
                binding.learned.isEnabled = true
            }

            // Listeners are set again on every bind so each one captures the model now shown in
            // this recycled view.
            binding.dontknow.setOnClickListener {
                model.cardModel?.let {
                    toggleButton(binding.dontknow, binding, it.itemId, it.categoryId)
                }
            }
            binding.learned.setOnClickListener {
                model.cardModel?.let {
                    toggleButton(binding.learned, binding, it.itemId, it.categoryId)
                }
                // Updates the strike-through straight after the toggle, without waiting for the
                // row to be bound again.
                if (isHideLearned) {
                    if (binding.learned.isSelected) {
                        binding.title.setTextColor(itemView.resources.getColor(R.color.all_list_enabled_text_color, null))
                        binding.title.paintFlags = binding.title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        binding.title.setTextColor(itemView.resources.getColor(R.color.all_list_text_color, null))
                        binding.title.paintFlags = binding.title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    }
                }
            }
            binding.favorite.setOnClickListener {
                model.cardModel?.let {
                    toggleButton(binding.favorite, binding, it.itemId, it.categoryId)
                }
            }

            // Button selection comes from the repository; learned uses hasUserCustom on the item
            // id rather than a type-specific lookup.
            binding.dontknow.isSelected = if (model.cardModel == null) false else repo.hasUserCustomByItem(UserCustom.TYPE_DONTKNOW, model.cardModel!!.itemId)
            binding.learned.isSelected = if (model.cardModel == null) false else repo.hasUserCustom(model.cardModel!!.itemId)
            binding.favorite.isSelected = if (model.cardModel == null) false else repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, model.cardModel!!.itemId)

            // Hidden learned rows are greyed and struck through, and every other case clears the
            // flag explicitly, because a recycled TextView keeps its old paint flags.
            if (isHideLearned) {
                if (binding.learned.isSelected) {
                    binding.title.setTextColor(itemView.resources.getColor(R.color.all_list_enabled_text_color, null))
                    binding.title.paintFlags = binding.title.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    binding.title.setTextColor(itemView.resources.getColor(R.color.all_list_text_color, null))
                    binding.title.paintFlags = binding.title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            } else {
                binding.title.setTextColor(itemView.resources.getColor(R.color.all_list_text_color, null))
                binding.title.paintFlags = binding.title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }

        /**
         * Reports whether the item still belongs to the list of typeId, judged by the matching
         * button's selected state. Wrong-note and note lists always count as present, and unknown
         * types count as absent.
         */
        fun isCheckHaveList(typeId: Int): Boolean {
            return when (typeId) {
                UserCustom.TYPE_FAVORITE -> {
                    binding.favorite.isSelected
                }
                UserCustom.TYPE_LEARNED -> {
                    binding.learned.isSelected
                }
                UserCustom.TYPE_DONTKNOW -> {
                    binding.dontknow.isSelected
                }
                UserCustom.TYPE_WRONG_NOTE -> {
                    true
                }
                UserCustom.TYPE_NOTE -> {
                    true
                }
                else -> {
                    false
                }
            }
        }

        /**
         * The toast and the repeat-count change are chosen from the state before the toggle, which
         * is why the repository toggle comes last in each branch. For example, with repeatSize 10
         * while the dontknow list is shown, removing an item makes it 9 and disables the row, and
         * adding it back makes it 10 again.
         */
        fun toggleButton(iv: View, binding: ItemAllListBinding, itemId: Int, categoryId: Int) {
            // Plays the sound stored under MYLIST_SOUND, falling back to sample_mylist01 when none
            // is stored.
            SoundUtil.play(PrefHelper.instance.getInt("MYLIST_SOUND", R.raw.sample_mylist01))
            if (iv == binding.dontknow) {
                if (repo.hasUserCustomByItem(UserCustom.TYPE_DONTKNOW, itemId)) {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.remove_dontknow))
                    // Removing an item from the list currently being viewed disables the row. If a
                    // repeat event is running, its count also drops by one; adding it back undoes
                    // both.
                    if (mTypeId == UserCustom.TYPE_DONTKNOW) {
                        binding.itemView.isEnabled = false
                        UserSettingsHolder.userModel.repeatEvent?.let {
                            if (it.isRepeat) it.repeatSize -= 1
                        }
                    }
                } else {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.add_dontknow))
                    binding.itemView.isEnabled = true
                    if (mTypeId == UserCustom.TYPE_DONTKNOW) {
                        UserSettingsHolder.userModel.repeatEvent?.let { if (it.isRepeat) it.repeatSize += 1 }
                    }
                }
                repo.toggleDontKnow(itemId, categoryId)
            } else if (iv == binding.learned) {
                if (repo.hasUserCustom(itemId)) {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.remove_learned))
                    if (mTypeId == UserCustom.TYPE_LEARNED) {
                        binding.itemView.isEnabled = false
                        UserSettingsHolder.userModel.repeatEvent?.let {
                            if (it.isRepeat) it.repeatSize -= 1
                        }
                    }
                } else {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.add_learned))
                    binding.itemView.isEnabled = true
                    if (mTypeId == UserCustom.TYPE_LEARNED) {
                        UserSettingsHolder.userModel.repeatEvent?.let { if (it.isRepeat) it.repeatSize += 1 }
                    }
                }
                repo.setLearnedItem(itemId, categoryId)
            } else if (iv == binding.favorite) {
                if (repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, itemId)) {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.remove_favorite))
                    if (mTypeId == UserCustom.TYPE_FAVORITE) {
                        binding.itemView.isEnabled = false
                        UserSettingsHolder.userModel.repeatEvent?.let {
                            if (it.isRepeat) it.repeatSize -= 1
                        }
                    }
                } else {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.add_favorite))
                    binding.itemView.isEnabled = true
                    if (mTypeId == UserCustom.TYPE_FAVORITE) {
                        UserSettingsHolder.userModel.repeatEvent?.let { if (it.isRepeat) it.repeatSize += 1 }
                    }
                }
                repo.toggleFavorite(itemId, categoryId)
            }
            // Redraws every row and tells other screens to refresh. The three selections are then
            // read back from the repository so this holder shows the new state at once.
            notifyDataSetChanged()
            EventBus.getDefault().post(RefreshEvent())

            binding.dontknow.isSelected = repo.hasUserCustomByItem(UserCustom.TYPE_DONTKNOW, itemId)
            binding.learned.isSelected = repo.hasUserCustom(itemId)
            binding.favorite.isSelected = repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, itemId)
        }
    }

    /**
     * Receives the tapped view, the item id and the card's list type when a row is opened.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, itemId: Int, typeId: Int)
    }

    /**
     * Swaps in the new list and category position; mItemId and preCategoryPosition stay as they
     * were, so the highlight rule in bind compares them against the new category.
     */
    fun refreshList(list: ArrayList<AllItemListModel>, categoryPosition: Int, moveListPosition: Int) {
        this.data = list
        this.categoryPosition = categoryPosition
        notifyDataSetChanged()
    }

    /**
     * Sets the flag and redraws, although bind then recomputes it for each row from the card type
     * and the user settings.
     */
    fun isHideLearned(isHideLearned: Boolean) {
        this.isHideLearned = isHideLearned
        notifyDataSetChanged()
    }
}
