/*
 * Turns a coroutine failure caused by a recoverable Google auth error into a toast and a move to
 * LoginActivity. AuthErrorHandler is installed as the coroutine exception handler and posts
 * AuthRecoveryAction to the settings screen's UI thread.
 */
package com.zenvono.views

import android.content.Intent
import android.widget.Toast
import com.google.android.gms.auth.UserRecoverableAuthException
import com.zenvono.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AuthErrorHandler(key: CoroutineExceptionHandler.Key, private val activity: SettingActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the cause is checked, so the same error thrown directly, or any other failure, is
        // dropped silently. The finishing check keeps a closing activity from starting the login
        // screen.
        if (exception.cause is UserRecoverableAuthException && !activity.isFinishing) activity.runOnUiThread(AuthRecoveryAction(activity))
    }
}

/** Asks for the sign-in again, the way the backup rows do without an account. */
class AuthRecoveryAction(private val activity: SettingActivity) : Runnable {
    override fun run() {
        Toast.makeText(activity, activity.getString(R.string.login_request_msg), Toast.LENGTH_LONG).show()
        activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("LAST_ACTIVITY", 1))
    }
}
