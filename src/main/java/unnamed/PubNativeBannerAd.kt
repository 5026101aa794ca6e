package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import lib.page.core.AdApplication
import lib.page.core.AdConfig
import lib.page.core.AdStateUtil
import lib.page.core.BaseActivity2
import lib.page.core.BaseBannerAd
import lib.page.core.R
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.models.NativeAd
import net.pubnative.lite.sdk.request.HyBidNativeAdRequest

class PubNativeBannerAd(unit: String, model: AdConfig.AdConfigModel) : BaseBannerAd(unit, model), NativeAd.Listener {

    private var nativeAd: NativeAd? = null

    private var adContainer: ViewGroup? =
        null // The PubNative SDK needs a reference to the ad container in order to associate the ad with the view

    private var iconView: ImageView? = null
    private var bannerView: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var adChoicesView: FrameLayout? = null
    private var ctaButton: Button? = null
    private var appToken : String? = null

    override fun attachView(group: ViewGroup): View? {

        super.attachView(group)

        // Without HyBid initialised no request is made: the failure goes to notifyFail and no view is
        // attached. The SDK is set up in attachActivity, so call that first.
        if (!HyBid.isInitialized()) {
            notifyFail("NOT init SDK")
            return null

        }

        AppLog.e("BannerPubNative_Native try to attach()!!")

        // The view kept in adView from an earlier attach is reused. The layout root must be a
        // RelativeLayout for the cast.
        val adView = if (this.adView == null) {
            LayoutInflater.from(AdApplication.getAppContext())
                .inflate(R.layout.view_native_pubnative, null) as RelativeLayout
        } else {
            (this.adView as RelativeLayout)
        }


        adContainer = adView.findViewById(R.id.ad_container)

        iconView = adView.findViewById(R.id.ad_icon)
        bannerView = adView.findViewById(R.id.ad_banner)
        titleView = adView.findViewById(R.id.ad_title)
        descriptionView = adView.findViewById(R.id.ad_description)
        adChoicesView = adView.findViewById(R.id.ad_choices)
        ctaButton = adView.findViewById(R.id.ad_call_to_action)

        addAdView(group, adView)

        // Kept hidden until a request succeeds, so a failed load never shows an empty frame.
        adView.visibility = View.GONE

        val zoneId: String = getConfigValue("pubnative_native_zone_id")
        val nativeAdRequest = HyBidNativeAdRequest()

        nativeAdRequest.load(
            zoneId,
            object : HyBidNativeAdRequest.RequestListener {
                override fun onRequestSuccess(ad: NativeAd) {

                    adView.visibility = View.VISIBLE
                    renderAd(ad)
                    // notifyLoad() runs only after the views are bound.
                    notifyLoad()
                }

                override fun onRequestFail(error: Throwable?) {
                    adView.visibility = View.GONE
                    notifyFail(error?.message)
                }
            }
        )

        // Stored in adView so the next attach reuses this view.
        return adView.also { this.adView = it }
    }

    fun initSdk() {
        // HyBid is initialised and sdkInitialized set only when AdStateUtil.isAvailable(activity)
        // passes. Otherwise attachView will stop early.
        if (AdStateUtil.isAvailable(activity)) {
            appToken = getConfigValue("pubnative_app_token")
            HyBid.initialize(appToken, activity.application);
            sdkInitialized = true
        }
    }


    override fun release() {
        super.release()

        nativeAd?.stopTracking() // Detach the ad from the container
        nativeAd = null
    }

    /**
     * Only tracking stops here; nativeAd is kept, and release clears it.
     */
    override fun pauseTracking() {
        nativeAd?.stopTracking()
    }


    override fun attachActivity(activity: BaseActivity2): PubNativeBannerAd {
        super.attachActivity(activity)
        initSdk()
        return this
    }

    override fun onAdClick(nativeAd: NativeAd?, view: View?) {
        AppLog.log("onAdClick")
        notifyClick()
    }

    override fun onAdImpression(nativeAd: NativeAd?, view: View?) {
        AppLog.log("onAdImpression")
    }

    override fun getName(): String {
        return "pubnative_n"
    }

    /**
     * Bind ad native data to the views
     * @param ad The native ad object
     */
    private fun renderAd(ad: NativeAd) {
        // Kept so release and pauseTracking can stop tracking this ad.
        nativeAd = ad

        if (ad.title == null) {
            // INVISIBLE rather than GONE keeps the slot's space, so the layout does not shift.
            titleView?.visibility = View.INVISIBLE
        } else {
            titleView?.visibility = View.VISIBLE
            titleView?.text = ad.title
        }

        if (ad.description == null) {
            descriptionView?.visibility = View.INVISIBLE
        } else {
            descriptionView?.visibility = View.VISIBLE
            descriptionView?.text = ad.description
        }

        if (ad.callToActionText == null) {
            ctaButton?.visibility = View.INVISIBLE
        } else {
            ctaButton?.visibility = View.VISIBLE
            ctaButton?.text = ad.callToActionText
            // setTextSize(float) takes sp units.
            ctaButton?.textSize = 10f
        }

        if (ad.bannerUrl == null) {
            bannerView?.visibility = View.INVISIBLE
        } else {
            bannerView?.visibility = View.VISIBLE
            Picasso.get().load(ad.bannerUrl).into(bannerView)
        }

        if (ad.iconUrl == null) {
            iconView?.visibility = View.INVISIBLE
        } else {
            iconView?.visibility = View.VISIBLE
            Picasso.get().load(ad.iconUrl).into(iconView)
        }

        // A view reused from an earlier attach drops the earlier ad's content info first.
        adChoicesView?.removeAllViews()
        if (ad.getContentInfo(activity) == null) {
            adChoicesView?.visibility = View.INVISIBLE
        } else {
            adChoicesView?.visibility = View.VISIBLE
            adChoicesView?.addView(ad.getContentInfo(activity))
        }

        // Tracking starts last, once every view is filled.
        ad.startTracking(
            adContainer,
            this
        ) // Associate the ad with the view
    }
}
