package lib.page.core

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import unnamed.CoupangBannerAd
import unnamed.ExelBidBannerAd
import unnamed.PubNativeBannerAd

/**
 * The ads of one activity: attach builds the banner of the network its model names (the config's, else
 * the pre-ad model); start shows it in a strip at the bottom of the activity once adTime has passed
 * since the start time and reloads it every refresh time; pause stops that, release drops the banner.
 */
class AdController : BaseBannerAd.Listener {
    private var startTime = 0L
    private var adTime = 0L
    private var refreshTime = 0L
    private var config: AdConfig.AdConfigModel? = null
    private var preAdModel: AdConfig.AdConfigModel? = null
    private var banner: BaseBannerAd? = null
    private var container: FrameLayout? = null
    private var enabled = false
    private val handler = Handler(Looper.getMainLooper())
    private val loadBanner = object : Runnable {
        override fun run() {
            val group = container ?: return
            banner?.attachView(group)
            if (refreshTime > 0) {
                handler.postDelayed(this, refreshTime)
            }
        }
    }

    fun setStartTime(time: Long) {
        startTime = time
    }

    fun setConfig(model: AdConfig.AdConfigModel?) {
        config = model
    }

    fun setPreAdModel(model: AdConfig.AdConfigModel?) {
        preAdModel = model
    }

    fun setAdTime(time: Long) {
        adTime = time
    }

    fun setRefreshTime(time: Long) {
        refreshTime = time
    }

    /** True while the activity of the current controller is resumed. */
    fun isEnabled() = enabled

    fun attach(activity: BaseActivity2) {
        instance = this
        val model = config ?: preAdModel
        if (model == null || !model.enabled()) return
        banner = when (model.network()) {
            "coupang" -> CoupangBannerAd(BANNER_UNIT, model).attachActivity(activity)
            "exelbid_banner" -> ExelBidBannerAd(BANNER_UNIT, model).attachActivity(activity)
            "pubnative_n" -> PubNativeBannerAd(BANNER_UNIT, model).attachActivity(activity)
            else -> null
        }
        banner?.listener = this
    }

    fun start(activity: Activity) {
        enabled = true
        if (banner == null) return
        if (container == null) {
            container = FrameLayout(activity).also {
                activity.addContentView(
                    it,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                )
            }
        }
        handler.removeCallbacks(loadBanner)
        handler.postDelayed(loadBanner, maxOf(0L, startTime + adTime - System.currentTimeMillis()))
    }

    fun pause() {
        enabled = false
        handler.removeCallbacks(loadBanner)
        banner?.pauseTracking()
    }

    fun release() {
        pause()
        banner?.release()
        banner = null
        container = null
    }

    override fun onBannerLoaded(ad: BaseBannerAd) {
        container?.visibility = View.VISIBLE
    }

    override fun onBannerFailed(ad: BaseBannerAd, message: String?) {
        container?.visibility = View.GONE
    }

    companion object {
        private const val BANNER_UNIT = "banner"

        /** The controller of the activity created last. */
        @JvmField
        var instance = AdController()
    }
}
