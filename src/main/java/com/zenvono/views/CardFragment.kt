/*
 * Shows study cards in a ViewPager2 and keeps the shared study settings in UserSettingsHolder and
 * the bookmarks in CardViewModel in step with the page the user lands on. CardViewModel publishes
 * the card list and the current item through LiveData. The observers in onViewCreated hand that
 * data to CardPagerAdapter and pick a start page from the bookmark or the repeat state. The
 * page-change callback then records bookmarks, view counts, speech, completion counts and
 * paging-driven interstitial ads. When a list runs out or is finished, pullNextAction and
 * handleEmpty switch to an empty or congratulation panel and the completion dialogs, and other
 * screens steer the fragment through EventBus events received only between onCreateView and
 * onDestroyView.
 */
package com.zenvono.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.PowerManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.zenvono.adapters.CardPagerAdapter
import com.zenvono.databinding.FragmentCardBinding
import com.zenvono.datas.DialogItem
import com.zenvono.datas.INVALID_POSITIION
import com.zenvono.datas.ItemModel
import com.zenvono.datas.StandardPageModel
import com.zenvono.datas.UserCustom
import com.zenvono.datas.UserSettingsModel
import com.zenvono.dialogs.AllItemFragment
import com.zenvono.dialogs.AllUserItemFragment
import com.zenvono.dialogs.CategoryCompleteDialog
import com.zenvono.dialogs.CategorySelectDialog
import com.zenvono.dialogs.ListDialog
import com.zenvono.dialogs.SelectedCategoryLearnedDialog
import com.zenvono.dialogs.TwoButtonDialog
import com.zenvono.model.db.DBUtils
import com.zenvono.viewmodel.CardViewModel
import com.zenvono.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppLog
import unnamed.StudyRepository
import unnamed.UserSettingsHolder
import unnamed.ViewHelper
import unnamed.ViewHelper.ToastType
import unnamed.AppGlobals
import unnamed.ThemeEvent
import unnamed.FontChangedEvent
import unnamed.RepeatEvent
import unnamed.SelectableItem
import unnamed.LearnVisibleEvent
import unnamed.DialogItemEvent
import unnamed.SelectCategoryEvent
import unnamed.GoalLongClickEvent
import unnamed.GoalReminderEvent
import unnamed.CardMoveEvent
import unnamed.CategoryEvent
import unnamed.RefreshEvent
import lib.page.core.BaseActivity2
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * Study settings are read and written through the UserSettingsHolder singleton and card data
 * through cardViewModel.repo; the fields below hold per-view flags, guards and open dialogs.
 */
class CardFragment : Fragment() {

    /**
     * The !! throws if this is read before onCreateView sets _binding or after onDestroyView
     * clears it.
     */
    val binding: FragmentCardBinding get() = _binding!!
    /**
     * Created in onViewCreated, so code that runs earlier must not touch it.
     */
    lateinit var adapter : CardPagerAdapter

    /**
     * Card whose speech was held back because the screen was not interactive when its page was
     * selected; onResume speaks it once and clears it.
     */
    var toSpeakItem: ItemModel? = null
    /**
     * Non-null while the completion dialog is open; showCompleteDialog returns early while it is
     * set, so a second completion report does not stack another dialog.
     */
    var completeDialog: CategoryCompleteDialog? = null
    var allLearnDialog : SelectedCategoryLearnedDialog? = null

    var isbookmark : Boolean = false
    var bookmark : Int = 0

    /**
     * One-shot flag for the quiz hint in the cardList observer: set by onLoadChanged and by the
     * completion dialog's dismiss action, cleared once the hint is shown.
     */
    var quizToastable : Boolean = false
    /**
     * One-shot flag for the bookmark toast: armed by onLoadChanged and the completion dialog's
     * dismiss action, cleared by showBookmarkToast and at the end of each non-empty cardList
     * update.
     */
    var toastAble : Boolean = false

    private var _binding: FragmentCardBinding ?= null

    /**
     * Koin supplies the view model for this fragment; its repo, cardList, crrItem and listComplete
     * drive nearly everything below.
     */
    val cardViewModel: CardViewModel by viewModel()

    /**
     * Last page handled by onPageSelected, or INVALID_POSITIION when the next selection must be
     * processed even if it lands on the old page number. The list observers and the dialog methods
     * reset it before the pager moves.
     */
    var prevPosition : Int = INVALID_POSITIION
    /**
     * Set by a drag (ACTION_MOVE) or by onMoveCard; onPageSelected loads and shows paging ads only
     * while it is true.
     */
    var isUserAction : Boolean = false
    /**
     * True until the first crrItem or cardList update has run its one-time bookmark-slide check.
     */
    var createdFlag = true
    var lastLearnVisible : Boolean = UserSettingsHolder.userModel.isLearnVisible()

    /**
     * On regaining window focus, for example when a dialog or another activity on top closes, the
     * card list is reloaded, but only once UserSettingsHolder reports it is ready.
     */
    val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener {
        hasFocus ->
        AppLog.info("WindowFocus : $hasFocus")
        if (hasFocus) {
            if (UserSettingsHolder.isReady()) {
                cardViewModel.loadCardList()
            }
        }
    }

    /**
     * Number of counted page changes before a paging interstitial is shown; the card_paging
     * placement limit from the activity's ad config replaces it on each counted page selection
     * unless that limit is -1 or absent.
     */
    var LIMIT_COUNT = 10

    /**
     * Turning repeat on stores the event with its view count reset to 0, and turning it off drops
     * the stored event. Either way the list is reloaded so the pager reflects the new mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRepeatEvent(event: RepeatEvent) {
        if (event.isRepeat) {
            event.viewCount = 0
            UserSettingsHolder.userModel.repeatEvent = event
        } else {
            UserSettingsHolder.userModel.repeatEvent = null
        }
        cardViewModel.loadCardList()
    }

    /**
     * Acts only while a repeat event is stored. The title is the round number in blue followed by
     * the repeat-end title; for round 12 the span covers characters 0 to 2. The comment gets the
     * round, the set size and viewCount divided by repeatSize as an integer, so 45 views of a
     * 20-card set give 2. The chosen option goes to CategoryResultHandler together with the event.
     */
    fun showRepeatEndDialog() {
        UserSettingsHolder.userModel.repeatEvent?.let {
            event ->
            val fcs = ForegroundColorSpan(Color.BLUE)
            val msg = SpannableString.valueOf(event.round.toString() + getString(R.string.repeat_end_title))
            msg.setSpan(fcs, 0, event.round.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val finished = getString(R.string.repeat_end_comment, event.round, event.repeatSize, event.viewCount/event.repeatSize)
            ListDialog(
                    msg,
                    finished,
                    listOf(
                            DialogItem("같은 세트 반복하기"),
                            DialogItem("다음 세트 반복하기\n('아는 단어 숨기기'가 꺼져있을 때만 누를 수 있습니다.")
                    ),
                    resultHandler = CategoryResultHandler(event)::onResultsReceived
            ).show(requireActivity().supportFragmentManager, "RepeatEndDialog")
        }
    }

    /**
     * Turns each page landing into study state: the current category or type, the bookmark, view
     * counts, speech, completion counts and the paging ad counter. Registered in onViewCreated,
     * and also called directly by the list observers when the pager would not report the page
     * itself.
     */
    private val pageSelListener = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(po: Int) {

            // Drops a repeated report for the same page. Callers set prevPosition to INVALID_POSITIION
            // first when they need the current page handled again.
            if (po == prevPosition)  return
            AppLog.debug("ACTION UP isUserAction : $isUserAction")
            AppLog.error("@@@@@ 탄 onPageSelected: $po")
            var clickItem: ItemModel? = null

            UserSettingsHolder.let {
                setting ->


                if (setting.userModel.currentStudyOrder == UserSettingsModel.STUDY_ORDER_SWITCH) {
                    // Switch order maps the page to a card through getSwitchCard, so a page can
                    // belong to any selected category or my-list type; the current category or
                    // type follows the card and is added to watchedCategories for
                    // increaseBookmark.
                    val card = adapter.getSwitchCard(po)

                    card?.let {
                        // A valid crrType means a my-list selection, so the bookmark is kept per
                        // type; otherwise it is kept per category.
                        if (setting.userModel.crrType != INVALID_POSITIION) {
                            setting.setCurrentType(card.type)
                            cardViewModel.setBookmark(card.itemId, type = card.type)
                            watchedCategories.add(card.type)
                        } else {
                            setting.setCurrentCategory(card.categoryId)
                            cardViewModel.setBookmark(card.itemId, card.categoryId)
                            watchedCategories.add(card.categoryId)
                        }

                        if (prevPosition != INVALID_POSITIION
                            && setting.getCombo() == 0) {
                            // The post runs after this method has set prevPosition to po, so the
                            // old page is copied first; reading prevPosition inside the post would
                            // redraw the new page instead.
                            val prev = prevPosition
                            binding.root.post { adapter.notifyItemChanged(prev) }
                        }

                        // When getSwitchCard returns null, clickItem stays null and prevPosition
                        // keeps its old value.
                        clickItem = DBUtils.findItemById(card.itemId)
                        prevPosition = po
                    }

                } else {
                    AppLog.debugTag("JDI", "onPageSelected $po, prev: $prevPosition")
                    clickItem = adapter.getItem(po)

                    // The Timer payload redraws only part of the new page, and only when combo is
                    // 0 and a quiz time is set.
                    if (setting.getCombo() == 0 && setting.getQuizTime() > 0)
                        binding.root.post { adapter.notifyItemChanged(po, "Timer") }

                    // Redraws the page being left, copied for the same reason as in switch order;
                    // prevPosition still holds the old page here.
                    if (setting.getCombo() != 1) {
                        val prev = prevPosition
                        binding.root.post { adapter.notifyItemChanged(prev) }
                    }

                    // A null item means the page lies past the loaded data, so the view model is
                    // told the data has ended.
                    if (clickItem == null) {
                        cardViewModel.endData()

                    } else {
                        if (setting.userModel.crrType != INVALID_POSITIION) {

                            // The type of the card being left, indexed modulo the list size
                            // because pages repeat the list; with no previous page the current
                            // type is used. Example: 20 cards and prevPosition 10003 give index 3.
                            val fromType = if (prevPosition != INVALID_POSITIION) {
                                adapter.itemList[prevPosition % adapter.itemList.size].type
                            } else {
                                setting.userModel.crrType
                            }

                            adapter.getItem(prevPosition)?.let {
                                // If the card being left no longer has a record of its type, it
                                // has left that list while shown: a running repeat shrinks by one,
                                // the new page's card becomes the bookmark and the list reloads.
                                // The return skips the view count, speech, logging and
                                // prevPosition update, since the reload selects a page again.
                                if (!cardViewModel.repo.hasUserCustomByItem(fromType, it.id)) {
                                    setting.userModel.repeatEvent?.let {
                                        event ->
                                        if (event.isRepeat) {
                                            event.repeatSize = event.repeatSize - 1
                                        }
                                    }

                                    adapter.getItem(po)?.let {
                                        cardViewModel.setBookmark(it.id, INVALID_POSITIION, fromType)
                                    }

                                    cardViewModel.loadCardList()
                                    AppLog.debug("prev $prevPosition")
                                    return
                                } else {
                                    // Outside the learned list, with learned cards hidden, leaving
                                    // a card for which repo.hasUserCustom reports a record also
                                    // bookmarks the new card and reloads, so the pager drops the
                                    // card left behind.
                                    if (fromType != UserCustom.TYPE_LEARNED) {
                                        if (!setting.userModel.isLearnVisible()) {
                                            if (cardViewModel.repo.hasUserCustom(it.id)) {
                                                cardViewModel.setBookmark(clickItem!!.id, INVALID_POSITIION, fromType)
                                                AppLog.debug("prev $prevPosition")
                                                cardViewModel.loadCardList()
                                                return
                                            }
                                        }
                                    }
                                }
                            }

                            // Usual case: the new card becomes the bookmark of the list it was
                            // reached from.
                            cardViewModel.setBookmark(clickItem!!.id, INVALID_POSITIION, fromType)
                        } else {
                            // Category selection: with learned cards hidden, leaving a card for
                            // which repo.hasUserCustom reports a record shrinks a running repeat
                            // by one, bookmarks the new card and reloads so the pager drops the
                            // old one.
                            if (!setting.userModel.isLearnVisible()) {
                                adapter.getItem(prevPosition)?.let {
                                    if (cardViewModel.repo.hasUserCustom(it.id)) {

                                        setting.userModel.repeatEvent?.let {
                                            event -> if (event.isRepeat) event.repeatSize = event.repeatSize - 1
                                        }

                                        cardViewModel.setBookmark(clickItem!!.id, setting.userModel.crrCategory, INVALID_POSITIION)
                                        cardViewModel.loadCardList()
                                        return
                                    }
                                }
                            }
                            cardViewModel.setBookmark(clickItem!!.id, setting.userModel.crrCategory, INVALID_POSITIION)
                        }
                        // Tracks where a repeat stands: crrIndex is the page folded into the
                        // filtered list, whose size counts as 1 when no list is loaded, so page
                        // 200005 of a 20-card list gives 5; viewCount counts the pages handled.
                        setting.userModel.repeatEvent?.let {
                            event ->
                            val categorySize = cardViewModel.cardList.value?.filterList?.size ?: 1
                            event.crrIndex = po % categorySize
                            AppLog.info("OnPageSelected crrIndex : ${event.crrIndex}")
                            event.viewCount = event.viewCount + 1
                        }
                    }
                    // Stored even when clickItem is null, so the same page is not handled twice.
                    prevPosition = po
                }

                // The quiz view counter is used only when combo is 0 and the card's category is a
                // quiz category; every other case adds to the plain view counter.
                if (clickItem != null) {
                    if (setting.getCombo() == 0) {
                        if (DBUtils.isQuizCategory(clickItem!!.category_code)) {
                            cardViewModel.repo.addUserCustom(UserCustom.TYPE_QUIZ_VIEW_COUNT, clickItem!!)
                        } else {
                            cardViewModel.repo.addUserCustom(UserCustom.TYPE_VIEW_COUNT, clickItem!!)
                        }
                    } else {
                        cardViewModel.repo.addUserCustom(UserCustom.TYPE_VIEW_COUNT, clickItem!!)
                    }
                }

                val powerManager =
                    context?.getSystemService(Context.POWER_SERVICE) as PowerManager

                // With the screen off the card is not spoken now; onResume speaks it later.
                if (powerManager.isInteractive) clickItem?.autoTTS() else toSpeakItem = clickItem

                // Skipped only when a switch-order page had no card and no earlier page was
                // stored. countComplete gets the page's mode from adapter.modeMap; when none is
                // stored, modeMap is read once more after adapter.getItemViewType(po) runs.
                if (prevPosition != INVALID_POSITIION) {
                    AppLog.error("@@@@@ 탄다아아아아아아아아 현재 : $po, 값 : ${adapter.modeMap[po]}, id : ${clickItem?.id}")

                    adapter.modeMap[po]?.let {
                        mode ->
                        setting.countComplete(mode, clickItem?.id ?: 0)
                    } ?: kotlin.run {
                        adapter.getItemViewType(po)
                        adapter.modeMap[po]?.let {
                            setting.countComplete(it, clickItem?.id ?: 0)
                        }
                    }

                    if (activity is BaseActivity2) {
                        // Pages handled here count toward the limit even when moved by code, but
                        // an ad is loaded and shown only for user moves; with LIMIT_COUNT 10 it is
                        // shown once lastPagingCount reaches 10.
                        setting.userModel.lastPagingCount++

                        val advert = (activity as BaseActivity2).openAdConfig
                        val limit = advert?.config?.placements?.get("card_paging")

                        // A limit of -1 keeps the current count
                        if (limit?.limit != -1) {
                            limit?.let { LIMIT_COUNT = it.limit }
                        }

                        AppLog.debug("LimitCount : $LIMIT_COUNT")
                        if (isUserAction) {
                            (activity as MainActivity).loadInterstitialAd("card_paging")
                            if (setting.userModel.lastPagingCount >= LIMIT_COUNT) {
                                (activity as BaseActivity2).showInterstitialAd(
                                    PagingAdListener(this@CardFragment),
                                    "card_paging"
                                )
                            }
                        }
                    }
                }

                (activity as BaseActivity).onPageSelection()
            }

            activity?.let {
                val bundle = Bundle()
                // Logged at the end of each selection that did not return early, with ITEM_ID -1
                // when no card was found.
                bundle.putInt("ITEM_ID", clickItem?.id ?: -1)
                UserSettingsHolder.logFirebaseEvent(
                        it,
                        "tmtm_card_onpage",
                        bundle
                )
            }
        }
    }

    /**
     * Decides what follows the last card: a finished selection shows the completion dialog when
     * learned cards are visible and the all-learned panel when they are hidden, an empty selection
     * shows the congratulation panel, and any other progress result also shows the completion
     * dialog.
     */
    private val pullNextAction : () -> Unit = {
        when(cardViewModel.repo.getSelectionProgress()) {
            StudyRepository.RESULT_COMPLETE -> {
                if (UserSettingsHolder.userModel.isLearnVisible()) {
                    showCompleteDialog()
                } else {
                    showAllLearnPopup()
                }
            }
            StudyRepository.RESULT_EMPTY -> handleEmpty(true)
            else -> showCompleteDialog()
        }
    }

    companion object {
        fun newInstance() =
                CardFragment()

        /**
         * Start page for switch order; starting this high leaves room to page backwards, since
         * onMoveCard moves back in switch order with no lower bound.
         */
        val loopInitPos = 10000
    }

    /**
     * Categories or my-list types whose cards were shown in switch order since the view was
     * created; increaseBookmark advances the bookmark of each of them, and onDestroyView clears
     * the set.
     */
    val watchedCategories : MutableSet<Int> = mutableSetOf()

    /**
     * Runs on the SLIDE_CLOSE event. In switch order it moves the current category or type on to
     * the next selectable one and steps each watched one's bookmark forward by one card, wrapping
     * to the start. In other orders it moves the bookmark to the next card without wrapping and,
     * when there is none, asks for the bookmark to be renewed.
     */
    private fun increaseBookmark() {
        AppLog.debug("increaseBookmark")
        UserSettingsHolder.let {
            setting ->
            var hasNext = false

            if (setting.userModel.currentStudyOrder == UserSettingsModel.STUDY_ORDER_SWITCH) {
                // Builds the selectable entries: all selected ones when learned cards are visible;
                // otherwise my lists stay if they are the learned list or not fully done, and
                // categories stay if not learned.
                val list = mutableListOf<Int>()
                val crrType = setting.userModel.crrType

                if (crrType != INVALID_POSITIION) {
                    setting.userModel.selectedMyList.forEach {
                        item ->
                        if (UserSettingsHolder.userModel.isLearnVisible()) {
                            list.add(item)
                        } else {
                            if (item == UserCustom.TYPE_LEARNED || !cardViewModel.repo.isCategoryFullyDone(item)) {
                                list.add(item)
                            }
                        }
                    }
                } else {
                    setting.userModel.selectedCategories.forEach {
                        item ->
                        if (UserSettingsHolder.userModel.isLearnVisible()) {
                            list.add(item)
                        } else {
                            if (!cardViewModel.repo.isLearnedCategory(item)) {
                                list.add(item)
                            }
                        }
                    }
                }

                list.forEachIndexed { index, type ->
                    val next = index + 1
                    // next2 wraps to the first entry: with list [3, 5, 8] and current 8 at index
                    // 2, next is 3 and next2 is 0, so 3 becomes current.
                    val next2 = if (next == list.size) 0 else next

                    if (setting.userModel.crrType != INVALID_POSITIION) {
                        // hasNext limits this to one switch: after current 3 becomes 5, the next
                        // pass sees type 5 equal to the new current and would move on to 8 without
                        // it.
                        if ((type == setting.userModel.crrType) && !hasNext) {
                            setting.setCurrentType(list[next2])
                            hasNext = true
                        }

                        if (watchedCategories.contains(type)) {
                            // getOrderIndex gives the item id of the list's bookmarked card, and
                            // the bookmark moves to the card after it in getCardsByType, to index
                            // 0 after the last card and to index 0 as well when the id is not
                            // found.
                            val crrPos = cardViewModel.repo.getOrderIndex(type)
                            if (crrPos != INVALID_POSITIION) {
                                val userCustoms = cardViewModel.repo.getCardsByType(type)
                                var nextPos = 0
                                userCustoms.forEachIndexed { cardIndex, card ->
                                    if (card.itemId == crrPos) nextPos = cardIndex + 1
                                }

                                if (nextPos == userCustoms.size) nextPos = 0

                                cardViewModel.setBookmark(
                                    userCustoms[nextPos].itemId,
                                    INVALID_POSITIION,
                                    userCustoms[nextPos].type
                                )
                            }
                        }
                    } else {
                        if ((type == setting.userModel.crrCategory) && !hasNext) {
                            setting.setCurrentCategory(list[next2])
                            hasNext = true
                        }

                        if (watchedCategories.contains(type)) {
                            // For categories the value from getSubjectCount goes to
                            // DBUtils.nextCardWithCycle with a step of 1, and only a non-null
                            // result moves the bookmark.
                            val crrPos = cardViewModel.repo.getSubjectCount(type)
                            if (crrPos != INVALID_POSITIION) {
                                val nextItem = DBUtils.nextCardWithCycle(type, crrPos, 1, cardViewModel.repo)
                                if (nextItem != null) {
                                    AppLog.debug("categorySize : ,,,,,,, ${nextItem.itemId}")
                                    cardViewModel.setBookmark(nextItem.itemId, type, INVALID_POSITIION)
                                }
                            }
                        }
                    }
                }
            } else {
                // Other orders: the bookmark goes to the next card of the current type or category
                // without wrapping; when there is none, setRenewBookmark(true) records that it
                // must be renewed.
                var bookmarkId = cardViewModel.getBookmarkId(false)

                AppLog.debug("BookMark Id : $bookmarkId")
                if (setting.userModel.crrType != INVALID_POSITIION) {
                    DBUtils.nextCardNoCycle(setting.userModel.crrType, bookmarkId, cardViewModel.repo)?.let {

                        cardViewModel.setBookmark(it.itemId, type = setting.userModel.crrType)
                        hasNext = true
                    }
                    if (!hasNext) {
                        setting.setRenewBookmark(true)
                    }
                } else {
                    DBUtils.nextCardNoCycle(setting.userModel.crrCategory, bookmarkId, cardViewModel.repo)?.let {
                        AppLog.error("NewBookmark Id : ${it.itemId}")
                        cardViewModel.setBookmark(it.itemId, setting.userModel.crrCategory)
                        hasNext = true
                    }
                    if (!hasNext) {
                        AppLog.debug("No Next")
                        setting.setRenewBookmark(true)
                    }
                }
            }
        }
    }

    /**
     * True only when learned cards are hidden and the repository reports the given categories or
     * types as complete or empty; with learned cards visible it is always false, so nothing counts
     * as finished.
     */
    fun isAllItemComplete(categoryId: Int, list : List<Int>, isType: Boolean = false) : Boolean {
        if (!UserSettingsHolder.userModel.isLearnVisible()) {
            val result = cardViewModel.repo.computeSelectionState(categoryId, list, isType)
            return result == StudyRepository.RESULT_COMPLETE
                    || result == StudyRepository.RESULT_EMPTY
        }
        return false
    }

    /**
     * Checks the current selection rather than a given list, and treats only RESULT_COMPLETE as
     * finished, not RESULT_EMPTY.
     */
    fun isAllItemComplete() : Boolean {
        return !UserSettingsHolder.userModel.isLearnVisible()
                && cardViewModel.repo.getSelectionProgress() == StudyRepository.RESULT_COMPLETE
    }

    /**
     * Shows the congratulation panel through handleEmpty with shortcut 1, its isComplete flag true
     * only while learned cards are hidden; does nothing while allLearnDialog is set.
     */
    private fun showAllLearnPopup() {
        AppLog.error("showAllLearnPopup")
        if (allLearnDialog != null) return

        handleEmpty(!UserSettingsHolder.userModel.isLearnVisible(), 1)
    }

    /**
     * fillAfter keeps the last frame once the animation ends, and startOffset delays its start by
     * delay milliseconds.
     */
    fun animateDisappearTodayRecord(view: View, delay: Long) {
        val anim: Animation =
                AnimationUtils.loadAnimation(context, R.anim.disappear_today_record)
        anim.fillAfter = true
        anim.startOffset = delay
        view.animation = anim
        view.startAnimation(anim)
    }

    /**
     * Same timing rules as the disappear animation, with the show animation resource.
     */
    fun animateShowTodayRecord(view: View, delay: Long) {
        val anim: Animation =
                AnimationUtils.loadAnimation(context, R.anim.show_today_record)
        anim.fillAfter = true
        anim.startOffset = delay
        view.animation = anim
        view.startAnimation(anim)
    }

    /**
     * Shows the bookmark toast once per arming of toastAble, and only in standard and switch
     * order; BookmarkToastHide().run() runs between showing and hiding the label.
     */
    private fun showBookmarkToast(hasBookmark : Boolean) {
        if (!toastAble) return

        lifecycleScope.launch(Dispatchers.Main) {
            when(UserSettingsHolder.userModel.currentStudyOrder) {
                UserSettingsModel.STUDY_ORDER_STANDARD,
                UserSettingsModel.STUDY_ORDER_SWITCH-> {
                    binding.toastBookmark.visibility = View.VISIBLE
                    toastAble = false
                    binding.toastBookmark.text = toastText(hasBookmark)
                    BookmarkToastHide().run()
                    binding.toastBookmark.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Picks one of two strings by hasBookmark; returns null when the fragment has no context.
     */
    private fun toastText(hasBookmark: Boolean): String? {
        context?.let {
            ctx ->
            ctx.resources?.let {
                res ->
                val text = if (hasBookmark) res.getString(R.string.toast_start_category_bookmark) else res.getString(R.string.toast_start_category_first)
                return text
            }
        }
        return null
    }

    /**
     * Fills the empty panel and shows it through EmptyStateUpdater. shortcut 0 uses the empty
     * texts with one menu icon; any other value uses the congratulation texts with a menu icon and
     * a drop-down arrow at fixed character offsets. isComplete only chooses the buttons: the
     * action button when true, the category and next buttons when false.
     */
    fun handleEmpty(isComplete : Boolean, shortcut: Int = 0) {
        AppLog.info("HandleEmpty 111")
        if (shortcut == 0) {
            binding.emptyField.labelEmpty.text = resources.getString(R.string.empty)
            binding.emptyField.imgEmpty.setImageResource(R.drawable.ic_emptybox)
            binding.emptyField.emptyTitle.text = resources.getString(R.string.empty_title)
            binding.emptyField.emptyDesc.text = resources.getString(R.string.empty_desc)

            // If the icon cannot be loaded the method returns before the panel's visibility and
            // buttons are updated.
            val drawableIcon: Drawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_icon_menu_in_text)
                            ?: return

            drawableIcon.setBounds(
                    0,
                    0,
                    drawableIcon.minimumWidth,
                    drawableIcon.minimumHeight
            )

            val msg = SpannableString(binding.emptyField.emptyDesc.text)
            // The ImageSpan replaces the single character at position. For Indonesian, the index
            // of " tombol" plus 7 lands right after that word: at index 10 the icon goes on
            // character 17. When the word is missing, indexOf gives -1 and the result is 6, the
            // same as the default.
            var position = 6
            // The Indonesian text places the icon after the word " tombol"
            if (AppGlobals.getLanguage() == "id") {
                position = binding.emptyField.emptyDesc.text.indexOf(" tombol") + 6 + 1
            }
            msg.setSpan(ImageSpan(drawableIcon, ImageSpan.ALIGN_BASELINE), position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.emptyField.emptyDesc.text = msg
        } else {
            binding.emptyField.labelEmpty.text = resources.getString(R.string.congratulation)
            binding.emptyField.imgEmpty.setImageResource(R.drawable.ic_congratulation)
            binding.emptyField.emptyTitle.text = resources.getString(R.string.congratulation_title)
            binding.emptyField.emptyDesc.text = resources.getString(R.string.congratulation_desc)

            val drawableIcon: Drawable =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_icon_menu_in_text)
                            ?: return
            val drawableArrow =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_category_drop_down)
                            ?: return

            drawableIcon.setBounds(
                    0,
                    0,
                    drawableIcon.minimumWidth,
                    drawableIcon.minimumHeight
            )
            drawableArrow.setBounds(
                    0,
                    0,
                    drawableArrow.minimumWidth,
                    drawableArrow.minimumHeight
            )

            val msg = SpannableString(binding.emptyField.emptyDesc.text)
            // The two icons replace the characters at offsets 8 and 41 of the congratulation text.
            msg.setSpan(ImageSpan(drawableIcon, ImageSpan.ALIGN_BASELINE), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            msg.setSpan(ImageSpan(drawableArrow, ImageSpan.ALIGN_BASELINE), 41, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.emptyField.emptyDesc.text = msg
        }

        // Runs on the main thread after the texts are set; the loading view takes the empty
        // panel's visibility, and the panel is brought in front of the pager.
        lifecycleScope.launch(Dispatchers.Main) {
            EmptyStateUpdater(isComplete, this@CardFragment)()
            binding.loadField.visibility = binding.emptyField.emptyField.visibility
            binding.emptyField.emptyField.bringToFront()

            if (isComplete) {
                binding.actionField.visibility = View.VISIBLE
                binding.categoryField.visibility = View.GONE
                // In the finished state the action button asks for the next card, which runs
                // pullNextAction when no next card is loaded.
                binding.actionField.setOnClickListener { onMoveCard(CardMoveEvent(1)) }
                binding.menuBtn.setImageResource(R.drawable.ic_icon_menu)
                binding.menuBtn.setOnClickListener {
                    EventBus.getDefault().post(CategoryEvent(true))
                }

                binding.nextField.visibility = View.GONE
            } else {
                // In the empty state the panel itself and the menu button open category selection,
                // and the next button asks for the next card.
                binding.actionField.visibility = View.GONE
                binding.categoryField.visibility = View.VISIBLE
                binding.menuBtn.setOnClickListener {
                    EventBus.getDefault().post(CategoryEvent(true))
                }
                binding.emptyField.emptyField.setOnClickListener {
                    EventBus.getDefault().post(CategoryEvent(true))
                }
                binding.nextField.visibility = View.VISIBLE
                binding.nextField.setOnClickListener { onMoveCard(CardMoveEvent(1)) }
            }

        }
    }

    /**
     * Whether learned cards are shown changes what the list contains, so it is reloaded.
     */
    fun learnVisibleChangeAction() {
        cardViewModel.loadCardList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLearnVisibleChanged(event: LearnVisibleEvent) {
        learnVisibleChangeAction()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissList(event: DialogItemEvent) {
        ViewHelper.showToast(binding.root, resources.getString(R.string.all_list_save_text), ToastType.POSITIVE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshed(refreshEvent: RefreshEvent) {
        // Clears the per-page modes that onPageSelected reads, then redraws every page.
        adapter.modeMap.clear()
        adapter.notifyDataSetChanged()
    }

    /** A new theme redraws the cards in the event's theme. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: ThemeEvent) {
        adapter.themeModel = event.theme
        adapter.notifyDataSetChanged()
    }

    /** A new text size (TxtSizeDialog's "card_font") redraws the cards, the pages already drawn too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFontChanged(event: FontChangedEvent) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Plain string events: counting animation, slide close, reload, the finished panel, the
     * all-learned popup and note refresh; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadCardList(eventString: String) {
        AppLog.info("Event String : $eventString")
        when (eventString) {
            "COUNTING_ANIM" -> showTodayRecord()
            "SLIDE_CLOSE" -> increaseBookmark()
            "reload" -> cardViewModel.loadCardList()
            "COMPLETE_EMPTY" -> handleEmpty(true)
            "learnPopup" -> showAllLearnPopup()
            "NOTE_REFRESH" -> adapter.notifyDataSetChanged()
        }
    }

    /**
     * Direction 0 moves back and 1 moves forward; other values do nothing. Both mark the move as
     * the user's, so onPageSelected counts it toward paging ads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoveCard(event: CardMoveEvent) {
        AppLog.logTag("DEVTAG", "CardMoveEvent")
        when (event.direction) {
            0 -> {
                isUserAction = true
                // Switch-order pages have no lower bound here. Otherwise page 0 of a one-card list
                // runs pullNextAction, and page 0 of a longer list shows the first-item toast.
                if (UserSettingsHolder.userModel.currentStudyOrder == UserSettingsModel.STUDY_ORDER_SWITCH) {
                    binding.pagerField.setCurrentItem(binding.pagerField.currentItem - 1)
                } else if (binding.pagerField.currentItem > 0) {
                    binding.pagerField.setCurrentItem(binding.pagerField.currentItem - 1)
                } else if (binding.pagerField.currentItem == 0 && adapter.itemCount == 1) {
                    pullNextAction()
                } else {
                    ViewHelper.showToast(binding.root, getString(R.string.first_item))
                }
            }
            1 -> {
                isUserAction = true
                // Outside switch order a missing next item means the end of the loaded list, so
                // pullNextAction decides what follows instead of paging.
                if (UserSettingsHolder.userModel.currentStudyOrder == UserSettingsModel.STUDY_ORDER_SWITCH) {
                    binding.pagerField.setCurrentItem(binding.pagerField.currentItem + 1)
                } else {
                    val item = adapter.getItem(binding.pagerField.currentItem + 1)
                    if (item == null) {
                        pullNextAction()
                    } else {
                        AppLog.error("NEXT onPageSelected, CurrID : ${item.id}")
                        binding.pagerField.setCurrentItem(binding.pagerField.currentItem + 1)
                    }
                }
            }
        }
    }

    /**
     * Starts only while the label is hidden, so a COUNTING_ANIM event during a running animation
     * does not restart it; TodayRecordDelay().run() sits between the show and hide animations.
     */
    fun showTodayRecord() {
        if (binding.todayPlus.visibility == View.GONE) {
            binding.todayPlus.visibility = View.VISIBLE
            animateShowTodayRecord(binding.todayPlus, 0)
            lifecycleScope.launch(Dispatchers.Main) {
                TodayRecordDelay().run()
                animateDisappearTodayRecord(binding.todayPlus, 0)
                binding.todayPlus.visibility = View.GONE
            }
        }
    }

    /**
     * Bookmarks the card on the page after the current one, folded into the filtered list: with 5
     * cards and page 4 it picks index 0. Does nothing with an empty list.
     */
    fun updateToNextBookMark() {
        cardViewModel.cardList.value?.let {
            if (it.filterList.isNotEmpty()) {
                val model = it.filterList.get((binding.pagerField.currentItem + 1) % it.filterList.size)
                cardViewModel.setBookmark(
                    model.itemId,
                    UserSettingsHolder.userModel.crrCategory
                )
            }
        }
    }

    /**
     * Event name by study order and by whether a my list is selected; an unknown order is logged
     * as the standard order.
     */
    fun sendOrderToFirebase() {
        activity?.let {
            val isMyList = UserSettingsHolder.userModel.crrType != INVALID_POSITIION
            val eventName = when (UserSettingsHolder.userModel.currentStudyOrder) {
                UserSettingsModel.STUDY_ORDER_STANDARD ->
                    if (isMyList) "tmtm_category_sel_order_my" else "tmtm_category_sel_order"
                UserSettingsModel.STUDY_ORDER_SWITCH ->
                    if (isMyList) "tmtm_category_sel_switch_my" else "tmtm_category_sel_switch"
                UserSettingsModel.STUDY_ORDER_RANDOM ->
                    if (isMyList) "tmtm_category_sel_random_my" else "tmtm_category_sel_random"
                else ->
                    if (isMyList) "tmtm_category_sel_order_my" else "tmtm_category_sel_order"
            }
            UserSettingsHolder.logFirebaseEvent(it, eventName)
        }
    }

    /**
     * Offers the options after a category is cleared: index 0 goes to the next category's page, 2
     * to the first one, and 1 or a missing page (-1) opens category selection.
     */
    fun showCategoryDialog(itemModel: ItemModel, list: List<DialogItem>) {
        val categoryName = DBUtils.getCategoryName(itemModel.category_code)
        val message = getString(R.string.message_category_clear, categoryName)
        ListDialog(
                message,
                null,
                list,
                resultHandler = { result ->
                    when (result[0].index) {
                        0 -> {
                            val nextCategoryIndex = cardViewModel.getNextCategoryIndex(itemModel.category_code)
                            if (nextCategoryIndex == -1) {
                                EventBus.getDefault().post(CategoryEvent(true))
                            } else {
                                binding.pagerField.setCurrentItem(nextCategoryIndex)
                            }
                        }
                        1 -> {
                            EventBus.getDefault().post(CategoryEvent(true))
                        }
                        2 -> {
                            val firstCategoryIndex = cardViewModel.getFirstCategoryIndex(itemModel.category_code)
                            if (firstCategoryIndex == -1) {
                                EventBus.getDefault().post(CategoryEvent(true))
                            } else {
                                binding.pagerField.setCurrentItem(firstCategoryIndex)
                            }
                        }
                    }
                }
        ).show(requireActivity().supportFragmentManager, "CategoryDialog")
    }

    /**
     * Registers for EventBus together with the view and undoes it in onDestroyView, so subscribers
     * run only while binding is set. The binding gets this fragment as lifecycle owner and the
     * view model as vm, so layout expressions follow its LiveData.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        EventBus.getDefault().register(this)

        AppLog.info("onCreateView : $this")

        val cardBinding =
                DataBindingUtil.inflate<FragmentCardBinding>(inflater, R.layout.fragment_card, container, false)

        cardBinding.lifecycleOwner = this

        cardBinding.vm = cardViewModel

        _binding = cardBinding

        // Removed again in onDestroyView.
        binding.root.viewTreeObserver.addOnWindowFocusChangeListener(
                windowFocusListener
        )

        return binding.root
    }

    /**
     * Undoes onCreateView and onViewCreated; _binding is cleared last because the lines before it
     * still read binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppLog.info("onDestroy : $this")
        binding.pagerField.unregisterOnPageChangeCallback(pageSelListener)
        binding.root.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener)
        // Switch-order history starts over with the next view.
        watchedCategories.clear()
        EventBus.getDefault().unregister(this)
        _binding = null
    }

    /**
     * Builds the adapter and wires the pager, the empty panel, the LiveData observers and
     * edge-swipe handling. The observers use viewLifecycleOwner, so they stop with the view.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.pagerField.offscreenPageLimit = 1

        adapter = CardPagerAdapter(requireActivity().supportFragmentManager, cardViewModel.repo, cardViewModel.categoryMap, binding.quizAnimView)
        binding.pagerField.adapter = adapter

        // While a card scrolls internally the pager stops taking swipes, so the two gestures do
        // not compete.
        adapter.setOnNesScrolling { scrolling ->
            binding.pagerField.isUserInputEnabled = !scrolling
        }

        binding.emptyField.menuBtn.setOnClickListener {
            EventBus.getDefault().post(CategoryEvent(true))
        }

        binding.emptyField.categoryField.setOnClickListener {
            EventBus.getDefault().post(CategoryEvent(true))
        }

        // The list button opens the full list: for a my list from the record getUserCustom
        // returns, with a toast when there is none; for a category from the item
        // findItemByCategory returns, doing nothing when there is none.
        binding.emptyField.listField.setOnClickListener {
            UserSettingsHolder.let {
                setting ->
                if (setting.userModel.crrType != INVALID_POSITIION) {
                    cardViewModel.repo.getUserCustom(setting.userModel.crrType)?.let {
                        item ->
                        AllUserItemFragment(item.item_id, null, setting.userModel.crrType, cardViewModel.repo).show(parentFragmentManager, setting.getDialogKey().toString())
                    } ?: kotlin.run {
                        ViewHelper.showToast(binding.emptyField.listField, getString(R.string.empty_title), ToastType.NEGATIVE)
                    }
                } else {
                    setting.userModel.crrCategory.let {
                        DBUtils.findItemByCategory(it)?.let {
                            item ->
                            AllItemFragment(item.id, setting.userModel.crrCategory, cardViewModel.repo).show(parentFragmentManager, setting.getDialogKey().toString())
                        }
                    }
                }
            }
        }

        // Only the signal matters; the value is ignored and pullNextAction decides the next step.
        cardViewModel.listComplete.observe(viewLifecycleOwner) {
            pullNextAction()
        }

        // Refreshes the switch-order pages: each selected type's value from getOrderIndex, or each
        // selected category's value from getSubjectCount, goes into a StandardPageModel for the
        // adapter, and the pager restarts at loopInitPos.
        cardViewModel.crrItem.observe(viewLifecycleOwner) {
            item ->
            val enableBookmark = cardViewModel.hasBookmark()

            AppLog.info("crrItem Observed")
            var map = hashMapOf<Int, Int>()
            UserSettingsHolder.let {
                setting ->
                if (setting.userModel.crrType != INVALID_POSITIION) {
                    setting.userModel.selectedMyList.forEach {
                        map[it] = cardViewModel.repo.getOrderIndex(it)
                    }

                    // The my-list model is keyed with crrType; the category model is keyed with
                    // the current item's category code.
                    adapter.replaceStandard(StandardPageModel(map, UserSettingsHolder.userModel.crrType))
                } else {
                    setting.userModel.selectedCategories.forEach {
                        map[it] = cardViewModel.repo.getSubjectCount(it)
                    }

                    map.forEach {
                        AppLog.error("Key : ${it.key}, Value : ${it.value}")
                        DBUtils.findItemById(it.value)?.let {
                            item ->
                            AppLog.debug("Val Item : ${item.logStrData()}")
                        }
                    }

                    adapter.replaceStandard(StandardPageModel(map, item.category_code))
                }

                val crrData = adapter.getSwitchCard(loopInitPos)
                // A card at the start page means there is something to show, so the empty panel is
                // cleared and the bookmark toast picks its text: true when the bookmark is that
                // card, false when no bookmark is set (id 0 or less), no toast otherwise.
                if (crrData != null) {

                    handleEmpty(false)

                    val bookmarkId = cardViewModel.getBookmarkId(false)

                    if (bookmarkId == crrData.itemId) showBookmarkToast(true) else
                        if (bookmarkId <= 0)
                            showBookmarkToast(false)

                } else {
                    pullNextAction()
                }

                val current = binding.pagerField.currentItem
                // ViewPager2 reports no selection when the page does not change, so when it was
                // already at loopInitPos the listener is called directly, with prevPosition reset
                // so its guard lets the page through.
                binding.pagerField.setCurrentItem(loopInitPos, false)

                if (current == loopInitPos) {
                    prevPosition = INVALID_POSITIION
                    pageSelListener.onPageSelected(current)
                }

                if (createdFlag) {
                    AppLog.debug("hasBookmark : $enableBookmark" +
                            " , wasSlide : ${setting.isNextSlide()}, slideOk : ${setting.isSlideOk()}" +
                            " isRenewBookMark : ${setting.isRenewBookmark()}")
                    AppLog.debug("hasBookmark :: ${cardViewModel.repo.getSubjectCount(9)}, 2 : ${cardViewModel.repo.getSubjectCount(10)}")

                    // On the first update only, a pending slide with a bookmark just clears the
                    // slide and renew flags here; the cardList observer also moves one card
                    // forward in that case.
                    if (enableBookmark && setting.isSlideOk() && !setting.isRenewBookmark()) {
                        setting.setSlideOk(false)
                        setting.setRenewBookmark(false)
                    }

                    createdFlag = false
                }
            }



        }

        // cardList observed
        cardViewModel.cardList.observe(viewLifecycleOwner) {
            AppLog.info("cardList Observed")

            // An empty filtered list hands over to pullNextAction; otherwise the panel is cleared
            // and the new list goes to the adapter.
            if (it.filterList.isEmpty()) {
                pullNextAction()
            } else {
                handleEmpty(false)

                val enableBookmark = cardViewModel.hasBookmark()

                // Reset before the data changes so the first page selected in the new list is
                // handled even if its number equals the old one.
                prevPosition = INVALID_POSITIION
                adapter.replaceDatas(it.filterList, it.realCount)

                UserSettingsHolder.let {
                    setting ->
                    if (setting.userModel.repeatEvent?.isRepeat == true) {
                        // During a repeat the pager lands on crrIndex inside the block starting at
                        // filterList.size * loopInitPos: 20 cards and crrIndex 3 give page 200003.
                        // A repeat larger than the list shows a toast first.
                        setting.userModel.repeatEvent?.let {
                            event ->
                            if (event.repeatSize > it.filterList.size) {
                                ViewHelper.showToast(binding.root, getString(R.string.repeat_remain_msg))
                            }

                            // Bookmark toasts are for category mode only; in a repeat the text
                            // depends on whether the repeat started past index 0.
                            if (setting.userModel.crrType == INVALID_POSITIION)
                                showBookmarkToast(event.startIndex != 0)
                            binding.pagerField.setCurrentItem(event.crrIndex + it.filterList.size * loopInitPos, false)
                        }

                    } else {
                        if (setting.userModel.crrType == INVALID_POSITIION) {
                            showBookmarkToast(enableBookmark)
                        }

                        // Without a repeat the start page is the bookmark's page, or 0 when there
                        // is no bookmark or getPage returns INVALID_POSITIION.
                        var pos = if (enableBookmark)
                            adapter.getPage(cardViewModel.getBookmarkId())
                        else
                            0

                        if (pos == INVALID_POSITIION) pos = 0
                        AppLog.warn("CardListObserve : onPageSelected ::, bookmarkId : ${cardViewModel.getBookmarkId()}, $pos")

                        // Standard order lands on pos and calls the listener directly if the pager
                        // was already there. Random order lands in the block at size * 3000 and
                        // calls the listener directly; a second report of a page the first already
                        // stored is dropped by the guard in onPageSelected. Other orders do not
                        // move the pager here.
                        if (setting.userModel.currentStudyOrder == UserSettingsModel.STUDY_ORDER_STANDARD) {
                            val current = binding.pagerField.currentItem
                            binding.pagerField.setCurrentItem(pos, false)
                            if (current == pos) {
                                pageSelListener.onPageSelected(current)
                            }
                        } else if (setting.userModel.currentStudyOrder == UserSettingsModel.STUDY_ORDER_RANDOM) {
                            binding.pagerField.setCurrentItem(it.filterList.size * 3000 + pos, false)
                            pageSelListener.onPageSelected(it.filterList.size * 3000 + pos)
                        }

                        adapter.getItem(pos)?.let {
                            item ->
                            setting.getCombo().let {
                                // The quiz hint shows at most once per selection or completion,
                                // and only in quiz mode for a card with no quiz record.
                                if (it == 0 && quizToastable && setting.cardMode == 0) {
                                    if (cardViewModel.repo.getUserCustomByItem(UserCustom.TYPE_QUIZ_VIEW_COUNT, item.id) == null) {
                                        ViewHelper.showToast(
                                                binding.root,
                                                getString(R.string.quiz_study_alert),
                                                ToastType.NEGATIVE
                                        )
                                        quizToastable = false
                                    }
                                }
                            }
                        }
                    }

                    // On the first list after creation, a pending slide with a bookmark clears the
                    // slide flags and moves one card forward.
                    if (createdFlag) {
                        if (enableBookmark && setting.isNextSlide() && setting.isSlideOk() && !setting.isRenewBookmark()) {
                            setting.setSlideOk(false)
                            setting.setRenewBookmark(false)
                            onMoveCard(CardMoveEvent(1))
                        }

                        createdFlag = false
                    }

                    // The bookmark toast is one-shot per load and is disarmed here whether or not
                    // it was shown.
                    toastAble = false
                    // With learned cards hidden and the selection complete, the all-learned panel
                    // follows the list.
                    if (isAllItemComplete()) {
                        showAllLearnPopup()
                    }
                }
            }
        }

        // Registered after the observers are set up; onDestroyView unregisters it.
        binding.pagerField.registerOnPageChangeCallback(pageSelListener)

        // Child 0 of ViewPager2 is its inner RecyclerView, so this listener sees touches before
        // paging does, and a drag marks the move as the user's. At the edges SwipeLayout turns an
        // overscroll into an action: both directions on a single card, start on the first page
        // with a toast, end on the last page with pullNextAction; elsewhere false leaves the touch
        // to the pager.
        binding.pagerField.getChildAt(0).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                isUserAction = true
            }

            if (binding.pagerField.currentItem == 0 && adapter.itemCount == 1) {
                binding.swipeView.handleSwipe(event, SwipeLayout.Direction.START_END, pullNextAction)
            } else if (binding.pagerField.currentItem <= 0) {
                binding.swipeView.handleSwipe(event, SwipeLayout.Direction.START) {
                    ViewHelper.showToast(binding.root, getString(R.string.first_item))
                }
            } else if (binding.pagerField.currentItem == adapter.itemCount - 1) {
                binding.swipeView.handleSwipe(event, SwipeLayout.Direction.END, pullNextAction)
            } else {
                false
            }
        }
    }

    /**
     * Handles a new selection from the category screen: resets the page guard and re-arms the quiz
     * hint and the bookmark toast for the list that follows. A null checkedList only resets these
     * flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadChanged(selectCategoryEvent: SelectCategoryEvent) {
        prevPosition = INVALID_POSITIION
        quizToastable = true
        toastAble = true

        // An empty selection, a selection not fully learned, or any selection while learned cards
        // are visible, opens the selection dialog. Otherwise the selection is applied directly,
        // with the first entry as current.
        selectCategoryEvent.checkedList?.let {
            if (it.isEmpty() || !isAllItemComplete(selectCategoryEvent.type, it, true)) {
                showSelectCategoryDialog(selectCategoryEvent.type, it)
            } else {
                UserSettingsHolder.let {
                    setting ->
                    setting.resetSelection()
                    // Type 1 takes the my-list path; it[0] exists because an empty list took the
                    // dialog branch.
                    if (selectCategoryEvent.type == 1) {
                        setting.setSelectedMyList(it)
                        setting.setCurrentType(it[0])
                    } else {
                        // resetSelection leaves the subject's first category selected and
                        // setSelectedCategories adds to it, so the selection is cleared first.
                        setting.clearSelection()
                        setting.setSelectedCategories(it)
                        setting.setCurrentCategory(it[0])
                        // The category's saved position is restored as its selection.
                        setting.selectCategory(it[0], setting.getSavedPosition(it[0]))
                    }
                    // The order picked on the selection screen becomes the study order only when
                    // the selection is applied.
                    setting.userModel.currentStudyOrder = setting.userModel.tempStudyOrder
                }
                sendOrderToFirebase()
                cardViewModel.loadCardList()
            }
        }
    }

    /**
     * Open selection dialog, or null; a second dialog is refused while it is set.
     */
    var selectCategoryDialog : CategorySelectDialog? = null

    fun showSelectCategoryDialog(type: Int, checkedList: List<Int>?) {
        if (selectCategoryDialog != null) return
        // The same mutable list is given to the dialog and to the applier on dismiss.
        val checked = mutableListOf<Int>()
        checkedList?.forEach {
            item ->
            checked.add(item)
        }
        selectCategoryDialog = CategorySelectDialog(type, checked).also {
            it.show(requireActivity().supportFragmentManager, "CategorySelectDialog")
            it.setDismissAction {
                // Applies the checked list; an empty one keeps the previous selection.
                CategorySelectionApplier(checked, this).applySelection()
            }

            // Choosing a new selection clears the reference, so the dialog can be shown again.
            it.setSelectNewAction { selectCategoryDialog = null }
        }

        // Reset so the page shown after the dialog is handled.
        prevPosition = INVALID_POSITIION
    }

    /** A long press on a card's goal reminder opens the goals too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoalLongClick(event: GoalLongClickEvent) = onOpenGoalReminder(GoalReminderEvent(true))

    /**
     * Opens the goal screen on tab 1; does nothing while the fragment is not attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenGoalReminder(event: GoalReminderEvent) {
        activity?.let {
            val intent = Intent(context, GoalReminderActivity::class.java)
            intent.putExtra("TAB_TYPE", 1)
            startActivity(intent)
        }
    }

    override fun onResume() {
        AppLog.info("onResume")
        super.onResume()

        // Speaks the card held back while the screen was off, once.
        toSpeakItem?.autoTTS()
        toSpeakItem = null
    }

    override fun onPause() {
        super.onPause()
        AppLog.info("onPause")
    }

    /**
     * From the card list: in a repeat, jumps to the matching card inside the block at
     * filterList.size * loopInitPos without reloading; otherwise makes the card's type or category
     * current, bookmarks the card and reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectItem(event : SelectableItem) {
        if (UserSettingsHolder.userModel.repeatEvent?.isRepeat == true) {
            // Each matching card moves the pager, so with several matches the last one decides the
            // page.
            adapter.itemList.forEachIndexed { index, itemModel ->
                if (itemModel.itemId == event.itemId) {
                    AppLog.info("Index : $index, model $itemModel")
                    cardViewModel.cardList.value?.let {
                        binding.pagerField.setCurrentItem(it.filterList.size * loopInitPos + index, false)
                    }
                }
            }
        } else if (UserSettingsHolder.userModel.crrType != INVALID_POSITIION) {
            UserSettingsHolder.setCurrentType(event.type)
            cardViewModel.setBookmark(event.itemId, INVALID_POSITIION, event.type)
            cardViewModel.loadCardList()
        } else {
            UserSettingsHolder.setCurrentCategory(event.categoryId)
            cardViewModel.setBookmark(event.itemId, event.categoryId)
            cardViewModel.loadCardList()
        }

        activity?.let {
            UserSettingsHolder.logFirebaseEvent(
                    it,
                    "tmtm_all_list_card_item_click"
            )
        }
    }

    override fun onStart() {
        super.onStart()
        AppLog.info("onStart")
        UserSettingsHolder.let {
            setting ->
            if (setting.userModel.repeatEvent?.isRepeat == true) {
                setting.userModel.repeatEvent?.let {
                    // A stored repeat whose endTime has passed shows the end dialog when the
                    // fragment starts.
                    event -> if (Date().time >= event.endTime)
                        showRepeatEndDialog()
                }
            }
        }
    }

    /**
     * Shows the completion dialog, at most one at a time. Category and type are read when it
     * opens, so dismissing it clears the bookmarks of that selection even if the settings changed
     * meanwhile.
     */
    fun showCompleteDialog() {
        AppLog.error("showCompleteDialog")
        if (completeDialog != null) return

        val crr = UserSettingsHolder.userModel.crrCategory
        val type = UserSettingsHolder.userModel.crrType
        completeDialog = CategoryCompleteDialog().also {
            it.show(requireActivity().supportFragmentManager, "CategoryCompleteDialog")
            it.setDismissAction {
                cardViewModel.removeBookmark(crr)
                cardViewModel.removeStudyTypeBookmark(type)

                // A running repeat is moved onto the current selection: a category restarts at its
                // bookmark index, a my-list type at 0, and the type wins when both are valid
                // because it is checked last.
                UserSettingsHolder.let {
                    setting ->
                    setting.userModel.repeatEvent?.let {
                        event ->
                        if (setting.userModel.crrCategory != INVALID_POSITIION) {
                            event.categoryId = setting.userModel.crrCategory
                            event.startIndex = cardViewModel.getBookmarkIndex(setting.userModel.crrCategory)
                        }
                        if (setting.userModel.crrType != INVALID_POSITIION) {
                            event.studyType = setting.userModel.crrType
                            event.startIndex = 0
                        }
                    }
                }

                // Re-arms the one-shot toasts and reloads; clearing completeDialog lets a later
                // completion open the dialog again.
                toastAble = true
                quizToastable = true
                cardViewModel.loadCardList()
                completeDialog = null
            }

            // Choosing a new selection during a repeat first asks through a two-button dialog;
            // CompleteResultHandler gets the answer, and category selection opens only on confirm.
            // Without a repeat it opens at once and this dialog is dismissed.
            it.setSelectNewAction {
                if (UserSettingsHolder.userModel.repeatEvent?.isRepeat == true) {
                    TwoButtonDialog("", "카테고리를 다시 선택하면 반복기능이 꺼집니다. 계속하시겠습니까?") {
                                confirmed ->
                                CompleteResultHandler(this).onResult(confirmed)
                                if (confirmed) EventBus.getDefault().post(CategoryEvent(true))
                    }.show(requireActivity().supportFragmentManager, "RepeatCancel")
                } else {
                    EventBus.getDefault().post(CategoryEvent(true))
                    completeDialog?.dismiss()
                    completeDialog = null
                }
            }
        }
        // Reset so the page shown after the dialog is handled again.
        prevPosition = INVALID_POSITIION
    }
}
