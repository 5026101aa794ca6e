/*
 * A RecyclerView adapter that shows a flat list of study rows in three kinds, header, child and
 * footer, chosen by each model's type code. Child rows look up their item in the database to build
 * a title, highlight the bookmarked position and show "dontknow", "learned" and "favorite" toggles
 * backed by a StudyRepository. Toggling a mark writes through the repository, rebinds that row and
 * posts a RefreshEvent on the EventBus. The adapter fields item_index, isHideLearned and
 * itemClickListener are read by every child holder. setItemClickListener must be called before a
 * child row can be clicked.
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
import com.zenvono.databinding.ItemAllListCategoryBinding
import com.zenvono.datas.AllItemListModel
import com.zenvono.datas.UserCustom
import com.zenvono.model.db.DBUtils
import unnamed.AppLog
import unnamed.BubbleProvider
import org.greenrobot.eventbus.EventBus
import unnamed.HideWordOffEvent
import org.koin.core.component.KoinComponent
import unnamed.PrefHelper
import unnamed.RefreshEvent
import unnamed.SoundUtil
import unnamed.StudyRepository
import unnamed.TextFormatter
import unnamed.UserSettingsHolder
import unnamed.ViewHelper
import org.koin.core.component.inject

class AllItemListAdapter(
    var item_index: Int,
    private var data: ArrayList<AllItemListModel>
): RecyclerView.Adapter<RecyclerView.ViewHolder>(), BubbleProvider {

    /**
     * Evaluated once at construction from the initial item_index, and null when no item is found;
     * refreshList changes item_index but does not recompute this.
     */
    var id: Int? = DBUtils.findItemById(item_index)?.id //itemId
    /**
     * Set only through setItemClickListener; a child row click before that throws
     * UninitializedPropertyAccessException, since the click handler reads it unguarded.
     */
    private lateinit var itemClickListener: OnItemClickListener
    /**
     * Starts as the inverse of the user's learn-visible setting. The isHideLearned(Boolean) method
     * changes it later and rebinds all rows so titles and click behaviour follow the new value.
     */
    var isHideLearned = !UserSettingsHolder.userModel.isLearnVisible

    /**
     * Supplies the label for the given position by converting that row's title to a string.
     */
    override fun getBubbleItem(handlePosition: Int): String = data[handlePosition].title.toString()

    /**
     * Builds a standalone category header view for a position, with attachToRoot false so it is
     * not added to the list. The log line dereferences cardModel with !!, so a row without a
     * cardModel throws here.
     */
    fun getHeaderView(list: RecyclerView, itemPosition: Int): View {
        val model = data[itemPosition]
        val binding: ItemAllListCategoryBinding = ItemAllListCategoryBinding.inflate(LayoutInflater.from(list.context), list, false)

        binding.title.text = model.title.toString()
        AppLog.log("getHeaderView:   "+model.cardModel!!.categoryId)
        return binding.root
    }

    override fun getItemCount(): Int {
        return data.size
    }
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    /**
     * Returns the row's raw type code, the same value as getItemViewType, not a boolean; a header
     * row yields HEADER (0).
     */
    fun isHeader(itemPosition: Int): Int {
        return data[itemPosition].type
    }

    /**
     * The cast is sound only because onCreateViewHolder built the holder from the same type code
     * that this model carries. Footer rows bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = data[position]
        val type = model.type
        when(type){
            HEADER -> (holder as ListHeaderViewHolder).bind(model)
            CHILD -> (holder as ListChildViewHolder).bind(model)
            FOOTER -> (holder as FooterViewHolder).let {  }
        }

    }

    /**
     * Each branch inflates with the parent but attachToRoot false, so the view gets the parent's
     * layout params while RecyclerView decides when to attach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                val inflater = parent.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val view = inflater.inflate(R.layout.item_all_list_category, parent, false)
                ListHeaderViewHolder(view)
            }
            CHILD -> {
                val inflater = parent.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val view = inflater.inflate(R.layout.item_all_list, parent, false)
                ListChildViewHolder(view)
            }
            FOOTER -> {
                val inflater = parent.context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater
                val view = inflater.inflate(R.layout.item_footer, parent, false)
                FooterViewHolder(view)
            }
            else -> ListChildViewHolder(null!!)
        }
    }

    /**
     * Header rows show only the model's title text.
     */
    inner class ListHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding: ItemAllListCategoryBinding = ItemAllListCategoryBinding.bind(itemView)

        fun bind(model: AllItemListModel) {
            binding.title.text = model.title
        }
    }

    /**
     * Implements KoinComponent so the repository can be injected lazily with inject() inside a
     * non-Koin-created holder.
     */
    inner class ListChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {
        var binding: ItemAllListBinding = ItemAllListBinding.bind(itemView)
        val repo: StudyRepository by inject()

        /**
         * Rebinds every view state explicitly, because RecyclerView reuses holders and any
         * property left unset would keep the previous row's value.
         */
        fun bind(model: AllItemListModel) {
            // With hiding off, a click always goes to the listener. With hiding on, a row already
            // marked learned posts HideWordOffEvent and shows a toast instead of opening the item.
            itemView.setOnClickListener { view ->
                if (!isHideLearned) {
                    itemClickListener.onItemClick(view,model.cardModel!!.itemId,model.cardModel!!.categoryId)
                } else {
                    if (binding.learned.isSelected) {
                        EventBus.getDefault().post(HideWordOffEvent())
                        ViewHelper.showToast(
                            binding.root,
                            itemView.resources.getString(R.string.hide_word_off_noti)
                        )
                    } else {
                        itemClickListener.onItemClick(view,model.cardModel!!.itemId,model.cardModel!!.categoryId)
                    }
                }
            }
            // Title choice: if the item exists and its category has sample questions, the title is
            // the formatted reference plus the item's position in its small year. For example,
            // index 3 gives the reference, " - ", then the number_dot string formatted with 3.
            val item = DBUtils.findItemById(model.cardModel!!.itemId)
            if (item != null && DBUtils.hasSampleQuestions(item.category_code)) {
                val index = DBUtils.getItemPositionInSmallYear(item.small_year_code, item.id)
                binding.title.text = TextFormatter.format(item.reference) + " - " + String.format(binding.root.context.getString(R.string.number_dot), index)
            } else {
                // Card mode 0 prefers the quiz problem from the card detail. Otherwise it falls
                // back to the big, medium, then small main field, using the first that is
                // non-empty. item!! means the item must exist on this path.
                if (UserSettingsHolder.cardMode == 0) {
                    val cardDetail = repo.getCardDetail(model.cardModel!!, item!!)
                    val quizDetail = cardDetail.quizModel
                    if (quizDetail != null) {
                        binding.title.text = TextFormatter.format(quizDetail.problem)
                    } else {
                        if (!item.main_field_big.isNullOrEmpty()) {
                            binding.title.text = TextFormatter.format(item.main_field_big)
                            // For categories 9 to 11, sub_field3 replaces the big field entirely
                            // in this mode.
                            if (item.category_code in 9..11) {
                                binding.title.text = TextFormatter.format(item.sub_field3)
                            }
                        } else if (!item.main_field_medium.isNullOrEmpty()) {
                            binding.title.text = TextFormatter.format(item.main_field_medium)
                        } else if (!item.main_field_small.isNullOrEmpty()) {
                            binding.title.text = TextFormatter.format(item.main_field_small)
                        }
                    }
                } else {
                    // In other card modes there is no quiz lookup, and for categories 9 to 11
                    // sub_field3 is appended after two spaces instead of replacing the big field.
                    if (!item!!.main_field_big.isNullOrEmpty()) {
                        binding.title.text = TextFormatter.format(item.main_field_big)
                        if (item.category_code in 9..11) {
                            binding.title.text = binding.title.text.toString() + "  " + TextFormatter.format(item.sub_field3)
                        }
                    } else if (!item.main_field_medium.isNullOrEmpty()) {
                        binding.title.text = TextFormatter.format(item.main_field_medium)
                    } else if (!item.main_field_small.isNullOrEmpty()) {
                        binding.title.text = TextFormatter.format(item.main_field_small)
                    }
                }
            }
            AppLog.log("bookm adapter item_index   "+item_index+"   adapterPosition   "+adapterPosition)
            // adapterPosition is 0-based while item_index is compared as 1-based. For example,
            // item_index 5 highlights the row at position 4 with the bookmark icon, select
            // background and bold text.
            if ((adapterPosition + 1) == (item_index)) {
                binding.iconBookmark.visibility = View.VISIBLE
                binding.items.setBackgroundResource(R.drawable.all_list_select_bg)
                binding.title.setTextAppearance(R.style.boldText)
            } else {
                binding.iconBookmark.visibility = View.GONE
                binding.items.setBackgroundResource(R.drawable.all_list_normal_bg)
                binding.title.setTextAppearance(R.style.mediumText)
            }

            val userSettingHolder = UserSettingsHolder
            // Category order state 1 gates rows by big and small unit codes, and state 2 by big
            // and small year codes. Any other state leaves every row enabled. An unchecked row
            // gets the greyed background and has its click and all three toggles disabled. Its
            // bookmark icon keeps whatever the block above set.
            if (userSettingHolder.getCategoryOrderState(item.category_code) == 1) {
                if (!userSettingHolder.isItemCheckedById(item.category_code, item.big_unit_code, item.small_unit_code)
                ) {
                    binding.items.setBackgroundResource(R.drawable.all_list_enabled_bg)
                    binding.itemView.isClickable = false
                    binding.favorite.isEnabled = false
                    binding.dontknow.isEnabled = false
                    binding.learned.isEnabled = false
                } else {
                    // Repeated here because the disabled branch overwrites the background, so an
                    // enabled row must restore the select or normal styling itself.
                    if ((adapterPosition + 1) == (item_index)) {
                        binding.iconBookmark.visibility = View.VISIBLE
                        binding.items.setBackgroundResource(R.drawable.all_list_select_bg)
                        binding.title.setTextAppearance(R.style.boldText)
                    } else {
                        binding.iconBookmark.visibility = View.GONE
                        binding.items.setBackgroundResource(R.drawable.all_list_normal_bg)
                        binding.title.setTextAppearance(R.style.mediumText)
                    }
                    binding.itemView.isClickable = true
                    binding.favorite.isEnabled = true
                    binding.dontknow.isEnabled = true
                    binding.learned.isEnabled = true
                }
            } else if (userSettingHolder.getCategoryOrderState(item.category_code) ==2) {
                if (!userSettingHolder.isItemCheckedById(item.category_code, item.big_year_code, item.small_year_code)
                ) {
                    binding.items.setBackgroundResource(R.drawable.all_list_enabled_bg)
                    binding.itemView.isClickable = false
                    binding.favorite.isEnabled = false
                    binding.dontknow.isEnabled = false
                    binding.learned.isEnabled = false
                } else {
                    if ((adapterPosition + 1) == (item_index)) {
                        binding.iconBookmark.visibility = View.VISIBLE
                        binding.items.setBackgroundResource(R.drawable.all_list_select_bg)
                        binding.title.setTextAppearance(R.style.boldText)
                    } else {
                        binding.iconBookmark.visibility = View.GONE
                        binding.items.setBackgroundResource(R.drawable.all_list_normal_bg)
                        binding.title.setTextAppearance(R.style.mediumText)
                    }
                    binding.itemView.isClickable = true
                    binding.favorite.isEnabled = true
                    binding.dontknow.isEnabled = true
                    binding.learned.isEnabled = true
                }
            } else {
                if ((adapterPosition + 1) == (item_index)) {
                    binding.iconBookmark.visibility = View.VISIBLE
                    binding.items.setBackgroundResource(R.drawable.all_list_select_bg)
                    binding.title.setTextAppearance(R.style.boldText)
                } else {
                    binding.iconBookmark.visibility = View.GONE
                    binding.items.setBackgroundResource(R.drawable.all_list_normal_bg)
                    binding.title.setTextAppearance(R.style.mediumText)
                }
                binding.itemView.isClickable = true
                binding.favorite.isEnabled = true
                binding.dontknow.isEnabled = true
                binding.learned.isEnabled = true
            }

            // Each toggle passes its own view so toggleButton can tell which mark to flip by
            // comparing it with the binding's buttons.
            binding.dontknow.setOnClickListener { view ->  toggleButton(
                binding.dontknow,
                binding,
                model.cardModel!!.itemId,
                model.cardModel!!.categoryId
            )
            }
            binding.learned.setOnClickListener { view ->
                toggleButton(binding.learned, binding, model.cardModel!!.itemId, model.cardModel!!.categoryId)
                // Repaints immediately after the toggle has refreshed isSelected: a learned row
                // turns grey and struck through, an unlearned one is restored. This happens only
                // while learned items are hidden.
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
            binding.favorite.setOnClickListener { view ->  toggleButton(
                binding.favorite,
                binding,
                model.cardModel!!.itemId,
                model.cardModel!!.categoryId
            )
            }

            // Unlike the other two marks, learned state is checked with hasUserCustom(itemId)
            // without a type.
            binding.dontknow.isSelected = repo.hasUserCustomByItem(UserCustom.TYPE_DONTKNOW, model.cardModel!!.itemId)
            binding.learned.isSelected = repo.hasUserCustom(model.cardModel!!.itemId)
            binding.favorite.isSelected = repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, model.cardModel!!.itemId)
            // The note icon shows only when a note-type custom exists for the item; there is no
            // toggle for it here.
            binding.note.visibility = if (repo.hasUserCustomByItem(UserCustom.TYPE_NOTE, model.cardModel!!.itemId)) View.VISIBLE else View.GONE
            // The else branch clears the strike-through bit with an AND of its inverse. This
            // matters for reused holders that were last bound to a struck-through row.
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
         * The sound comes from the "MYLIST_SOUND" preference, defaulting to sample_mylist01. Each
         * toast is chosen from the state before the toggle, so an existing mark shows the remove
         * message. The repository call then flips the mark, the row is rebound, a RefreshEvent is
         * posted, and the three selection states are re-read at once.
         */
        fun toggleButton(view: View, binding: ItemAllListBinding, itemId: Int, categoryCode: Int) {
            val soundId = PrefHelper.getInt("MYLIST_SOUND", R.raw.sample_mylist01)
            SoundUtil.play(soundId)
            if (view == binding.dontknow) {
                if (repo.hasUserCustomByItem(UserCustom.TYPE_DONTKNOW, itemId)) {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.remove_dontknow))
                } else {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.add_dontknow))
                }
                repo.toggleDontKnow(itemId, categoryCode)
            } else if (view == binding.learned) {
                if (repo.hasUserCustom(itemId)) {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.remove_learned))
                } else {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.add_learned))
                }
                repo.setLearnedItem(itemId, categoryCode)
            } else if (view == binding.favorite) {
                if (repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, itemId)) {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.remove_favorite))
                } else {
                    ViewHelper.showToast(binding.root, itemView.resources.getString(R.string.add_favorite))
                }
                repo.toggleFavorite(itemId, categoryCode)
            }
            // Asks RecyclerView to rebind this row, which reruns bind and so reapplies title
            // styling and enabled state from the new repository values.
            this@AllItemListAdapter.notifyItemChanged(this@ListChildViewHolder.adapterPosition)
            EventBus.getDefault().post(RefreshEvent())
            binding.dontknow.isSelected = repo.hasUserCustomByItem(UserCustom.TYPE_DONTKNOW, itemId)
            binding.learned.isSelected = repo.hasUserCustom(itemId)
            binding.favorite.isSelected = repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, itemId)
        }

    }

    /**
     * Holds the inflated footer layout with no binding or behaviour.
     */
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }

    // allows clicks events to be caught
    interface OnItemClickListener {
        /**
         * The third argument receives the card model's categoryId.
         */
        fun onItemClick(view: View, itemId: Int, categoryCode: Int)
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    // Refresh
    fun refreshList(list: ArrayList<AllItemListModel>, item_index: Int) {
        // Replaces the list and the bookmark index together, then rebinds every row, since both
        // row content and the highlighted position may have changed.
        data = list
        this.item_index = item_index
        notifyDataSetChanged()
    }

    /**
     * Shares its name with the property; Kotlin allows this because one is a function and the
     * other a property. It rebinds all rows so the new setting takes effect.
     */
    fun isHideLearned(isHide: Boolean) {
        this.isHideLearned = isHide
        notifyDataSetChanged()
    }

    companion object {
        /**
         * These codes must match the type values stored in AllItemListModel, since getItemViewType
         * returns that field directly.
         */
        const val HEADER: Int = 0
        const val CHILD: Int = 1
        const val FOOTER: Int = 2
    }
}
