package com.zenvono.viewmodel

import android.os.Looper
import com.zenvono.Phone
import com.zenvono.model.db.DBUtils
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import unnamed.LoadCompleteEvent
import unnamed.StudyRepository
import unnamed.UserSettingsHolder

@RunWith(RobolectricTestRunner::class)
class CardViewModelTest {
    private var loaded = false

    @Subscribe
    fun onLoadComplete(event: LoadCompleteEvent) {
        if (!event.getSample()) loaded = true
    }

    // Waits for the content download that the app starts.
    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
        val end = System.currentTimeMillis() + 20_000
        while (!loaded && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        Realm.deleteRealm(DBUtils.getConfig())
    }

    @Test
    fun loadsTheCategoryCardsKeepsItsBookmarkAndDropsHiddenLearnedCards() {
        val vm = CardViewModel(KoinJavaComponent.get(StudyRepository::class.java))
        UserSettingsHolder.setCurrentCategory(101)
        UserSettingsHolder.userModel.isLearnVisible = true
        vm.loadCardList()
        assertEquals(listOf(1001, 1002, 1003), vm.cardList.value!!.filterList.map { it.itemId })

        vm.setBookmark(1002, 101)
        assertEquals(1002, vm.getBookmarkId())
        assertEquals(2, vm.getBookmarkIndex(101))

        vm.repo.setLearnedItem(1002, 101)
        UserSettingsHolder.userModel.isLearnVisible = false
        vm.loadCardList()
        assertEquals(listOf(1001, 1003), vm.cardList.value!!.filterList.map { it.itemId })
        assertEquals(3, vm.cardList.value!!.realCount)
    }

    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = Phone.startServer().first
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
