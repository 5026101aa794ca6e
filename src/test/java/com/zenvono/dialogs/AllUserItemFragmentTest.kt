/*
 * Exercises the user-list dialog AllUserItemFragment on the sample content. Each test first adds
 * favourites through the Koin StudyRepository and puts the list type into the user's
 * selectedMyList. It then starts a SiteListActivity, shows the dialog and idles the main looper.
 * page() finds a tab's child fragment by its class and returns its RecyclerView, used to toggle
 * subject rows, read badges and click entries. An entry's pick reaches onPicked over EventBus only
 * while the test is registered around the click.
 */
package com.zenvono.dialogs

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.SampleContentTest
import com.zenvono.adapters.AllItemListUserAdapter
import com.zenvono.datas.UserCustom
import com.zenvono.views.SiteListActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SelectableItem
import unnamed.StudyRepository
import unnamed.UserSettingsHolder

/** The favourites dialog (H and Fe of subject 1), hosted by itself in an activity. */
@RunWith(RobolectricTestRunner::class)
class AllUserItemFragmentTest : SampleContentTest() {
    /**
     * Stays null until a pick is posted during registration; the test reads it with !!.
     */
    private var picked: SelectableItem? = null

    @Subscribe
    fun onPicked(item: SelectableItem) {
        picked = item
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reified T lets the lookup match the tab fragment by its class; both tab fragments used here
     * have a RecyclerView as their root.
     */
    private inline fun <reified T : Fragment> page(dialog: AllUserItemFragment) =
        dialog.childFragmentManager.fragments.first { it is T }.requireView() as RecyclerView

    @Test
    fun checksASubjectAndJumpsToAnEntry() {
        val fav = UserCustom.TYPE_FAVORITE
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        // Favouriting 1001 and 1003 gives subject 1 two entries in the list.
        repo.toggleFavorite(1001, 101)
        repo.toggleFavorite(1003, 101)
        UserSettingsHolder.userModel.selectedMyList.add(fav)
        val host = Robolectric.setupActivity(SiteListActivity::class.java)
        val dialog = AllUserItemFragment(1003, null, fav, repo)
        dialog.show(host.supportFragmentManager, "0")
        idle()

        val check = page<AllItemTabCategoryUserFragment>(dialog).getChildAt(0).findViewById<CheckBox>(R.id.check_unit)
        check.performClick()
        // Unchecking the row is stored per list type and subject 1 in the repository, and a second
        // click stores it checked again.
        assertFalse(repo.isUnitChecked(fav, 1))
        check.performClick()
        assertTrue(repo.isUnitChecked(fav, 1))

        dialog.binding.viewPager.setCurrentItem(1, false)
        idle()
        val list = page<AllItemTabListUserFragment>(dialog)
        // The row is found by item id in the adapter's data rather than at a fixed position; rows
        // without a cardModel are skipped by the safe call.
        val row = (list.adapter as AllItemListUserAdapter).data.indexOfFirst { it.cardModel?.itemId == 1001 }
        EventBus.getDefault().register(this)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        EventBus.getDefault().unregister(this)
        // The pick carries the list type as well as the item and its category.
        assertEquals(listOf(1001, fav, 101), listOf(picked!!.itemId, picked!!.type, picked!!.categoryId))
        idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun choosingTheEmptyLearnedListShowsItEmptyWithoutLearnedBadges() {
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        repo.toggleFavorite(1001, 101)
        // selectedMyList is replaced with favourites then learned, and the learned list is then
        // chosen at spinner position 1.
        UserSettingsHolder.userModel.selectedMyList.run { clear(); addAll(listOf(UserCustom.TYPE_FAVORITE, UserCustom.TYPE_LEARNED)) }
        val host = Robolectric.setupActivity(SiteListActivity::class.java)
        val dialog = AllUserItemFragment(1001, null, UserCustom.TYPE_FAVORITE, repo)
        dialog.show(host.supportFragmentManager, "0")
        idle()
        dialog.binding.spinnerList.setSelection(1)
        idle()
        val badge = page<AllItemTabCategoryUserFragment>(dialog).getChildAt(0).findViewById<View>(R.id.learn_size)
        // Nothing is learned, so the subject row's learned badge is hidden.
        assertEquals(View.GONE, badge.visibility)
        dialog.binding.viewPager.setCurrentItem(1, false)
        idle()
        // The list tab of the empty learned list has no rows at all.
        assertEquals(0, page<AllItemTabListUserFragment>(dialog).adapter!!.itemCount)
    }

    @Test
    fun closingTheAppWithTheDialogOpenEndsWithoutAnException() {
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        repo.toggleFavorite(1001, 101)
        UserSettingsHolder.userModel.selectedMyList.add(UserCustom.TYPE_FAVORITE)
        val host = Robolectric.buildActivity(SiteListActivity::class.java).setup()
        val dialog = AllUserItemFragment(1001, null, UserCustom.TYPE_FAVORITE, repo)
        dialog.show(host.get().supportFragmentManager, "0")
        idle()
        assertTrue(dialog.isAdded)
        // The activity is taken through pause, stop and destroy while the dialog is still added;
        // the test passes if no exception is thrown.
        host.pause().stop().destroy()
    }
}
