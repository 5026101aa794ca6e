package com.zenvono.views

import com.google.android.gms.auth.UserRecoverableAuthException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AuthErrorHandler(key: CoroutineExceptionHandler.Key, private val activity: SettingActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Recovery runs only when the cause is a recoverable auth error and the activity is not
        // finishing; other errors are ignored.
        if (exception.cause is UserRecoverableAuthException && !activity.isFinishing) activity.runOnUiThread(AuthRecoveryAction(activity))
    }
}
