/*
 * Shows a Coupang SDK banner through the BaseBannerAd lifecycle. attachActivity stores the
 * activity and then runs initSdk, which reads the affiliate and sub IDs from config and
 * initializes the SDK only when AdStateUtil reports the activity as available. attachView builds
 * one AdsBannerView on the first call and reuses it after that. Each attach requests an ad for the
 * configured widget ID. SDK load and failure callbacks reach notifyLoad and notifyFail through
 * runOnUiThread, so attachActivity must run before attachView.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.coupang.ads.CoupangAdListener
import com.coupang.ads.CoupangSdk
import com.coupang.ads.view.banner.AdsBannerView
import lib.page.core.AdConfig
import lib.page.core.AdStateUtil
import lib.page.core.BaseActivity2
import lib.page.core.BaseBannerAd

class CoupangBannerAd(unit: String, model: AdConfig.AdConfigModel): BaseBannerAd(unit, model) {
    override fun getName(): String = "coupang"

    override fun attachView(group: ViewGroup): View? {
        super.attachView(group)
        // initSdk sets sdkInitialized when the activity is available; otherwise every attach fails
        // here and returns no view.
        if (sdkInitialized == false) {
            notifyFail("NOT init SDK")
            return null
        }
        AppLog.info("BannerCoupang try to attach()!!")
        val widgetId = getConfigValue("coupang_widget_id")
        // The banner is created and added to the group only once; later attaches skip this block
        // and only call loadAd again on the stored view.
        if (adView == null) {
            val bannerView = AdsBannerView(activity)
            bannerView.setAdSize(1)
            bannerView.setAdListener(object: CoupangAdListener() {
                // A click calls notifyClick directly on whatever thread delivers it, unlike the
                // load and failure callbacks below, which post to the UI thread.
                override fun onAdClicked() {
                    AppLog.debug("BannerCoupang onAdClick()")
                    notifyClick()
                }

                override fun onAdFailedToLoad(message: String?) {
                    activity.runOnUiThread { notifyFail(message) }
                }

                override fun onAdLoaded() {
                    activity.runOnUiThread { notifyLoad() }
                }
            })

            AppLog.debug("widgetId :: "+widgetId)
            addAdView(group, bannerView)
            adView = bannerView
        }
        val view = adView as AdsBannerView
        // The coupang_widget_id config value must be numeric text, because toLong throws
        // NumberFormatException for anything else, and it does so on every attach.
        view.loadAd(widgetId.toLong())
        return adView
    }

    override fun release() {
        super.release()
    }

    fun initSdk()  {
        if (AdStateUtil.isAvailable(activity)) {
            // 쿠팡 제휴 ID와 서브 ID를 String 형태로 전달하세요.
            val coupangAffiliateId = getConfigValue("coupang_affiliate_id")
            val coupangSubId = getConfigValue("coupang_sub_id")
            // 쿠팡 SDK를 초기화하세요.
            CoupangSdk.initialize(activity, coupangAffiliateId, coupangSubId);
            sdkInitialized = true
        }
    }

    /**
     * super runs first so the activity is set before initSdk reads it. Returning this lets the
     * caller chain attachActivity with the constructor.
     */
    override fun attachActivity(activity: BaseActivity2): CoupangBannerAd{
        super.attachActivity(activity)
        initSdk()
        return this
    }

}
