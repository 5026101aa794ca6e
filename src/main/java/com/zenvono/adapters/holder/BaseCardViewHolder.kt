/*
 * Holds one card page in a RecyclerView: the init block wires click, long-click and scroll
 * listeners on the card's views, and bind fills the category label and the position counter.
 * Listeners talk to the rest of the app in two ways: they post RepeatEvent, RepeatResetEvent or
 * ScrollToTopEvent on the default EventBus, or they call onModeChange with a change-type code and
 * this holder's adapter position. Shared state lives in UserSettingsHolder and in the
 * "KEY_TEXT_ZOOM" preference. Subclasses supply menuAction, which the menu button runs when repeat
 * is off.
 */
package com.zenvono.adapters.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.datas.CardDetail
import com.zenvono.datas.CardModel
import com.zenvono.datas.INVALID_POSITIION
import com.zenvono.datas.UserSettingsModel
import com.zenvono.dialogs.TwoButtonDialog
import com.zenvono.dialogs.TxtSizeDialog
import com.zenvono.utils.CustomNestScrollView
import unnamed.AppLog
import unnamed.CardBindingAdapter
import org.greenrobot.eventbus.EventBus
import unnamed.PrefHelper
import unnamed.RepeatEvent
import unnamed.RepeatResetEvent
import unnamed.ScrollToTopEvent
import unnamed.UserSettingsHolder
import unnamed.ViewHelper

/**
 * fragmentManager is used only to show the repeat-cancel dialogs; onModeChange receives
 * videoChangeType or fontChangeType plus absoluteAdapterPosition.
 */
abstract class BaseCardViewHolder(
    fragmentManager: FragmentManager,
    val mBinding: ViewDataBinding,
    onModeChange: (Int, Int) -> Unit
) : RecyclerView.ViewHolder(mBinding.root) {
    init {
        mBinding.root.findViewById<ImageButton>(R.id.menu_btn)?.setOnClickListener {
            // With repeat on, the user must confirm first; confirming posts a repeat-off
            // RepeatEvent and then RepeatResetEvent. menuAction runs only in the else branch.
            if (UserSettingsHolder.userModel.repeatEvent?.isRepeat == true) {
                TwoButtonDialog("", "카테고리를 다시 선택하면 반복기능이 꺼집니다. 계속하시겠습니까?") { isConfirm ->
                    if (isConfirm) {
                        val repeatOff : RepeatEvent = RepeatEvent()
                        repeatOff.setRepeat(false)
                        EventBus.getDefault().post(repeatOff)
                        EventBus.getDefault().post(RepeatResetEvent(true))
                    }
                }.show(fragmentManager, "RepeatCancel")

            } else {
                EventBus.getDefault().post(RepeatResetEvent(true))
                menuAction()
            }

            // Logged on every tap, whichever branch ran.
            UserSettingsHolder.logFirebaseEvent(it.context, "tmtm_category_menu")
        }

        mBinding.root.findViewById<TextView>(R.id.category_field)?.setOnClickListener {
            // Same repeat check as the menu button, but neither branch calls menuAction.
            if (UserSettingsHolder.userModel.repeatEvent?.isRepeat == true) {
                TwoButtonDialog("", "카테고리를 다시 선택하면 반복기능이 꺼집니다. 계속하시겠습니까?") { isConfirm ->
                    if (isConfirm) {
                        val repeatOff : RepeatEvent = RepeatEvent()
                        repeatOff.setRepeat(false)
                        EventBus.getDefault().post(repeatOff)
                        EventBus.getDefault().post(RepeatResetEvent(true))
                    }
                }.show(fragmentManager, "RepeatCancel")

            } else {
                EventBus.getDefault().post(RepeatResetEvent(true))
            }
        }

        mBinding.root.findViewById<CustomNestScrollView>(R.id.main_card)?.setOnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val btnUpView = mBinding.root.findViewById<ImageButton>(R.id.btn_up)
            // canScrollVertically(1) is false once the view is at its bottom, so the up button
            // appears only there.
            if (v.canScrollVertically(1)) {
                btnUpView?.visibility = View.GONE
            } else {
                btnUpView?.visibility = View.VISIBLE
            }
        }

        // Scrolls the card's scroll view back to its top.
        mBinding.root.findViewById<ImageButton>(R.id.btn_up)?.setOnClickListener {
            mBinding.root.findViewById<CustomNestScrollView>(R.id.main_card)?.smoothScrollTo(0, 0)
        }

        mBinding.root.findViewById<ViewGroup>(R.id.goal_reminder_layout)?.setOnLongClickListener {
            EventBus.getDefault().post(ScrollToTopEvent())
            // Returning true consumes the long press so no click follows.
            true
        }

        mBinding.root.findViewById<View>(R.id.mode_font_size).setOnClickListener {
            if (it.context is AppCompatActivity) {
                val fm = (it.context as AppCompatActivity).supportFragmentManager
                // The zoom is saved before the dialog opens so that cancelling can restore it.
                val before = PrefHelper.getFloat("KEY_TEXT_ZOOM", 1f)
                val txtSizeDialog = TxtSizeDialog({ zoom ->
                    AppLog.log("TXT ZOOM $zoom")
                    // Each zoom choice is stored and applied at once through onModeChange, before
                    // the dialog is confirmed.
                    PrefHelper.putFloat("KEY_TEXT_ZOOM", zoom)
                    onModeChange.invoke(fontChangeType, absoluteAdapterPosition)
                }) { isConfirm ->
                    // restore the previous zoom when the dialog is cancelled
                    if (!isConfirm) {
                        // On cancel, the stored zoom goes back to the earlier value and the card
                        // is refreshed again.
                        PrefHelper.putFloat("KEY_TEXT_ZOOM", before)
                        onModeChange.invoke(fontChangeType, absoluteAdapterPosition)
                    }
                }
                txtSizeDialog.show(fm, "TxtSizeDialog")
            }
        }
        mBinding.root.findViewById<View>(R.id.repeat_btn).setOnClickListener {
            ViewHelper.showToast(it, it.resources.getString(R.string.not_ready_repeat))
        }

        mBinding.root.findViewById<LinearLayout>(R.id.btn_video_toggle)?.setOnClickListener {
            // Flips the shared video flag; the button's selected state and label follow the new
            // value.
            if (UserSettingsHolder.isVideoVisible) {
                it.isSelected = false
                val videoToggleText = mBinding.root.findViewById<TextView>(R.id.text_video_toggle)
                videoToggleText?.setText(it.context.getString(R.string.show_video))
                UserSettingsHolder.setVideoVisible(false)
                // When video is hidden, the web view returned by CardBindingAdapter's last
                // reference is reloaded, if it is still present.
                val webView = CardBindingAdapter.getLastWebViewRef().get()
                webView?.reload()
            } else {
                it.isSelected = true
                val videoToggleText = mBinding.root.findViewById<TextView>(R.id.text_video_toggle)
                videoToggleText?.setText(it.context.getString(R.string.hide_video))
                UserSettingsHolder.setVideoVisible(true)
            }

            val videoWebView = mBinding.root.findViewById<ViewGroup>(R.id.video_field)
            // Visibility is read from the flag after the flip, so it matches the branch just
            // taken.
            videoWebView.visibility =
                if (!UserSettingsHolder.isVideoVisible) View.GONE else View.VISIBLE
            onModeChange.invoke(videoChangeType, absoluteAdapterPosition)
        }
    }

    fun bind(cardDetail: CardDetail, cardModel: CardModel) {
        val categoryField = mBinding.root.findViewById<TextView>(R.id.category_field)
        if (categoryField != null) {
            // A valid cardModel.type picks the type label; otherwise the category name is shown,
            // which is null when categoryModel is null.
            if (cardModel.type != INVALID_POSITIION) {
                ViewHelper.setTypeText(categoryField, cardModel.type)
            } else {
                val categoryModel = cardDetail.categoryModel
                categoryField.setText(categoryModel?.category_name)
            }
        }
        var total = 0
        // The counter's total is never below 1: categoryCardSize 0 gives "n / 1", and 25 gives "n
        // / 25".
        if (cardDetail.categoryCardSize > 0) {
            total = cardDetail.categoryCardSize
        } else {
            total = 1
        }
        val countField = mBinding.root.findViewById<TextView>(R.id.count_field)

        // Every branch builds the same "typeIndex / total" text.
        val displayText = if (UserSettingsHolder.userModel.crrType != INVALID_POSITIION) {
            "${cardModel.typeIndex} / $total"
        } else {
            val order = UserSettingsHolder.userModel.currentStudyOrder
             if (order == UserSettingsModel.STUDY_ORDER_STANDARD) {
                 "${cardModel.typeIndex} / $total"
            } else if (order == UserSettingsModel.STUDY_ORDER_SWITCH) { //스위치순
                 "${cardModel.typeIndex} / $total"
            } else {
                 "${cardModel.typeIndex} / $total"
            }
        }
        countField.setText(displayText)
    }

    /**
     * Subclass hook, run from the menu button only when repeat is off.
     */
    abstract fun menuAction()

    // onModeChange 콜백으로 카드 타입이 적용될 수 있도록 만든다

    companion object {
        // These private codes are exposed read-only through videoChangeType (1) and fontChangeType
        // (2) for onModeChange callers.
        private const val TYPE_CHANGE_VIDEO = 1
        private const val TYPE_CHANGE_FONT = 2

        val videoChangeType: Int
            get() = TYPE_CHANGE_VIDEO

        val fontChangeType: Int
            get() = TYPE_CHANGE_FONT
    }
}
