/*
 * Shows one category's small units or small years, depending on its order state, each with its
 * card count, and marks the bookmarked row. The rows are read through a realm that is closed
 * before the list is built. Between onStart and onStop the page listens on the event bus. A unit
 * change becomes a clear-all-checks event. A checked row opens its first card, or first unlearned
 * card, through clickListener. When there is none, it posts HideWordOffEvent and shows a toast.
 */
package com.zenvono.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.adapters.AllItemSmallAdapter
import com.zenvono.datas.AllItemUnitModel
import com.zenvono.model.db.DBUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.java.KoinJavaComponent
import unnamed.CheckedAllFalseEvent
import unnamed.HideWordOffEvent
import unnamed.ItemCheckedEvent
import unnamed.StudyRepository
import unnamed.UnitChangedEvent
import unnamed.UserSettingsHolder
import unnamed.ViewHelper

/**
 * Page 0 of AllItemFragment: the small units (order state 1) or small years (state 2) of a category with
 * their check boxes; "go" opens the unit's first card through clickListener(itemId, categoryId).
 */
class AllItemTabCategoryFragment(
    val categoryId: Int,
    val itemId: Int,
    val clickListener: (Int, Int) -> Unit
) : Fragment() {
    /** For the system, which recreates the page with its recreated dialog; that dialog closes itself and the page with it. */
    constructor() : this(0, 0, { _, _ -> })

    /**
     * This is read again on every access, so onCreateView and a later ItemCheckedEvent follow
     * whatever the order state is at that moment.
     */
    private val isYear get() = UserSettingsHolder.getCategoryOrderState(categoryId) == 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val units = ArrayList<AllItemUnitModel>()
        val realm = DBUtils.openRealm()
        if (isYear) {
            // Rows come big year by big year, with each big year's small years in the order
            // getSmallYears returns.
            for (big in DBUtils.getBigYears(realm, categoryId)) for (small in DBUtils.getSmallYears(realm, big.big_year_code)) {
                // Only the size of the card list is kept, as the row's count. The row carries its
                // small code and its big code.
                units.add(AllItemUnitModel(small.name, DBUtils.getCardsBySmallYear(realm, small.small_year_code).size, small.small_year_code, big.big_year_code))
            }
        } else {
            // The same nesting as above, for units: rows go big unit, then its small units.
            for (big in DBUtils.getBigUnits(realm, categoryId)) for (small in DBUtils.getSmallUnits(realm, big.big_unit_code)) {
                units.add(AllItemUnitModel(small.name, DBUtils.getCardsBySmallUnit(realm, small.small_unit_code).size, small.small_unit_code, big.big_unit_code))
            }
        }
        // All counts are taken before the realm is closed; only plain row models outlive it.
        realm.close()
        val item = DBUtils.findItemById(itemId)
        // The bookmark is the item's small code of the kind shown, or -1 when the item is not
        // found. For example, in year state an item with small_year_code 12 marks the row whose
        // code is 12.
        val bookmark = if (item == null) -1 else if (isYear) item.small_year_code else item.small_unit_code
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AllItemSmallAdapter(units, categoryId, bookmark, KoinJavaComponent.get(StudyRepository::class.java))
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnitChanged(event: UnitChangedEvent) {
        // Any unit change clears every check box through a second event rather than directly.
        EventBus.getDefault().post(CheckedAllFalseEvent())
    }

    /** Opens the unit's first card; with learned cards hidden, its first unlearned one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemChecked(event: ItemCheckedEvent) {
        val realm = DBUtils.openRealm()
        // event.code is taken as a small year code or a small unit code, following the current
        // isYear.
        val cards = if (isYear) DBUtils.getCardsBySmallYear(realm, event.code) else DBUtils.getCardsBySmallUnit(realm, event.code)
        realm.close()
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        // With learned cards shown this takes the first card. Otherwise it takes the first card
        // with no user custom record; for cards A (learned) and B, that is B.
        val card = if (UserSettingsHolder.userModel.isLearnVisible) cards.firstOrNull() else cards.firstOrNull { !repo.hasUserCustom(it.itemId) }
        if (card != null) {
            clickListener(card.itemId, card.categoryId)
        } else {
            // This is reached when the unit has no cards, or when every card is learned while
            // learned cards are hidden.
            EventBus.getDefault().post(HideWordOffEvent())
            ViewHelper.showToast(requireView(), getString(R.string.hide_word_off_noti))
        }
    }
}
