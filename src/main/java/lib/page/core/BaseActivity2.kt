/*
 * Turns remote config JSON, stored under keys derived from the package name, into ad settings for
 * every activity that extends this base. initialize builds an AdController, which the lifecycle
 * then drives: it starts on resume, pauses on pause and is released on destroy. Interstitial ads
 * go through one shared adDialog and are allowed only for actions named in the config's
 * comma-separated action list that have an enabled admob unit. The activity stays registered on
 * the default EventBus from onCreate until onDestroy.
 */
package lib.page.core

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.util.Log
import android.view.Display
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import lib.page.core.ad.nativead.AdDialog
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdInfoEvent
import unnamed.AppLog
import unnamed.AdStartEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity2 : AppCompatActivity(), LifecycleOwner {
    /**
     * Parsed from the key "<last package segment>_open_ad". It stays null when that parse yields
     * nothing or throws, and every ad method checks it first.
     */
    var openAdConfig: AdConfig? = null
    var adController: AdController? = null
    /**
     * Copied from the open section when one exists, otherwise left false.
     */
    var alwaysOpen = false
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    var crrAppVersion: String? = null

    var emergencyAppVersion: String? = null

    var preAdModel: AdConfig.AdConfigModel? = null

    /**
     * Assigned in onCreate after initialize, so initialize must not use it; onResume relies on it
     * being set.
     */
    lateinit var handler: Handler
    /**
     * Read by the delayed start posted in onResume, so a pause before the delay ends cancels that
     * start.
     */
    var isResume = false
    private fun initialize() {
        // Falls back to DEFAULT_AD_TIME when the config has no usable value or parsing throws.
        var adTime = DEFAULT_AD_TIME
        run {
            try {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .build()
                mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
                mFirebaseRemoteConfig!!.fetchAndActivate()
                val packageName = AdApplication.getAppContext().packageName
                // For example, the package com.example.app is read from the key com_example_app.
                val rconfig_name = packageName.replace(".", "_")
                val value = mFirebaseRemoteConfig!!.getString(rconfig_name)
                Log.d("SJKANG_AD", value)
                val pl = Gson().fromJson(
                    value,
                    AdConfig::class.java
                )
                // A null parse leaves adTime at its default and the version and pre-ad fields
                // untouched.
                if (pl != null) {
                    adTime = pl.adTime().toLong()
                    crrAppVersion = pl.crrAppVersion()
                    emergencyAppVersion = pl.emergencyAppVersion()
                    preAdModel = pl.preAdModel()
                    AdApplication.FLAG_WRITE_HISTORY = pl.flagWriteHistory()
                    Log.d("SJKANG_AD", "FLAG_WRITE_HISTORY :: " + pl.flagWriteHistory())
                }
                val pkgNmArray = packageName.split(".")
                // For example, the package com.example.app gives the key app_open_ad.
                val openAdConfigureName = pkgNmArray[pkgNmArray.size - 1] + "_open_ad"
                val openAdConfigureData = mFirebaseRemoteConfig!!.getString(openAdConfigureName)
                AppLog.debug(
                    "mjlee",
                    "openAdConfigure name: " + openAdConfigureName + ", length: " + openAdConfigureData.length
                )
                openAdConfig = Gson().fromJson(
                    openAdConfigureData,
                    AdConfig::class.java
                )
                Log.e("HKN", "ad List : " + openAdConfig?.interstitial()?.actions())
                val open = openAdConfig?.open()
                if (open != null) {
                    alwaysOpen = open.alwaysOpen()
                }
            } catch (e: Exception) {
                // Any exception, such as malformed JSON, lands here; fields assigned before the
                // failure keep their values.
                adTime = DEFAULT_AD_TIME
                e.printStackTrace()
            }
        }
        // Runs even when config reading failed, so the lifecycle callbacks can rely on a
        // controller. The options are set before attach so they are in place when the activity is
        // attached.
        adController = AdController()
        adController!!.setStartTime(System.currentTimeMillis())
        adController!!.setConfig(null)
        adController!!.setPreAdModel(preAdModel)
        adController!!.setAdTime(adTime)
        adController!!.attach(this)
    }

    /**
     * Shows an app open ad only when the open section has a non-empty ad unit id. If the
     * application is not an AdApplication, the safe cast makes this do nothing.
     */
    fun getOpenAD() {
        try {
            if (openAdConfig != null) {
                val id = openAdConfig!!.open()?.adUnitId()
                if (id != null && id.isNotEmpty()) {
                    try {
                        Log.d("SJKANG", "APP OPEN AD START ")
                        (application as? AdApplication)?.showOpenAd(
                            this,
                            ShowAdCompleteListener(),
                            openAdConfig!!.open()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (exception: Exception) {
            Log.d("SJKANG", "onShowAdComplete error  $exception")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdStart(event: AdStartEvent) {
        AppLog.debug("SJKANG", "AD START EVENT!!")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate has already restored from the bundle, so emptying it here
        // leaves nothing for later readers of that bundle.
        if (savedInstanceState != null) {
            savedInstanceState.clear()
        }
        // Registered before initialize; onDestroy undoes this.
        EventBus.getDefault().register(this)
        initialize()
        handler = Handler()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Assumes onCreate ran and created the controller.
        adController!!.release()
        adController = null
    }

    override fun onPause() {
        // Cleared before anything else so that a delayed start already posted by onResume finds
        // the activity not resumed and skips.
        isResume = false
        super.onPause()
        AppLog.log("ad Pause")
        AppLog.debug("SJKANG", "ad stopOnPause")
        adController!!.pause()
    }

    override fun onResume() {
        super.onResume()
        Log.d("SJKANG", "onResume()")
        try {
            isResume = true
            // With the screen on the controller starts at once. Otherwise every pending callback
            // on handler is dropped and one start is retried after 200 ms, only if the activity is
            // still resumed.
            if (isScreenOn(this)) {
                adController?.start(this)
            } else {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    AppLog.debug("SJKANG", "ad start")
                    if (isResume) {
                        adController?.start(this@BaseActivity2)
                    }
                }, 200)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * From API 20 the screen counts as on when at least one display is not STATE_OFF and the
     * device is interactive; earlier versions use the PowerManager flags.
     */
    fun isScreenOn(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= 20) {
            // API 20 이상
            var dm = context.getSystemService(DISPLAY_SERVICE) as DisplayManager
            var pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            var isScreenOn = false
            for (display in dm.displays) {
                if (display.state != Display.STATE_OFF) {
                    isScreenOn = true
                }
            }
            return isScreenOn && pm.isInteractive
        } else {
            // API 20 미만
            return (context.getSystemService(Context.POWER_SERVICE) as PowerManager).run {
                isScreenOn && isInteractive
            }
        }
    }
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // The dialog is dismissed only if it is attached, but the reference is cleared either way,
        // so the next load builds a fresh dialog.
        if (adDialog != null) {
            if (adDialog!!.isAdded) {
                adDialog!!.dismissAllowingStateLoss()
            }
            adDialog = null
        }
        AppLog.log("ad stopOnPause")
    }

    /**
     * Shared by loads and shows: the first load creates it with its action and time, and later
     * loads add their actions to it.
     */
    var adDialog: AdDialog? = null
    /**
     * Loads an interstitial for an action. Matching against the split list is exact: with actions
     * "main,detail", "detail" matches, while a list written as "main, detail" yields " detail" and
     * does not match.
     */
    fun loadInterstitialAd(action: String) {
        AppLog.info("HKN", "LoadInterstitialAd")
        if (openAdConfig == null) return
        val interstitial = openAdConfig!!.interstitial()
        if (interstitial == null) return
        val actions = interstitial.actions() ?: return
        AppLog.info("HKN", "LoadInterstitialAd2222 $action")
        val actionArr = actions.split(",")
        AppLog.debug("SJKANG", "ACTION :: $action")
        if (actionArr.contains(action)) {
            AppLog.debug("SJKANG_NT_AD", "CONTAINS!! $action")
            val units = interstitial.units()
            if (units != null) {
                // Loop for logging only; the unit used is looked up below by action.
                for ((key, value) in units) {
                    AppLog.debug("SJKANG_NT_AD", "KEY :: $key, " + value.network())
                }
            }
            val unit = interstitial.units()
            if (unit != null) {
                val model = unit[action]
                // The network must equal "admob" exactly and the unit must be enabled, or nothing
                // loads.
                if (model != null && model.network().equals("admob")) {
                    if (model.enabled()) {
                        AppLog.debug("SJKANG_NT_AD", "CALL!! $action")
                        AppLog.info("HKN", "LoadInterstitialAd3333 $action")
                        if (adDialog == null) {
                            // A negative unit time selects the section's defaultTime; for example,
                            // time -1 with defaultTime 5000 gives the dialog 5000.
                            adDialog = if (model.time() < 0) {
                                AdDialog(
                                    this,
                                    action,
                                    interstitial.defaultTime().toLong()
                                )
                            } else {
                                AdDialog(this, action, model.time())
                            }
                        } else {
                            adDialog?.addAction(action, model.time())
                        }
                        val param = model.params()
                        // Without an ad_unit_id parameter the dialog may be created or extended
                        // but nothing is loaded.
                        val adUnitId = param["ad_unit_id"] as String?
                        if (adUnitId != null) {
                            adDialog?.load(action, adUnitId)
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdInfoEvent(event: AdInfoEvent) {
    }

    /**
     * Shows an ad loaded earlier by loadInterstitialAd. The listener gets onFail when there is no
     * dialog or action, when the action is not listed, or when anything throws. This path does not
     * check the unit's network or enabled flag again.
     */
    fun showInterstitialAd(listener: AdDialog.Listener?, action: String?) {
        AppLog.info("HKN", "showInterstitialAd1111 " + adDialog + ", " + action)
        if (adDialog == null || action == null) {
            listener?.onFail()
            return
        }
        try {
            if (openAdConfig != null) {
                val interstitial = openAdConfig!!.interstitial()
                if (interstitial != null) {
                    val actions = interstitial.actions()
                    if (actions != null) {
                        val actionArr = actions.split(",")
                        if (actionArr.contains(action)) {
                            if (adDialog != null) {
                                adDialog!!.show(
                                    supportFragmentManager,
                                    "ADMOB_NATIVE",
                                    action,
                                    listener
                                )
                                // Skips the fallback onFail below once the dialog has been asked
                                // to show.
                                return
                            }
                        } else {
                            AppLog.info("HKN", "showInterstitialAd1111 Fail :: Not Contain")
                        }
                    }
                }
            }
            // An action missing from the config, or a config without interstitials, is a failure too.
            listener?.onFail()
        } catch (e: Exception) {
            listener?.onFail()
        }
    }

    /**
     * Creates or extends the dialog and shows it with the unit id in one call, without a prior
     * load. A null action returns without telling the listener.
     */
    fun showInterstitialAdInstant(listener: AdDialog.Listener?, action: String?) {
        if (action == null) {
            return
        }
        // A local copy, so the chained null checks work on one stable value.
        val openAdConfig = this.openAdConfig
        val interstitial = openAdConfig?.interstitial()
        val actions = interstitial?.actions()
        // Without a configured action list the caller is told the ad failed
        if (interstitial == null || actions == null) {
            listener?.onFail()
            return
        }
        if (actions.split(",").contains(action)) {
            AppLog.debug("SJKANG_NT_AD", "ACTION CONTAIN!! $action")
            val units = interstitial.units()
            if (units != null) {
                val model = units.get(action)
                if (model != null && model.network().equals("admob")) {
                    if (model.enabled()) {
                        if (adDialog == null) {
                            adDialog = if (model.time() < 0L) {
                                AdDialog(
                                    this,
                                    action,
                                    interstitial.defaultTime().toLong()
                                )
                            } else {
                                AdDialog(this, action, model.time())
                            }
                        } else {
                            adDialog?.addAction(action, model.time())
                        }
                        var adUnitId = model.params()["ad_unit_id"] as String?
                        if (adUnitId != null) {
                            adDialog?.show(
                                adUnitId,
                                supportFragmentManager,
                                action,
                                listener
                            )
                            return
                        }
                    }
                }
            }
        }
        // An action not listed, or a unit that is missing, disabled or not admob, shows no ad.
        listener?.onFail()
    }

    companion object {
        /**
         * 20 seconds in milliseconds, which is 20000.
         */
        private var DEFAULT_AD_TIME = 20 * 1000L
    }
}
