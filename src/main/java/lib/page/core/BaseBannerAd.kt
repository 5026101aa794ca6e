package lib.page.core

import android.util.Log
import android.view.View
import android.view.ViewGroup

/**
 * A banner of one ad network. attachActivity binds it to its activity (the subclass sets up its SDK),
 * attachView puts the network's view into the container and loads it, and the subclass reports the
 * result through notifyLoad, notifyFail and notifyClick, which pass it on to the listener.
 */
abstract class BaseBannerAd(val unit: String, val model: AdConfig.AdConfigModel) {
    interface Listener {
        fun onBannerLoaded(ad: BaseBannerAd)
        fun onBannerFailed(ad: BaseBannerAd, message: String?)
    }

    lateinit var activity: BaseActivity2
    var adView: View? = null
    var sdkInitialized = false
    var listener: Listener? = null

    /** The network name, as the config names it. */
    abstract fun getName(): String

    open fun attachActivity(activity: BaseActivity2): BaseBannerAd {
        this.activity = activity
        return this
    }

    open fun attachView(group: ViewGroup): View? {
        Log.d(TAG, "${getName()} [$unit] attach")
        return adView
    }

    /** Puts the network's view into the container, taking it out of an earlier one first. */
    fun addAdView(group: ViewGroup, view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        group.addView(view)
    }

    fun getConfigValue(key: String): String = model.params()[key]?.toString() ?: ""

    fun notifyLoad() {
        Log.d(TAG, "${getName()} [$unit] loaded")
        listener?.onBannerLoaded(this)
    }

    fun notifyFail(message: String?) {
        Log.d(TAG, "${getName()} [$unit] failed: $message")
        listener?.onBannerFailed(this, message)
    }

    fun notifyClick() {
        Log.d(TAG, "${getName()} [$unit] clicked")
    }

    open fun pauseTracking() {
    }

    open fun onDestroyView() {
        adView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    open fun release() {
        onDestroyView()
        adView = null
        listener = null
    }

    companion object {
        private const val TAG = "BannerAd"
    }
}
