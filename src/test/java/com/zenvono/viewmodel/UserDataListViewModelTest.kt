/*
 * Tests UserDataListViewModel on a fixture with two subjects. Category 101 (w1, w2) belongs to
 * subject 1 and 102 (w3) to subject 2; all three items are favourites and w1 is also a note.
 * getItems fills pages with one page per subject. saveTemp stores a new order within a page, and
 * updateCheckBox with deleteChecked removes the checked entries and resets the checked count.
 */
package com.zenvono.viewmodel

import com.zenvono.ContentServerTest
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.ItemModel
import com.zenvono.datas.SubjectModel
import com.zenvono.datas.UserCustom
import com.zenvono.model.db.DBUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import unnamed.StudyRepository

@RunWith(RobolectricTestRunner::class)
class UserDataListViewModelTest : ContentServerTest() {
    private lateinit var vm: UserDataListViewModel

    /**
     * Each page becomes the list of its entries' main fields, so whole pages can be compared at
     * once.
     */
    private fun words() = vm.pages.value!!.map { page -> page.subjects.map { it.itemModel.main_field_big } }

    @Before
    fun setUp() {
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        val items = listOf(1 to 101, 2 to 101, 3 to 102).map { (id, cat) ->
            ItemModel().apply { this.id = id; item_index = id; category_code = cat; main_field_big = "w$id" }
        }
        val realm = DBUtils.openRealm()
        realm.executeTransaction {
            it.insertOrUpdate(listOf(SubjectModel().apply { subject_code = 1; subject_name = "Science" },
                SubjectModel().apply { subject_code = 2; subject_name = "History" }))
            it.insertOrUpdate(listOf(CategoryModel().apply { category_code = 101; subject_code = 1 },
                CategoryModel().apply { category_code = 102; subject_code = 2 }))
            it.insertOrUpdate(items)
        }
        realm.close()
        // The user lists are filled only after the content is committed and the Realm closed.
        items.forEach { repo.addUserCustom(UserCustom.TYPE_FAVORITE, it) }
        repo.addUserCustom(UserCustom.TYPE_NOTE, items[0])
        vm = UserDataListViewModel(repo)
    }

    @After
    fun tearDown() {
        DBUtils.deleteDatabase()
    }

    @Test
    fun listsATypeBySubjectThenMovesAndDeletesEntries() {
        vm.getItems(UserCustom.TYPE_FAVORITE)
        // Entries are grouped by subject: subject 1's page holds w1 and w2, and subject 2's page
        // holds w3.
        assertEquals(listOf(listOf("w1", "w2"), listOf("w3")), words())

        // The reversed order is saved and then reloaded, so the page reads w2 then w1.
        vm.saveTemp(vm.pages.value!![0].subjects.reversed())
        vm.getItems(UserCustom.TYPE_FAVORITE)
        assertEquals(listOf(listOf("w2", "w1"), listOf("w3")), words())

        // After the reorder, entry 1 is w1; its flag is set on the model and then counted through
        // updateCheckBox.
        vm.pages.value!![0].subjects[1].isChecked = true
        vm.updateCheckBox(1, true)
        assertEquals(1, vm.checkedCount.value)
        vm.deleteChecked()
        // Deleting removes w1 from the favourites only, and the count falls back to 0.
        assertEquals(listOf(listOf("w2"), listOf("w3")), words())
        assertEquals(0, vm.checkedCount.value)
        // The other list keeps its entry.
        vm.getItems(UserCustom.TYPE_NOTE)
        assertEquals(listOf(listOf("w1")), words())
    }
}
