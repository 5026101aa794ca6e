/*
 * Base screen that opens a Realm in onCreate and closes it in onDestroy. It wraps its context in
 * the app locale, applies the orientation setting on each start, and saves the user model on each
 * stop. On each creation it fetches Firebase Remote Config asynchronously and spreads the values
 * into preferences, the ad controller and UserSettingsHolder. A forced update dialog is shown when
 * the installed version is older than the configured emergency version. The remaining methods are
 * helpers for subclasses: system bar colors and text appearance, tutorial navigation and web view
 * reload.
 */
package com.zenvono.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.zenvono.R;
import com.zenvono.datas.ADConfigModel;
import com.zenvono.datas.ConfigModel;
import com.zenvono.datas.YoutubeConfigModel;
import com.zenvono.model.db.DBUtils;

import io.realm.Realm;

import lib.page.core.AdController;
import lib.page.core.BaseActivity2;

import unnamed.AppLog;
import unnamed.PrefHelper;
import unnamed.AppGlobals;
import unnamed.UserSettingsHolder;
import unnamed.CardBindingAdapter;
import unnamed.LocaleHelper;
import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends BaseActivity2 {

    /**
     * Set in onCreate. getMRealm throws when this is still null, so subclasses may only use it
     * between onCreate and onDestroy.
     */
    public Realm mRealm;

    public final Realm getMRealm() {
        Realm realm = mRealm;
        if (realm != null)
            return realm;
        // The Kotlin intrinsic always throws, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("mRealm");
        return null;
    }

    public final void setMRealm(Realm realm) {
        mRealm = realm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened right after super.onCreate, so a subclass that calls super first can use
        // getMRealm in the rest of its onCreate.
        this.setMRealm(DBUtils.INSTANCE.openRealm());
        // The remote config is fetched and applied on each screen's creation, checked against the
        // installed version code.
        int versionCode = 0;
        try {
            // If the lookup fails, versionCode stays 0. The emergency check then shows the update
            // dialog for any positive emergency version code.
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        getRemoteConfig(versionCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The realm is closed only if it is still open. If onCreate never set it, getMRealm throws
        // here.
        if (!this.getMRealm().isClosed()) {
            this.getMRealm().close();
        }
    }


    public final void onPageSelection() {
        // get() returns null once the referenced WebView is gone, and then nothing is reloaded.
        WebView webView = CardBindingAdapter.INSTANCE.getLastWebViewRef().get();
        if (webView != null) {
            webView.reload();
        }
    }

    public final void applyOrientation() {
        // The landscape setting only unlocks rotation, leaving the choice to the system. Otherwise
        // the screen is locked to portrait.
        if (UserSettingsHolder.Companion.isLandscape())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the language comes from AppGlobals, not from
        // this activity's resources.
        String language = AppGlobals.Companion.getLocale().getLanguage();
        super.attachBaseContext(
                LocaleHelper.Companion.wrapContext(
                        newBase,
                        language));
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a changed orientation setting takes effect when the user returns
        // to the screen.
        applyOrientation();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Persists the user model each time the screen stops. This also covers values the remote
        // config callback set on UserSettingsHolder.
        UserSettingsHolder.Companion.saveUserModel();
        AppLog.INSTANCE.info("ad stopOnPause");
    }

    public final void goTutorialPage() {
        // Any locale language other than "ko" opens the image tutorial.
        startActivity(!AppGlobals.Companion.getLocale().getLanguage().equals("ko") ?
                new Intent(this, TutorialImageActivity.class)
                : new Intent(this, TutorialActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public final void setStatusBarColor(int color) {
        // These Window calls need API 21. On older devices the method does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            // The bar color only shows with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().setStatusBarColor(color);
        }

    }

    public final void setNavigationBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            // As with the status bar, FLAG_TRANSLUCENT_STATUS is also cleared here.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().setNavigationBarColor(color);
        }

    }

    public final void setStatusBarTextColor(boolean isLight) {
        int ui;
        // Below API 30, the light status bar flag is set when isLight is true and cleared
        // otherwise. From API 30, the insets controller sets both status and navigation bar
        // appearance from isLight.
        if (Build.VERSION.SDK_INT < 30) {
            // Read-modify-write keeps every other system UI flag. Only the light status bar bit
            // changes.
            ui = this.getWindow().getDecorView().getSystemUiVisibility();
            if (isLight) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            this.getWindow().getDecorView().setSystemUiVisibility(ui);

        } else {
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(this.getWindow(), this.getWindow().getDecorView());
            if (controller != null) {
                controller.setAppearanceLightStatusBars(isLight);
                // From API 30 the navigation bar appearance follows isLight as well, while below
                // API 30 only the status bar changes.
                controller.setAppearanceLightNavigationBars(isLight);
            }
        }

    }

    public final void getRemoteConfig(int version) {

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();


        // An empty builder keeps the library's default fetch settings.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // The listener runs on the main thread after the fetch completes, so the values below are
        // applied some time after onCreate has returned.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener((task) ->  {
                      if (task.isSuccessful()) {
                           // The config key depends on the API name: "ZENVONO_" followed by the
                           // value from getApiName().
                           String data = remoteConfig.getString("ZENVONO_" + AppGlobals.Companion.getApiName());
                           Gson gson = new Gson();
                          AppLog.INSTANCE.debug("JSONVAL : " + data);

                           // Gson returns null for an empty string, so a missing key skips this
                           // whole block. Malformed JSON throws out of the listener instead, and
                           // the later settings are not applied.
                           final ConfigModel configModel = gson.fromJson(data, ConfigModel.class);
                           if (configModel != null) {
                                AppLog.INSTANCE.info("Banner: " + configModel.getBANNER_CONFIG().is_show_banner());

                               // The three sub-configs are stored as JSON strings under fixed
                               // preference keys, to be read back elsewhere.
                               PrefHelper.Companion.putString("key_banner_config",
                                       gson.toJson(configModel.getBANNER_CONFIG()));
                               PrefHelper.Companion.putString("key_icon_config",
                                       gson.toJson(configModel.getICON_CONFIG()));
                               PrefHelper.Companion.putString("key_openad_config",
                                       gson.toJson(configModel.getOPENAD_CONFIG()));

                               // When USE_DB is false, the local database is deleted on every
                               // successful fetch.
                               if (!configModel.getUSE_DB()) {
                                   DBUtils.INSTANCE.deleteDatabase();
                               }
                               // For example, an installed version of 40 with an emergency version
                               // of 42 shows the dialog, and 42 with 42 does not.
                               if (version < configModel.getEMERGENCY_VERSION_CODE()) {
                                       this.forceUpdateDialog(configModel.getEMERGENCY_TITLE(), configModel.getEMERGENCY_MESSAGE());
                               }
                           }

                           String adconfigure = remoteConfig.getString("ad_configure");
                           // This parse is also null for an empty string. A null ad controller
                           // leaves the refresh time unchanged.
                           final ADConfigModel adModel = (new Gson()).fromJson(adconfigure, ADConfigModel.class);
                           if (adModel != null) {
                               AppLog.INSTANCE.info("adConfigure : " + adModel.getRefreshTime());
                               final AdController controller = this.getAdController();
                               if (controller != null) {
                                   controller.setRefreshTime(adModel.getRefreshTime());
                               }
                           }

                           long update_interval = remoteConfig.getLong("update_interval");
                           AppLog.INSTANCE.info("update_interval : " + update_interval);
                           // getLong gives 0 for a missing key, so 0 means the current setting is
                           // kept. The same rule applies to the scroll power and the analytics
                           // interval.
                           if (update_interval != 0L) {
                               UserSettingsHolder.Companion.setUpdateInterval(update_interval);
                           }

                           long power = remoteConfig.getLong("vertical_scroll_power");
                           AppLog.INSTANCE.info("vertical_scroll_power : " + power);
                           if (power != 0L) {
                               UserSettingsHolder.Companion.setVerticalScrollPower(power);
                           }

                           String youtubeData = remoteConfig.getString("YOUTUBE_CONFIGURE");
                           AppLog.INSTANCE.info("YOUTUBE_CONFIGURE : " + youtubeData);

                           // The YouTube parse is the only one wrapped in a try. If it fails, the
                           // YouTube settings are skipped and the settings below still apply.
                           try {
                               YoutubeConfigModel youtubeConfig = new Gson().fromJson(youtubeData, YoutubeConfigModel.class);
                               if (youtubeConfig != null) {
                                   UserSettingsHolder.Companion.setVideoControlType(youtubeConfig.getYOUTUBE_VIDEO_TYPE_URL());
                                   // The boolean picks the target: true sets the tablet height
                                   // power, false the phone one.
                                   UserSettingsHolder.Companion.setVideoPower(youtubeConfig.getYOUTUBE_VIDEO_TABLET_HEIGHT_POWER(), true);
                                   UserSettingsHolder.Companion.setVideoPower(youtubeConfig.getYOUTUBE_VIDEO_HEIGHT_POWER(), false);
                               }
                           } catch (Exception configError) {
                               configError.printStackTrace();
                           }

                           // Booleans are applied without a zero check, so a missing key sets
                           // false.
                           boolean openad = remoteConfig.getBoolean("OPEN_APP_AD");
                           AppLog.INSTANCE.info("OPEN_APP_AD : " + openad);
                           UserSettingsHolder.Companion.setOpenAppAd(openad);
                           boolean submit = remoteConfig.getBoolean("SUBMIT_ANALYTICS");
                           AppLog.INSTANCE.info("SUBMIT_ANALYTICS : " + submit);
                           UserSettingsHolder.Companion.setSubmitAnalytics(submit);
                           long submitInterval = remoteConfig.getLong("SUBMIT_ANALYTICS_INTERVAL");
                           AppLog.INSTANCE.info("SUBMIT_ANALYTICS_INTERVAL : " + submitInterval);
                           if (submitInterval != 0L) {
                               UserSettingsHolder.Companion.setSubmitAnalyticsInterval(submitInterval);
                           }
                       } else {
                           // On failure nothing is changed, and previously stored values stay in
                           // effect.
                           AppLog.INSTANCE.info("Fetch Failed");
                       }
                });

    }

    public final void forceUpdateDialog(String title, String message) {
        Dialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message).
        setPositiveButton(getString(R.string.update_string), (updateDialog, which) -> {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
            updateDialog.dismiss();
        }).create();
        // Neither an outside touch nor the back button closes the dialog. The only button opens
        // the store page for this package and then dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

}
