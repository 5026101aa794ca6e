/*
 * Loads AdMob native ads and renders them into a portrait layout shown by an AdDialog. The
 * constructor starts MobileAds initialization, and its callback only sets the initialized flag.
 * There are two paths. loadAd fetches an ad and stores it through onNativeAdReady, and
 * renderLoadedAd later draws it into a container. showInstant fetches an ad and draws it as soon
 * as it arrives. Both paths report clicks, loads and failures to the dialog using the
 * constructor's adKey field, not the adKey argument. renderAd binds the ad's assets and starts the
 * dialog timer, or destroys the ad and dismisses the dialog if binding throws.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import lib.page.core.BaseActivity2
import lib.page.core.ad.nativead.AdDialog
import lib.page.core.databinding.ViewFullAdmobTypeCBinding

class NativeAdLoader(activity: BaseActivity2, dialog: AdDialog, timeout: Long, adKey: String?) {
    private val activity: Activity
    val dialog: AdDialog
    /**
     * The 5000 ms default is always replaced by the constructor's timeout argument, which renderAd
     * later passes to dialog.setTimer.
     */
    private var timeout = 5000L
    val adKey: String?
    private var initialized = false
    /**
     * Holds the most recent ad from either path. destroyAd, hasNativeAd and renderLoadedAd all act
     * on it.
     */
    private var nativeAd: NativeAd? = null
    private var adLoader: AdLoader? = null

    init {
        this.activity = activity
        this.dialog = dialog
        this.timeout = timeout
        this.adKey = adKey
        MobileAds.initialize(
            activity,
        ) { initializationStatus -> onSdkInitialized(initializationStatus) }
    }

    private fun onSdkInitialized(unused: InitializationStatus) {
        initialized = true
    }

    private fun onNativeAdReady(ad: NativeAd) {
        nativeAd = ad
        AppLog.logTagged("DEVTAG", "HAS VIDEO CONTENT :: " + ad.mediaContent?.hasVideoContent())
    }

    private fun showNativeAdInto(container: ViewGroup, ad: NativeAd) {
        nativeAd = ad
        AppLog.logTagged("DEVTAG", "HAS VIDEO CONTENT :: " + ad.mediaContent?.hasVideoContent())
        renderAd(container, ad)
    }

    /**
     * Example: a store of "Google Play" with a null advertiser gives true. If both are set, or
     * store is empty, it gives false.
     */
    fun isStoreAd(ad: NativeAd): Boolean {
        val store = ad.store
        val advertiser = ad.advertiser
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)
    }

    fun destroyAd() {
        nativeAd?.destroy()
    }

    /**
     * The argument chooses the ad unit to request, while every callback below reports the adKey
     * field.
     */
    fun loadAd(adKey: String){
        val options =
            NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT).build()

        adLoader = AdLoader.Builder(activity, adKey).withNativeAdOptions(options)
            .forNativeAd(
                this::onNativeAdReady
            )
            .withAdListener(
                object : AdListener() {
                    override fun onAdClicked() {
                        dialog.onClick(this@NativeAdLoader.adKey)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        AppLog.logTagged("DEVTAG_NT_AD", "$this, action : ${this@NativeAdLoader.adKey} Error Msg ${adError.message}")
                        dialog.onLoadFail(this@NativeAdLoader.adKey)
                    }

                    override fun onAdLoaded() {
                        AppLog.logTagged("DEVTAG_NT_AD", "action : ${this@NativeAdLoader.adKey} AD LOADED!!")
                        dialog.onLoaded(this@NativeAdLoader.adKey)
                    }
                })
            .build()
        adLoader?.loadAds(AdRequest.Builder().build(), 1)
    }
    fun hasNativeAd(): Boolean{
        return nativeAd != null
    }

    fun isLoading(): Boolean{
        // Returns false if loadAd has never run. The loader built in showInstant is never stored
        // here, so it is not reflected.
        return adLoader?.isLoading ?: false
    }

    fun renderAd(container: ViewGroup, nativeAd: NativeAd){
        try {
            // The view is inflated without a parent and then added to the container. Each call
            // therefore adds another ad view rather than replacing one.
            val binding = ViewFullAdmobTypeCBinding.inflate(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

            container.addView(binding.root)

            val store = nativeAd.store
            val advertiser = nativeAd.advertiser
            val headline = nativeAd.headline
            val body = nativeAd.body
            val cta = nativeAd.callToAction

            val starRating = nativeAd.starRating
            val icon = nativeAd.icon

            binding.nativeAdView.callToActionView = binding.cta
            binding.nativeAdView.headlineView = binding.primary
            binding.nativeAdView.mediaView = binding.mediaView
            binding.secondary.visibility = View.VISIBLE

            // The secondary line shows the store for store ads, otherwise the advertiser, and
            // stays empty if neither applies.
            var secondaryText = ""
            if (isStoreAd(nativeAd)) {
                secondaryText = store
                binding.nativeAdView.storeView = binding.secondary
            } else if (!TextUtils.isEmpty(advertiser)) {
                secondaryText = advertiser
                binding.nativeAdView.advertiserView = binding.secondary
            }

            binding.primary.text = headline
            binding.cta.text = cta

            // A positive rating hides the secondary line entirely. Example: 4.5 hides it, while
            // null or 0 shows secondaryText.
            if (starRating != null && starRating > 0) {
                binding.secondary.visibility = View.GONE
            } else {
                binding.secondary.text = secondaryText
                binding.secondary.visibility = View.VISIBLE
            }

            if(icon != null) {
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageDrawable(icon.drawable)
            } else binding.icon.visibility = View.GONE


            if (binding.body != null) {
                binding.body.text = body
                binding.nativeAdView.bodyView = binding.body
            }
            // setNativeAd comes after all asset views are assigned, so the ad is registered with
            // the complete view set.
            binding.nativeAdView.setNativeAd(nativeAd)
            // The timer starts only after binding succeeds. On failure the catch block dismisses
            // the dialog instead.
            dialog.setTimer(timeout)
        } catch (ex: Exception){
            // This destroys the stored field. In both shown paths that is the same instance passed
            // in.
            this.nativeAd?.destroy()
            dialog.dismissAllowingStateLoss()
        }
    }

    fun renderLoadedAd(container: ViewGroup) {
        // Does nothing when no ad has been delivered yet.
        nativeAd?.let { renderAd(container, it) }
    }

    fun showInstant(adKey: String, container: ViewGroup){
        val options =
            NativeAdOptions.Builder().setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT).build()

        val loader = AdLoader.Builder(activity, adKey)
            .withNativeAdOptions(options)
            .forNativeAd { showNativeAdInto(container, it) }
            .withAdListener(
                object : AdListener() {
                    override fun onAdClicked() {
                        dialog.onClick(this@NativeAdLoader.adKey)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        AppLog.logTagged("DEVTAG_NT_AD", "ERROR :: ${adError.message}")
                        dialog.onLoadFail(this@NativeAdLoader.adKey)
                        // Unlike loadAd, a failure in the instant path also dismisses the dialog,
                        // since nothing could be shown.
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onAdLoaded() {
                        AppLog.logTagged("DEVTAG_NT_AD", "AD LOADED!!")

                        dialog.onLoaded(this@NativeAdLoader.adKey)
                    }
                })
            .build()

        loader.loadAds(AdRequest.Builder().build(), 1)
    }
}
