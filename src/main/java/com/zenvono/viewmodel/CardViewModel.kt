package com.zenvono.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvono.datas.CardModel
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.INVALID_POSITIION
import com.zenvono.datas.ItemModel
import com.zenvono.datas.UserSettingsModel
import com.zenvono.model.db.DBUtils
import unnamed.StudyRepository
import unnamed.UserSettingsHolder

/**
 * The cards of the main screen: the deck of the selected category or user list (learned cards
 * dropped while they are hidden), the bookmark of each category and list, and the end of a list.
 * In switch order the cards follow the bookmarks, so only the current item is given.
 */
class CardViewModel(val repo: StudyRepository) : ViewModel() {

    /** The cards to show, and the size of the deck before learned cards were dropped. */
    data class CardList(val filterList: List<CardModel>, val realCount: Int)

    /**
     * Kept open while the view model lives: the entries of categoryMap are read from it, and the cards are loaded
     * through it.
     */
    private val realm = DBUtils.openRealm()

    val categoryMap: HashMap<Int, CategoryModel> = DBUtils.getCategoryMap(realm)

    private val _cardList = MutableLiveData<CardList>()
    val cardList: LiveData<CardList> = _cardList

    private val _crrItem = MutableLiveData<ItemModel>()
    val crrItem: LiveData<ItemModel> = _crrItem

    private val _listComplete = MutableLiveData<Boolean>()
    val listComplete: LiveData<Boolean> = _listComplete

    fun loadCardList() {
        val model = UserSettingsHolder.userModel
        if (model.currentStudyOrder == UserSettingsModel.STUDY_ORDER_SWITCH) {
            val item = DBUtils.findItemById(getBookmarkId())
            if (item != null) _crrItem.value = item else endData()
            return
        }
        val cards = DBUtils.getCardItems(realm)
        val filterList = if (model.isLearnVisible) cards else cards.filter { !repo.hasUserCustom(it.itemId) }
        _cardList.value = CardList(filterList, cards.size)
    }

    /** A user list's bookmark when type is given, else the category's. */
    fun setBookmark(itemId: Int, categoryId: Int = INVALID_POSITIION, type: Int = INVALID_POSITIION) {
        repo.insertOrUpdateBookmark(itemId, categoryId, type)
        repo.saveLastPosition(categoryId, type)
    }

    /**
     * The bookmarked item of the current list or category; without one, the first item of the
     * category when withFirst, else INVALID_POSITIION.
     */
    fun getBookmarkId(withFirst: Boolean = true): Int {
        val model = UserSettingsHolder.userModel
        if (model.crrType != INVALID_POSITIION) return repo.getOrderIndex(model.crrType)
        val id = repo.getSubjectCount(model.crrCategory)
        return if (id <= 0 && withFirst) DBUtils.getFirstItemId(model.crrCategory) else id
    }

    fun hasBookmark(): Boolean = getBookmarkId(false) > 0

    /** The 1-based position of the category's bookmark in its order, 0 without one. */
    fun getBookmarkIndex(categoryCode: Int): Int {
        val id = repo.getSubjectCount(categoryCode)
        if (id <= 0) return 0
        return DBUtils.getItemPosition(categoryCode, id, UserSettingsHolder.getCategoryOrderState(categoryCode))
    }

    fun removeBookmark(categoryCode: Int) = repo.insertOrUpdateBookmark(INVALID_POSITIION, categoryCode)

    fun removeStudyTypeBookmark(type: Int) = repo.resetType(type)

    fun endData() {
        _listComplete.value = true
    }

    /** The index of the first card after the cards of the category, -1 when it is the last. */
    fun getNextCategoryIndex(categoryCode: Int): Int {
        val list = _cardList.value?.filterList ?: return -1
        val last = list.indexOfLast { it.categoryId == categoryCode }
        return if (last == -1 || last + 1 >= list.size) -1 else last + 1
    }

    /** The index of the category's first card, -1 when it has none. */
    fun getFirstCategoryIndex(categoryCode: Int): Int =
        _cardList.value?.filterList?.indexOfFirst { it.categoryId == categoryCode } ?: -1

    override fun onCleared() = realm.close()
}
