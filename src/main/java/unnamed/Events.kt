package unnamed

import com.zenvono.datas.ThemeModel

// The events the screens post and receive through EventBus, one class for each.

class AdInfoEvent

class AdStartEvent

class AppOpenEvent

class AllListTabRefreshEvent

/** The card list dialog with this tag was closed. */
class CardListClosedEvent(val tag: String)

/** 0 moves to the previous card, 1 to the next. */
class CardMoveEvent(val direction: Int)

/** Asks the host to open (true) the category picker. */
class CategoryEvent(val isOpen: Boolean)

class CheckedAllFalseEvent

class DdayResetEvent(val isOn: Boolean)

/** isChecked: every row is checked; count: rows marked for deletion. */
class DeleteModeEvent(val isChecked: Boolean, val count: Int)

class DialogItemEvent

class EditModeEvent(val isEditMode: Boolean)

class FontChangedEvent(val tag: String)

class GoalCountEvent(val count: Int)

class GoalLongClickEvent

class GoalReminderEvent(val isOn: Boolean)

class GoalReminderRefreshEvent

class HideWordOffEvent

/** A unit or subject was opened; isAllLearned when all of its cards are learned. */
class ItemCheckedEvent(val code: Int, val isAllLearned: Boolean)

class LearnVisibleEvent

/** The list switch for learned cards changed; isLearned is true when they are hidden. */
class ListShowLearnedEvent(val isLearned: Boolean)

/** The content download ended: sample when only the sample content is in, success unless it failed. */
class LoadCompleteEvent(private val sample: Boolean = false, private val success: Boolean = true) {
    fun getSample(): Boolean = sample

    fun isSuccess(): Boolean = success
}

class OnOffEvent

class PageIdleEvent

class RefreshEvent

class ReloadEvent(val isReload: Boolean)

class RepeatResetEvent(val isReset: Boolean)

class ScrollToTopEvent

class SearchResultEvent(private val keyword: String) {
    fun keyword(): String = keyword
}

/** type 1 selects user lists, any other type categories; checkedList holds their codes. */
class SelectCategoryEvent(val type: Int, val checkedList: List<Int>?)

class SelectionResetEvent

class ShowTypeEvent(val type: Int)

class StudyLevelEvent(val level: Int)

class ThemeEvent(val theme: ThemeModel)

class UnitChangedEvent

class UpdateListEvent
