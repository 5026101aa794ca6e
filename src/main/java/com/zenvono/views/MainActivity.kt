package com.zenvono.views

import android.os.Build
import android.os.Bundle
import com.zenvono.R
import unnamed.UserSettingsHolder

/**
 * The main screen. LOCK_MODE is true when the lock-screen service opens it: it then shows over the lock screen
 * and the app counts as locked.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lockMode = intent.getBooleanExtra("LOCK_MODE", false)
        UserSettingsHolder.setReadyFlag(lockMode)
        if (lockMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        }
        setContentView(R.layout.activity_main)
    }
}
