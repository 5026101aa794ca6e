package lib.page.core

import android.app.Application
import android.content.Context
import lib.page.core.ad.nativead.AdDialog

/** The application the ad library runs in: it holds the app context and shows the open ad. */
open class AdApplication : Application() {
    interface AdCompleteListener {
        fun onShowAdComplete()
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    /** Shows the open ad of the unit the config names full screen; the listener hears when it is over. */
    fun showOpenAd(activity: BaseActivity2, listener: AdCompleteListener, open: AdConfig.Open?) {
        val adUnitId = open?.adUnitId()
        if (adUnitId.isNullOrEmpty()) {
            listener.onShowAdComplete()
            return
        }
        AdDialog(activity, OPEN_ACTION, 0L).show(adUnitId, activity.supportFragmentManager, OPEN_ACTION, object : AdDialog.Listener {
            override fun onDismiss() = listener.onShowAdComplete()
            override fun onFail() = listener.onShowAdComplete()
        })
    }

    companion object {
        private const val OPEN_ACTION = "open_ad"
        private lateinit var appContext: Context

        @JvmField
        var FLAG_WRITE_HISTORY = false

        @JvmStatic
        fun getAppContext(): Context = appContext
    }
}
