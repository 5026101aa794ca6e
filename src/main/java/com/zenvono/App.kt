package com.zenvono

import lib.page.core.AdApplication
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import unnamed.AppGlobals
import unnamed.UserSettingsHolder
import unnamed.appModule
import unnamed.startContentDownload

/**
 * The application: the globals (and with them the preferences file) first, then Koin, then the content
 * download that the intro waits for, when the update interval since the last one has passed.
 */
open class App : AdApplication() {
    override fun onCreate() {
        super.onCreate()
        AppGlobals.init(this)
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
        if (UserSettingsHolder.isUpdateDue()) startContentDownload(get())
    }
}
