package com.zenvono

import org.koin.core.context.stopKoin
import org.robolectric.TestLifecycleApplication
import unnamed.TtsManager
import java.lang.reflect.Method

/**
 * The app as Robolectric runs it (it takes Test + the manifest's Application class): the app starts once per
 * test in one process, so each test's Koin is stopped and TtsManager's engine dropped after it, as the end of the
 * app's process would.
 */
class TestApp : App(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        stopKoin()
        TtsManager::class.java.getDeclaredField("tts").apply { isAccessible = true }.set(null, null)
    }
}
