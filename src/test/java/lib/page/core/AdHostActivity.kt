package lib.page.core

import android.os.Bundle

/** A screen of the app's kind: an activity on the ad library's base. */
class AdHostActivity : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}
