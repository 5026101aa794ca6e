/*
 * Routes the app from its launch screen. onCreate resets the settings ready flag, checks that the
 * Realm database opens and starts ScreenService. onStart, and a successful LoadCompleteEvent while
 * started, then run doNextProcess, which picks the tutorial, login or next page from saved
 * preferences and the last Google sign-in. goNextPage waits for STARTED and uses isWatchTutorial
 * to choose the main or setting page.
 */
package com.zenvono.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.zenvono.R
import com.zenvono.model.db.DBUtils
import com.zenvono.monitoring.ScreenService
import io.realm.Realm
import io.realm.exceptions.RealmFileException
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppGlobals
import unnamed.AppLog
import org.greenrobot.eventbus.Subscribe
import unnamed.UserSettingsHolder
import unnamed.LoadCompleteEvent
import unnamed.PrefHelper

abstract class BaseIntroActivity : BaseActivity() {
    var dialog: AlertDialog? = null
    var isLogin: Boolean = false
    /**
     * Set once this instance launches the tutorial; it blocks a second launch and makes goNextPage
     * pick the main page instead of the setting page.
     */
    var isWatchTutorial = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserSettingsHolder.initPreferences(resources);
        UserSettingsHolder.setReadyFlag(false)

        try {
            // Opening and closing an instance only tests that the database file can be opened; on
            // RealmFileException the database is deleted rather than left for later opens.
            val realm = Realm.getInstance(DBUtils.getConfig())
            realm.close()
        } catch (e: RealmFileException) {
            e.printStackTrace()
            AppLog.log("DB ERROR : " + e.message)
            DBUtils.deleteDatabase()
        }
        startService()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from dismissing is ignored so onDestroy still completes.
        try {
            dialog?.dismiss()
        } catch (e: Exception) {}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadComplete(event: LoadCompleteEvent) {
        AppLog.info("onLoadComplete sample : " + event.getSample() + ", success : " + event.isSuccess())

        if (!event.isSuccess()) {
            try {
                dialog = AlertDialog.Builder(this)
                        .setTitle(R.string.network_error_title)
                        .setMessage(R.string.network_error_msg)
                        .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                            finish()
                        }
                        .create()

                // Neither back nor an outside touch closes it, so the confirm button, which
                // finishes the activity, is the only way out.
                dialog?.setCanceledOnTouchOutside(false)
                dialog?.setCancelable(false)
                dialog?.show()

            } catch (e: Exception) {}

            return
        } else {
            // A stopped intro (under the login screen) routes when it is started again, in onStart,
            // as goNextPage waits for the start; routing now would stack another screen.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) doNextProcess()
        }
    }

    override fun onStart() {
        super.onStart()
        doNextProcess()
    }

    private fun doNextProcess() {
        val account = GoogleSignIn.getLastSignedInAccount(this)
        isLogin = account != null && account.id != null
        if (PrefHelper.getBoolean("key_tutorial_complete", false)) {
            // With login postponed, routing waits until the sample database flag is set; until
            // then nothing happens here and a later onStart or successful load checks again.
            if (PrefHelper.isSet("key_login_later")) {
                AppLog.log("222222")

                if (PrefHelper.getBoolean("key_sample_db_complete", false)) {
                    AppLog.log("33333333 : " + PrefHelper.getBoolean("key_sample_db_complete", false))
                    goNextPage()
                } else {
                    AppLog.log("4444444")
                }
            } else if (!isLogin) {
                goLoginPage()
            } else {
                goNextPage()
            }
        } else {
            if (!isWatchTutorial) {
                goTutorialPage()
                isWatchTutorial = true
            }
        }
    }

    fun startService() {
        val serviceIntent = Intent(AppGlobals.instance.getContext(), ScreenService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }
    }

    /**
     * The intro is not finished, so it stays below the login screen and routes again when it is
     * restarted.
     */
    fun goLoginPage() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun goMainPage() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("LOCK_MODE", false)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    fun goSettingPage() {
        val intent = Intent(this, SettingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("FROM_INTRO", true)
        startActivity(intent)
        finish()
    }

    fun goNextPage() {
        // Skips routing once the activity is finishing, so a repeated call does not open a second
        // screen.
        if (this.isFinishing()) return;
        // launchWhenStarted suspends the block until the activity is at least STARTED, so a call
        // made while stopped only navigates once the activity is shown again.
        lifecycleScope.launchWhenStarted {
            if (isWatchTutorial) {
                goMainPage()
            } else {
                goSettingPage()
            }
        }
    }
}
