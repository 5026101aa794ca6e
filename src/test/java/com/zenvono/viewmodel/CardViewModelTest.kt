/*
 * Builds CardViewModel on the sample category 101 (cards 1001 to 1003) and checks the loaded list
 * and the bookmark. It then hides learned cards, marks 1002 learned and checks which cards the
 * reload keeps.
 */
package com.zenvono.viewmodel

import com.zenvono.SampleContentTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import unnamed.StudyRepository
import unnamed.UserSettingsHolder

@RunWith(RobolectricTestRunner::class)
class CardViewModelTest : SampleContentTest() {
    @Test
    fun loadsTheCategoryCardsKeepsItsBookmarkAndDropsHiddenLearnedCards() {
        val vm = CardViewModel(KoinJavaComponent.get(StudyRepository::class.java))
        UserSettingsHolder.setCurrentCategory(101)
        UserSettingsHolder.userModel.isLearnVisible = true
        vm.loadCardList()
        assertEquals(listOf(1001, 1002, 1003), vm.cardList.value!!.filterList.map { it.itemId })

        vm.setBookmark(1002, 101)
        assertEquals(1002, vm.getBookmarkId())
        // 1002 is the second of the three loaded cards, and its bookmark index reads 2.
        assertEquals(2, vm.getBookmarkIndex(101))

        vm.repo.setLearnedItem(1002, 101)
        UserSettingsHolder.userModel.isLearnVisible = false
        vm.loadCardList()
        assertEquals(listOf(1001, 1003), vm.cardList.value!!.filterList.map { it.itemId })
        // realCount still counts all three cards while the filtered list drops the hidden one.
        assertEquals(3, vm.cardList.value!!.realCount)
    }
}
