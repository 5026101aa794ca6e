/*
 * Tests the favorites list screen: favorites in two categories show one tab per subject. A drag
 * reorders the entries and the new order persists, and edit mode with delete removes a favorite.
 * Each page of the ViewPager2 holds its own RecyclerView of entries, which firstPage digs out
 * after the main looper has gone idle.
 */
package com.zenvono.views

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zenvono.R
import com.zenvono.SampleContentTest
import com.zenvono.adapters.UserDataAdapter
import com.zenvono.adapters.UserDataTabAdapter
import com.zenvono.datas.UserCustom
import com.zenvono.model.db.DBUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StudyRepository

@RunWith(RobolectricTestRunner::class)
class UserDataListActivityTest : SampleContentTest() {
    /**
     * Opens the list screen for the favorite type, with the type passed under FIELD_TYPE as the
     * settings screen does, and runs it to resumed.
     */
    private fun open() = Robolectric.buildActivity(UserDataListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), UserDataListActivity::class.java).putExtra(UserCustom.FIELD_TYPE, UserCustom.TYPE_FAVORITE)).setup().get()

    private fun firstPage(activity: UserDataListActivity): RecyclerView {
        // Idles the main looper so the ViewPager2 and the nested list lay out before their view
        // holders are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The first child of a ViewPager2 is its internal RecyclerView of pages; position 0 is the
        // first tab's page.
        val pages = activity.requireViewById<ViewPager2>(R.id.view_pager).getChildAt(0) as RecyclerView
        return (pages.findViewHolderForAdapterPosition(0) as UserDataTabAdapter.ItemViewHolder).binding.itemList
    }

    private fun words(list: RecyclerView) = (list.adapter as UserDataAdapter).list.map { it.itemModel.main_field_big }

    @Test
    fun showsTheFavoritesBySubjectAndMovesAndDeletesThem() {
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        // The cards of a second subject, as the category picker downloads them.
        val words = runBlocking { repo.getItems(0, 201).result }
        DBUtils.openRealm().apply { executeTransaction { it.insertOrUpdate(words) } }.close()
        // Makes favorites of items 1001 and 1002 in category 101 and of item 1007 in category 201,
        // which gives the two tabs.
        listOf(1001 to 101, 1002 to 101, 1007 to 201).forEach { (id, category) -> repo.toggleFavorite(id, category) }
        var activity = open()
        val tabs = activity.requireViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Science", "Words"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        var list = firstPage(activity)
        val before = words(list)
        // Compared as a set, because the test does not fix the starting order of the two entries.
        assertEquals(setOf("H", "O"), before.toSet())

        // A drag moves the first entry down, and the list keeps the new order.
        val tabAdapter = activity.requireViewById<ViewPager2>(R.id.view_pager).adapter as UserDataTabAdapter
        // Calls the drag callback directly to move position 0 onto position 1.
        tabAdapter.touchHelperCallback.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        // Reopens the screen, so the reversed order must come from what was saved.
        activity = open()
        list = firstPage(activity)
        assertEquals(before.reversed(), words(list))

        // In the edit mode a tapped entry is checked, and delete removes it from the favorites.
        activity.requireViewById<Button>(R.id.btn_edit).performClick()
        list = firstPage(activity)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.requireViewById<Button>(R.id.btn_delete).performClick()
        assertEquals(listOf(before[0]), words(firstPage(activity)))
        // The tapped entry was at position 0, which after the move is before[1]; its word decides
        // whether item 1001 ("H") or 1002 is the one that must no longer be a favorite.
        assertFalse(repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, if (before[1] == "H") 1001 else 1002))
    }
}
