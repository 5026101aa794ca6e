/*
 * Shows categories as grid or linear rows, with placeholder (dummy) rows, and a tap either starts
 * a one-time download of a category's items and quizzes or toggles its selection. The view type
 * comes from UserSettingsHolder.getCategoryLayout() together with each item's isDummy flag, and
 * onCreateViewHolder and onBindViewHolder map types 0 to 3 onto the four holders. Selection lives
 * in each TotalCategoryModel's isChecked inside the shared categoryList and is reported through
 * categoryCheckChanged. Downloads run on an IO coroutine tied to the clicked view's lifecycle
 * owner, write through their own Realm, and report the result with a toast on the main thread.
 */
package com.zenvono.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.zenvono.R
import com.zenvono.databinding.ListGridDummyItemBinding
import com.zenvono.databinding.ListGridItemBinding
import com.zenvono.databinding.ListLinearDummyItemBinding
import com.zenvono.databinding.ListLinearItemBinding
import com.zenvono.datas.TotalCategoryModel
import com.zenvono.model.db.DBUtils
import io.realm.Realm
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLog
import unnamed.StudyRepository
import unnamed.UserSettingsHolder
import unnamed.ViewHelper

/**
 * Click listeners index categoryList with absoluteAdapterPosition when the click happens, so the
 * list's order and size must match what the RecyclerView was last told about. Items are changed in
 * place (isChecked), which keeps selection across rebinds.
 */
class CategoryListAdapter(
    val repo: StudyRepository,
    val realm: Realm,
    val categoryList: List<TotalCategoryModel>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // onCheckChangeListner는 하나의 콜백 함수 형태에 checkbox에 대한 값들을 담을 수 있음
    // 2. 체크박스가 클릭되고 난 후의 리스너임.
    var categoryCheckChanged: ((category_code: Int, isChecked: Boolean) -> Unit)? = null

    /**
     * Groups thousands with commas, e.g. 1234567 formats as "1,234,567".
     */
    val dec = DecimalFormat("#,###")

    /**
     * Returns true when the click is used up by download handling: either a load is already
     * running, or a download was just started. It returns false only when the category already has
     * active items, and the caller then goes on to toggle selection. True comes back at once,
     * before the download finishes, so the click that starts a download never toggles the box.
     */
    fun downloadItems(v: View, category_code: Int, lottieView: LottieAnimationView): Boolean {

        // 해당 카테고리의 항목이 아직 없을 때만 다운로드를 시작한다.
        val count = DBUtils.countActiveItems(category_code)
        if (count==0){
            // While the repository reports an item or quiz load for this code, a second download
            // is not started and the click only shows a warning toast.
            if (repo.isQuizLoading(category_code) || repo.isItemLoading(category_code)) {

                try {
                    ViewHelper.showToast(
                        v,
                        "다운로드 중입니다",
                        ViewHelper.ToastType.NEGATIVE,
                        0,
                        0,
                        0,
                        false
                    )
                } catch (e: Exception) {
                    AppLog.log("스낵바 에러11111@@@@@@")
                    e.printStackTrace()
                }
                // Returning true keeps the caller from toggling selection while the download runs.
                return true
            }

            AppLog.log("startDownload : " + category_code)

            // Nothing in this method stops the animation again; the holders cancel and hide it on
            // a later click that gets past downloadItems.
            lottieView.playAnimation()
            // The coroutine is bound to the view's lifecycle and is cancelled with it. When the
            // view has no lifecycle owner, nothing is launched, but the method still returns true.
            v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                // Stays false unless both fetches and both transactions complete, so any exception
                // along the way leads to the failure toast.
                var isSuccess = false
                try {
                    // Items are fetched before quizzes, one after the other; if getItems throws,
                    // the quiz request is never made.
                    val itemResult =
                        repo.getItems(version = 0, categoryCode = category_code)

                    val itemList = itemResult.result
                    val quizResult =
                        repo.getQuizzes(version = 0, categoryCode = category_code)
                    val quizList = quizResult.result

                    // Realm instances are bound to the thread that opened them, so this IO
                    // coroutine opens its own instead of using the adapter's realm, and closes it
                    // however the writes end.
                    DBUtils.openRealm().use { tmpRealm ->
                        tmpRealm.executeTransaction {
                            AppLog.log("Start Insert New Items : $category_code"+", thread "+Thread.currentThread())
                            tmpRealm.insertOrUpdate(itemList)
                        }

                        // This is a separate transaction, so when the quiz write fails, the items
                        // committed just above stay in the database.
                        tmpRealm.executeTransaction {
                            AppLog.log("Start Insert new quizzes : $category_code")
                            tmpRealm.insertOrUpdate(quizList)
                        }
                    }

                    isSuccess = true
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Runs after both success and failure and switches to the main thread, because
                    // showing a toast touches views.
                    withContext(Dispatchers.Main) {
                        if (isSuccess) {

                            try {
                                ViewHelper.showToast(
                                    v,
                                    "선택되었습니다",
                                    ViewHelper.ToastType.NATURAL,
                                    0,
                                    0,
                                    0,
                                    true
                                )
                            } catch (e: Exception) {
                                AppLog.log("스낵바 에러1111@@@@@@")
                                e.printStackTrace()
                            }

                        } else {
                            try {
                                ViewHelper.showToast(
                                    v,
                                    "선택을 실패했어요\n잠시 후 다시 시도해주세요",
                                    ViewHelper.ToastType.NEGATIVE,
                                    0,
                                    0,
                                    0,
                                    false
                                )
                            } catch (e: Exception) {
                                AppLog.log("스낵바 에러22222@@@@@@")
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            return true
        }

        return false
    }

    /**
     * Its listeners are set once in init and read absoluteAdapterPosition at click time, so a
     * recycled holder always acts on the item it is currently bound to.
     */
    inner class LinearViewHolder(val binding: ListLinearItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {

            val holder = this

            // The download check comes first. Selection toggles only when the category already has
            // active items, or when the item has no categoryModel.
            binding.root.setOnClickListener {
                // NO_POSITION is for a holder that is no longer bound to a position.
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                val categoryModel = categoryList[absoluteAdapterPosition].categoryModel
                if (categoryModel != null) {

                    val category_code = categoryModel.category_code

                    if (downloadItems(it, category_code, holder.binding.lottieView)) {
                        return@setOnClickListener
                    }

                }

                // By now the category's data is present, so any leftover download animation is
                // stopped and hidden.
                if (holder.binding.lottieView.isAnimating) holder.binding.lottieView.cancelAnimation()
                holder.binding.lottieView.visibility = View.GONE

                // The toggle flips the stored state (false becomes true), writes it back to the
                // item, then sets checkView. When that changes the box's value, the checked-change
                // listener below runs as well.
                val checked = !(categoryList[absoluteAdapterPosition].isChecked)
                categoryList[absoluteAdapterPosition].isChecked = checked
                binding.checkView.isChecked = checked

                val checkedCategoryModel = categoryList[absoluteAdapterPosition].categoryModel
                if (checkedCategoryModel != null) {
                    val category_code = checkedCategoryModel.category_code
                    // 1. 체크박스가 클릭되었을 때
                    categoryCheckChanged?.invoke(category_code, checked)
                }
            }

            // Swaps the button image between the small selected icon and transparent, writes the
            // state back into the list item, reports it through categoryCheckChanged, and darkens
            // the book image while it is checked.
            binding.checkView.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView.setButtonDrawable(if (isChecked) holder.itemView.resources.getDrawable(R.drawable.ic_catetory_selected_small) else holder.itemView.resources.getDrawable(R.color.transparent))
                categoryList[absoluteAdapterPosition].isChecked = isChecked
                val categoryModel = categoryList[absoluteAdapterPosition].categoryModel

                if (categoryModel != null) {
                    val category_code = categoryModel.category_code
                    // 1. 체크박스가 클릭되었을 때
                    categoryCheckChanged?.invoke(category_code, isChecked)
                }
                if (isChecked) {
                    binding.imgBook.setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.color_88000000))
                } else {
                    binding.imgBook.clearColorFilter()
                }
            }

            // Toggles a temporary per-category order state: 1 becomes 2, and any other value,
            // including 2, becomes 1. notifyItemChanged then rebinds the row so it shows the new
            // state.
            binding.switchCategoryOrderState.setOnClickListener {
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                categoryList[absoluteAdapterPosition].categoryModel?.let {
                    val currentState =
                        UserSettingsHolder.getTempCategoryOrderState(it.category_code)
                    val newState = if (currentState == 1) 2 else 1
                    UserSettingsHolder.putTempCategoryOrder(it.category_code, newState)
                    notifyItemChanged(absoluteAdapterPosition)
                }

                // 여기서 tmtm_unit_year_click 이벤트를 로깅합니다.
                UserSettingsHolder.logFirebaseEvent(
                        it.context,
                        "tmtm_unit_year_click"
                    )

            }

        }

        /**
         * executePendingBindings applies the new variables now, before checkView.isChecked is read
         * for the tint. Otherwise a recycled holder could tint by its previous item's state.
         */
        fun bind(totalCategory: TotalCategoryModel) {

            binding.totalCategory = totalCategory
            binding.repo = repo
            binding.userModel = UserSettingsHolder.getUserModel()
            // Holds the position at bind time; it goes stale if items move without a rebind.
            binding.pos = absoluteAdapterPosition

            binding.executePendingBindings()

            if (binding.checkView.isChecked) {
                binding.imgBook.setColorFilter(ContextCompat.getColor(itemView.context, R.color.color_88000000))
            } else {
                binding.imgBook.clearColorFilter()
            }
        }
    }

    /**
     * Its click flow is the same as LinearViewHolder's. Unlike that holder, its checked-change
     * listener only changes visuals and neither writes back to the list nor calls
     * categoryCheckChanged; the root click handler does both.
     */
    inner class GridViewHolder(val binding: ListGridItemBinding) :

        RecyclerView.ViewHolder(binding.root) {
        init {
            val holder = this
            binding.root.setOnClickListener {

                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                val categoryModel = categoryList[absoluteAdapterPosition].categoryModel
                if (categoryModel != null) {
                    val category_code = categoryModel.category_code
                    if (downloadItems(it, category_code, holder.binding.lottieView)) {
                        return@setOnClickListener
                    }
                }
                if (holder.binding.lottieView.isAnimating) holder.binding.lottieView.cancelAnimation()
                holder.binding.lottieView.visibility = View.GONE


                val checked = !(categoryList[absoluteAdapterPosition].isChecked)
                categoryList[absoluteAdapterPosition].isChecked = checked
                binding.checkView.isChecked = checked

                val checkedCategoryModel = categoryList[absoluteAdapterPosition].categoryModel
                if (checkedCategoryModel != null) {
                    val category_code = checkedCategoryModel.category_code
                    // 1. 체크박스가 클릭되었을 때
                    categoryCheckChanged?.invoke(category_code, checked)
                }

            }
            // A checked box removes the container's top padding and tints the book image. An
            // unchecked box restores a 20-pixel top padding; setPadding takes raw pixels, not dp.
            binding.checkView.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    buttonView.setButtonDrawable(holder.itemView.resources.getDrawable(R.drawable.ic_catetory_selected_large))
                    holder.binding.container.setPadding(0, 0, 0, 0)
                    holder.binding.imgBook.setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.color_88000000))
                } else {
                    holder.binding.container.setPadding(0, 20, 0, 0)
                    buttonView.setButtonDrawable(holder.itemView.resources.getDrawable(R.color.transparent))
                    holder.binding.imgBook.clearColorFilter()
                }
            }

            binding.switchCategoryOrderState.setOnClickListener {
                if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                categoryList[absoluteAdapterPosition].categoryModel?.let {
                    val currentState =
                        UserSettingsHolder.getTempCategoryOrderState(it.category_code)
                    val newState = if (currentState == 1) 2 else 1
                    UserSettingsHolder.putTempCategoryOrder(it.category_code, newState)
                    notifyItemChanged(absoluteAdapterPosition)
                }

                // 여기서 tmtm_unit_year_click 이벤트를 로깅합니다.
                UserSettingsHolder.logFirebaseEvent(
                    it.context,
                    "tmtm_unit_year_click"
                )

            }

        }

        /**
         * Reapplies the bottom margin from category_item_sel_margin on every bind. It does so only
         * when the container sits in a ConstraintLayout, and reassigning layoutParams makes the
         * view lay itself out again.
         */
        fun bind(totalCategory: TotalCategoryModel) {
            binding.totalCategory = totalCategory
            binding.repo = repo
            binding.userModel = UserSettingsHolder.getUserModel()
            binding.pos = absoluteAdapterPosition

            val container = binding.container
            val layoutParams = container.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.bottomMargin =
                    binding.root.resources.getDimensionPixelSize(R.dimen.category_item_sel_margin)
            }
            container.layoutParams = layoutParams

            // getItemViewType sends dummy items to the dummy holders, so items that arrive here
            // normally leave the root enabled.
            binding.root.isEnabled = !totalCategory.isDummy

            binding.executePendingBindings()

            if (binding.checkView.isChecked) {
                binding.imgBook.setColorFilter(ContextCompat.getColor(itemView.context, R.color.color_88000000))
            } else {
                binding.imgBook.clearColorFilter()
            }

        }
    }

    /**
     * Only binds data; it sets no listeners, so placeholder grid cells do nothing when tapped.
     */
    inner class GridDummyHolder(val binding: ListGridDummyItemBinding) :

        RecyclerView.ViewHolder(binding.root) {
        fun bind(pos: Int, totalCategory: TotalCategoryModel) {
            binding.totalCategory = totalCategory
            binding.repo = repo
            binding.userModel = UserSettingsHolder.getUserModel()
            binding.pos = absoluteAdapterPosition

            binding.executePendingBindings()
        }
    }

    inner class LinearDummyHolder(val binding: ListLinearDummyItemBinding) :

        RecyclerView.ViewHolder(binding.root) {
        /**
         * binding.pos takes absoluteAdapterPosition, not the pos argument.
         */
        fun bind(pos: Int, totalCategory: TotalCategoryModel) {
            binding.totalCategory = totalCategory
            binding.repo = repo
            binding.userModel = UserSettingsHolder.getUserModel()
            binding.pos = absoluteAdapterPosition

            binding.executePendingBindings()

            // Setting even an empty listener makes the root and pattern views clickable, so taps
            // on a placeholder row are consumed without any action.
            binding.root.setOnClickListener {

            }

            binding.pattern.setOnClickListener {

            }
        }
    }

    override fun getItemCount(): Int = categoryList.size

    /**
     * The id comes from the item's hashCode, so two items with equal hashes get the same id.
     */
    override fun getItemId(position: Int): Long {
        return categoryList[position].hashCode().toLong()
    }

    /**
     * Layout 0 means grid; any other value means list. Examples: layout 1 with a dummy item gives
     * 3, and layout 0 with a normal item gives 0. For a normal item, the layout value itself
     * becomes the view type, so it must be 0 or 1 to reach the real holders.
     */
    override fun getItemViewType(position: Int): Int {
        val categoryLayout = UserSettingsHolder.getCategoryLayout()

        // 더미일 경우 처리
        if (categoryList[position].isDummy) {
            return when (categoryLayout) {
                0 -> { // 그리드 레이아웃일 때
                    2 // 더미 그리드 아이템 뷰타입
                }

                else -> { // 리스트 레이아웃일 때
                    3 // 더미 리스트 아이템 뷰타입
                }
            }
        }

        // 더미가 아닐 경우 기존 로직 계속 사용
        return categoryLayout
    }

    /**
     * Type 0 builds a grid row, 1 a linear row, 2 a grid placeholder, and any other value a linear
     * placeholder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflator = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                val bind = ListGridItemBinding.inflate(layoutInflator, parent, false)
                GridViewHolder(bind)
            }

            1 -> {
                val bind = ListLinearItemBinding.inflate(layoutInflator, parent, false)
                LinearViewHolder(bind)
            }

            2 -> {
                val bind = ListGridDummyItemBinding.inflate(layoutInflator, parent, false)
                GridDummyHolder(bind)
            }

            else -> {
                val bind = ListLinearDummyItemBinding.inflate(layoutInflator, parent, false)
                LinearDummyHolder(bind)
            }
        }

    }


    /**
     * The view type is read again from the current setting, not taken from the holder. The casts
     * therefore assume the layout setting has not changed since this holder was created; otherwise
     * a ClassCastException is thrown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = categoryList[position]
        when (getItemViewType(position)) {
            0 -> (holder as GridViewHolder).bind(item)

            1 -> (holder as LinearViewHolder).bind(item)

            2 -> (holder as GridDummyHolder).bind(position, item)

            3 -> (holder as LinearDummyHolder).bind(position, item)
        }
    }

}
