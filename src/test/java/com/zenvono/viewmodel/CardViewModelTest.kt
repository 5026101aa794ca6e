package com.zenvono.viewmodel

import android.os.Looper
import com.zenvono.model.db.DBUtils
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import unnamed.AppGlobals
import unnamed.LoadCompleteEvent
import unnamed.StudyRepository
import unnamed.UserSettingsHolder
import unnamed.appModule
import unnamed.startContentDownload
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

@RunWith(RobolectricTestRunner::class)
class CardViewModelTest {
    private lateinit var server: ContentServer
    private var loaded = false

    @Subscribe
    fun onLoadComplete(event: LoadCompleteEvent) {
        if (!event.getSample()) loaded = true
    }

    @Before
    fun setUp() {
        AppGlobals.init(RuntimeEnvironment.getApplication())
        val data = Files.createTempFile("content", ".json")
        Files.copy(Paths.get("stubs/server/sample-content.json"), data, StandardCopyOption.REPLACE_EXISTING)
        server = ContentServer.start(0, data)
        System.setProperty("zenvono.server.url", server.getUrl())
        startKoin { modules(appModule) }
        EventBus.getDefault().register(this)
        startContentDownload(KoinJavaComponent.get(StudyRepository::class.java))
        val end = System.currentTimeMillis() + 20_000
        while (!loaded && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        stopKoin()
        server.stop()
        System.clearProperty("zenvono.server.url")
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
}
