/*
 * Callback for app open ads that only logs when one completes.
 */
package lib.page.core

import android.util.Log

class ShowAdCompleteListener() : AdApplication.AdCompleteListener {
    override fun onShowAdComplete() {
        Log.d("SJKANG", "onShowAdComplete")
    }
}
