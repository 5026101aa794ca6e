/*
 * Suspends the calling coroutine for 1500 ms, then returns.
 */
package com.zenvono.views

import kotlinx.coroutines.delay

class BookmarkToastHide{
    suspend fun run() {
        delay(1500)
    }
}
