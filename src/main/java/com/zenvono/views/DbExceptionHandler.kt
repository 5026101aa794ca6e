/*
 * Coroutine exception handler that only logs the message and cause of an uncaught failure; nothing
 * is rethrown or shown to the user.
 */
package com.zenvono.views

import unnamed.AppLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DbExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLog.log("DB 에러 : ${exception.message}, ${exception.cause}")
    }
}
