package unnamed

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.onnuridmc.exelbid.ExelBidAdView
import com.onnuridmc.exelbid.common.ExelBidError
import com.onnuridmc.exelbid.common.OnBannerAdListener

import lib.page.core.AdConfig
import lib.page.core.AdStateUtil
import lib.page.core.BaseActivity2
import lib.page.core.BaseBannerAd

/**
 * One ExelBidAdView is kept per instance and reused. Every attachView call starts a new loadAd on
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
     * available. Otherwise attachView returns null.
     */
    fun initBannerKey(){
        if(AdStateUtil.isAvailable(activity)){
            bannerKey = getConfigValue("exelbid_banner_adunit_id")
            sdkInitialized = true
        }
    }

    override fun attachActivity(activity: BaseActivity2): ExelBidBannerAd {
        super.attachActivity(activity)
        initBannerKey()
        return this
    }

    override fun release() {
        // adView is captured before super.release() runs, so the SDK view is paused and
        // destroyed first.
        val releasedView = adView
        if(releasedView is ExelBidAdView){
            releasedView.onPause()
            releasedView.destroy()
        }
        super.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val releasedView = adView
        if(releasedView is ExelBidAdView){
            releasedView.onDestroy()
        }
    }

    override fun attachView(parent: ViewGroup): View? {
        super.attachView(parent)

        if(!sdkInitialized) {
            notifyFail("NOT init SDK")
            return null
        }
        attached = true

        // Only the first call builds, wires and attaches the view. Later calls skip straight to
        // reloading the same view.
        if(adView == null){
            Log.i("PAGE_APP", "BannerExelBid try to attach()!!")
            bannerKey = getConfigValue("exelbid_banner_adunit_id")
            AppLog.e("BannerExelBid mBannerKey   " + bannerKey)

            ExelBidAdView(activity).also {
                adView = it
                it.setAdUnitId(bannerKey)
                it.setAdListener(object: OnBannerAdListener {
                    override fun onAdClicked() {
                        AppLog.log("BannerExelBid   onClick")
                        notifyClick()
                    }

                    // A failure is reported through notifyFail; notifyLoad is not called.
                    override fun onAdFailed(error: ExelBidError?, code: Int) {
                        notifyFail(error.toString())
                    }

                    override fun onAdLoaded() {
                        AppLog.log("BannerExelBid   onLoaded")
                        notifyLoad()
                    }
                })
                addAdView(parent, it)
                container = parent
            }
        }

        (adView as ExelBidAdView).loadAd()

        return adView
    }
}
