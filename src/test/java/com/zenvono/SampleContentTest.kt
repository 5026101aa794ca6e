package com.zenvono

import com.zenvono.model.db.DBUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Before
import unnamed.LoadCompleteEvent

/** Tests on the sample content: the app's Application downloads it from the local content server before each test. */
abstract class SampleContentTest : ContentServerTest() {
    private var loaded = false

    @Subscribe
    fun onLoadComplete(event: LoadCompleteEvent) {
        if (!event.getSample()) loaded = true
    }

    @Before
    fun awaitContent() {
        EventBus.getDefault().register(this)
        Phone().run(until = { loaded })
        EventBus.getDefault().unregister(this)
    }

    @After
    fun closeApp() {
        DBUtils.deleteDatabase()
    }
}
