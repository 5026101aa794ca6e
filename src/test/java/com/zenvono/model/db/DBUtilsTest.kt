/*
 * Runs DBUtils against a small Realm fixture written in setUp: subject 1, categories 101
 * (Elements) and 102 (Planets), five items, big unit 11 and small units 111 and 112. tearDown
 * deletes the database, so each test starts from the same fixture. The tests cover category and
 * item queries, text search, stepping to the next card in a category or in the favourites list,
 * unit listings, when deletion happens, and the Realm key. The repository comes from Koin on each
 * access, because TestApp stops Koin after every test.
 */
package com.zenvono.model.db

import android.util.Base64
import com.zenvono.ContentServerTest
import com.zenvono.datas.BigUnit
import com.zenvono.datas.CategoryModel
import com.zenvono.datas.ItemModel
import com.zenvono.datas.SmallUnit
import com.zenvono.datas.SubjectModel
import com.zenvono.datas.UserCustom
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import unnamed.KeyStoreManager
import unnamed.PrefHelper
import unnamed.StudyRepository
import unnamed.UserSettingsHolder

@RunWith(RobolectricTestRunner::class)
class DBUtilsTest : ContentServerTest() {

    /**
     * A getter rather than a stored value, so each test reads the repository from its own Koin.
     */
    private val repo: StudyRepository get() = KoinJavaComponent.get(StudyRepository::class.java)

    /**
     * item_index equals the id, so card order follows the ids. Every item sits in big unit 11, and
     * small_unit_index equals the unit code.
     */
    private fun item(id: Int, category: Int, text: String, unit: Int = 0, unused: String = "n", desc: String = "") =
        ItemModel().apply {
            this.id = id; item_index = id; category_code = category; main_field_big = text; desc1 = desc
            this.unused = unused; big_unit_code = 11; small_unit_code = unit; small_unit_index = unit
        }

    private fun category(code: Int, name: String, index: Int, provision: Int) = CategoryModel().apply {
        // quiz_type is derived from provision: provision 0 gives quiz type 1 (Elements), and
        // provision 1 gives 0 (Planets).
        category_code = code; category_name = name; category_index = index; subject_code = 1; quiz_type = 1 - provision
        this.provision = provision
    }

    /**
     * The index equals the code, so Alkali (111) sorts before Noble (112) although it is inserted
     * after it.
     */
    private fun smallUnit(code: Int, name: String) = SmallUnit().apply { small_unit_code = code; big_unit_code = 11; index = code; this.name = name }

    @Before
    fun setUp() {
        val realm = DBUtils.openRealm()
        realm.executeTransaction {
            it.insertOrUpdate(SubjectModel().apply { subject_code = 1; subject_index = 0 })
            // Planets is inserted first but has index 1 against Elements' 0, so category order
            // follows the index, not the insertion order.
            it.insertOrUpdate(listOf(category(102, "Planets", 1, 1), category(101, "Elements", 0, 0)))
            // Item 4 is marked unused "y", and item 5 lies in 102 with "HYDROGEN" only in upper
            // case in its description. Both cases are checked by the counts and the search.
            it.insertOrUpdate(listOf(item(1, 101, "Hydrogen", 111), item(2, 101, "Helium", 112), item(3, 101, "Lithium", 111),
                item(4, 101, "Hydrogen oxide", unused = "y"), item(5, 102, "Mars", desc = "no HYDROGEN here")))
            it.insertOrUpdate(BigUnit().apply { big_unit_code = 11; category_code = 101; name = "Light" })
            it.insertOrUpdate(listOf(smallUnit(112, "Noble"), smallUnit(111, "Alkali")))
        }
        // Closing here lets opensAndQueriesTheContent expect no open Realm instances at its end.
        realm.close()
    }

    @After
    fun tearDown() {
        DBUtils.deleteDatabase()
    }

    @Test
    fun opensAndQueriesTheContent() {
        assertEquals(listOf("Elements", "Planets"), DBUtils.getCategories().map { it.category_name })
        assertEquals("Helium", DBUtils.findItemById(2)!!.main_field_big)
        // Only items 1, 2 and 3 count; item 4 in 101 is excluded by its unused "y".
        assertEquals(3, DBUtils.countItemsInCategory(101))
        // Category 101 has quiz_type 1.
        assertTrue(DBUtils.isQuizCategory(101))
        assertEquals(101, DBUtils.getCurrentCategoryCode())
        // The item is read after the Realm it came from is closed.
        assertEquals("Hydrogen", DBUtils.findItemByCategory(101)!!.main_field_big)
        // A random quiz of a category with none left to draw is null.
        assertNull(DBUtils.getRandomQuiz(101, emptyList()))
        // Every Realm that the calls above opened has been closed again.
        assertEquals(0, Realm.getGlobalInstanceCount(DBUtils.getConfig()))
    }

    @Test
    fun searchesTextCaseInsensitivelyOutsideRestrictedCategoriesUnlessAsked() {
        val realm = DBUtils.openRealm()
        // Without the flag, only item 1 matches. With it, item 5 of category 102 (provision 1)
        // also matches, through its upper-case description. Item 4 matches in neither case.
        assertEquals(listOf(1), DBUtils.searchItemsAll(realm, "hydro", false).map { it.id })
        assertEquals(listOf(1, 5), DBUtils.searchItemsAll(realm, "hydro", true).map { it.id })
        realm.close()
    }

    @Test
    fun nextCardInCategoryAndInCustomList() {
        UserSettingsHolder.setCurrentCategory(101)
        // Without cycling, the step after 1 is 2; past the last card, 3, there is none.
        assertEquals(2, DBUtils.nextCardNoCycle(101, 1, repo)!!.itemId)
        assertNull(DBUtils.nextCardNoCycle(101, 3, repo))
        // With cycling, direction 1 from card 3 wraps to 1, and direction -1 from card 1 wraps to
        // 3.
        assertEquals(1, DBUtils.nextCardWithCycle(101, 3, 1, repo).itemId)
        assertEquals(3, DBUtils.nextCardWithCycle(101, 1, -1, repo).itemId)
        // A learned item is skipped while learned items are hidden.
        repo.setLearnedItem(2, 101)
        UserSettingsHolder.userModel.isLearnVisible = false
        // Card 2 is learned and hidden, so the step from 1 lands on 3.
        assertEquals(3, DBUtils.nextCardNoCycle(101, 1, repo)!!.itemId)

        repo.toggleFavorite(3, 101)
        repo.toggleFavorite(1, 101)
        UserSettingsHolder.setCurrentType(UserCustom.TYPE_FAVORITE)
        // The favourites' order depends on the user's last order setting, so the test compares
        // against the list's own order rather than fixed ids.
        val list = repo.getCustomsOrdered(UserCustom.TYPE_FAVORITE, UserSettingsHolder.userModel.getLastOrder(UserCustom.TYPE_FAVORITE))
            .map { it.item_id }
        val next = DBUtils.nextCardNoCycle(UserCustom.TYPE_FAVORITE, list[0], repo)!!
        assertEquals(list[1], next.itemId)
        // A card from a user list carries the list type in place of a category.
        assertEquals(UserCustom.TYPE_FAVORITE, next.type)
        assertNull(DBUtils.nextCardNoCycle(UserCustom.TYPE_FAVORITE, list[1], repo))

        // With every card of the category learned and hidden, stepping on gives its first card.
        UserSettingsHolder.setCurrentCategory(101)
        repo.setLearnedItem(1, 101)
        repo.setLearnedItem(3, 101)
        // Card 1 comes back even though it is learned too.
        assertEquals(1, DBUtils.nextCardWithCycle(101, 3, 1, repo).itemId)
    }

    @Test
    fun listsUnitsWithTheirCards() {
        val realm = DBUtils.openRealm()
        assertEquals(listOf("Light"), DBUtils.getBigUnits(realm, 101).map { it.name })
        // Small units come in index order, and small unit 111 holds items 1 and 3.
        assertEquals(listOf("Alkali", "Noble"), DBUtils.getSmallUnits(realm, 11).map { it.name })
        assertEquals(listOf(1, 3), DBUtils.getCardsBySmallUnit(realm, 111).map { it.itemId })
        realm.close()
        // getUnitMap nests category, then big unit, then small unit codes.
        assertEquals(setOf(111, 112), DBUtils.getUnitMap()[101]!![11]!!.keys)
        assertFalse(DBUtils.hasBigYears(101))
    }

    @Test
    fun deletesTheDatabaseOnlyWhenNoRealmIsOpen() {
        // The flag is set first so the test can see deletion clear it.
        PrefHelper.putBoolean("key_sample_db_complete", true)
        val open = DBUtils.openRealm()
        // With a Realm still open, deleteDatabase leaves the content in place; once it is closed,
        // the delete goes through and clears the flag.
        DBUtils.deleteDatabase()
        assertTrue(DBUtils.hasItems())
        open.close()
        DBUtils.deleteDatabase()
        assertFalse(DBUtils.hasItems())
        assertFalse(PrefHelper.getBoolean("key_sample_db_complete"))
    }

    @Test
    fun realmKeyIsCreatedOnceAndKeptEncrypted() {
        val key = KeyStoreManager.INSTANCE.getOrCreateRealmKey()
        // Realm encryption keys are 64 bytes.
        assertEquals(64, key.size)
        assertArrayEquals(key, KeyStoreManager.INSTANCE.getOrCreateRealmKey())
        // The stored preference does not contain the raw key in Base64, so the key is not kept in
        // that plain form.
        assertFalse(PrefHelper.get("enc_db_key")!!.contains(Base64.encodeToString(key, Base64.NO_WRAP)))
    }
}
