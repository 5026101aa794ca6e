package unnamed

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.onnuridmc.exelbid.ExelBidAdView
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnBannerAdListener

import lib.page.core.BaseActivity2

/**
 * One ExelBidAdView is kept per instance and reused. Every createView call starts a new loadAd on
 * it.
 */
@SuppressLint("StaticFieldLeak")
class ExelBidBannerAd(unit:String, model: AdConfig.AdConfigModel) : BaseBannerAd(unit, model) {
    var attached = true
    var bannerKey = ""
    var container: ViewGroup? = null

    override fun getName(): String {
        return "exelbid_banner"
    }

    /**
     * The key is read and sdkInitialized is set only when AdStateUtil reports the activity
     * available. Otherwise createView returns null.
     */
    fun initBannerKey(){
        if(AdStateUtil.isAvailable(activity)){
            bannerKey = getAdKey("exelbid_banner_adunit_id")
            sdkInitialized = true
        }
    }

    override fun bindActivity(activity: BaseActivity2): ExelBidBannerAd {
        super.bindActivity(activity)
        initBannerKey()
        return this
    }

    override fun release() {
        // loadView is captured before super.release() runs, so the SDK view is paused and
        // destroyed first.
        val releasedView = loadView
        if(releasedView is ExelBidAdView){
            releasedView.onPause()
            releasedView.destroy()
        }
        super.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val releasedView = loadView
        if(releasedView is ExelBidAdView){
            releasedView.onDestroy()
        }
    }

    override fun createView(parent: ViewGroup): View? {
        super.createView(parent)

        if(!sdkInitialized) {
            logError("NOT init SDK")
            return null
        }
        attached = true

        // Only the first call builds, wires and attaches the view. Later calls skip straight to
        // reloading the same view.
        if(loadView == null){
            Log.i("PAGE_APP", "BannerExelBid try to attach()!!")
            bannerKey = getAdKey("exelbid_banner_adunit_id")
            AdLog.e("BannerExelBid mBannerKey   " + bannerKey)

            ExelBidAdView(context).also {
                loadView = it
                it.setAdUnitId(bannerKey)
                it.setAdListener(object: OnBannerAdListener {
                    override fun onAdClicked() {
                        AdLog.log("BannerExelBid   onClick")
                        onClicked()
                    }

                    // A failure is only logged; onLoaded is not called.
                    override fun onAdFailed(error: ExelBidError?) {
                        logError(error.toString())
                    }

                    override fun onAdLoaded() {
                        AdLog.log("BannerExelBid   onLoaded")
                        onLoaded()
                    }
                })
                attachView(parent, it)
                container = parent
            }
        }

        (loadView as ExelBidAdView).loadAd()

        return loadView
    }
}
