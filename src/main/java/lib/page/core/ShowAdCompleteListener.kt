package lib.page.core

import android.util.Log
import unnamed.AdApplication

/**
 * Passed to showOpenAd; completion is only logged.
 */
class ShowAdCompleteListener() : AdApplication.AdCompleteListener {
    override fun onShowAdComplete() {
        Log.d("SJKANG", "onShowAdComplete")
    }
}
