/*
 * Suspends the calling coroutine for 250 ms, then returns.
 */
package com.zenvono.views

import kotlinx.coroutines.delay

class TodayRecordDelay {
    suspend fun run() {
        delay(250)
    }
}
