/*
 * Holds the settings screen's views, each found once by id under the root. These cover profile and
 * login details, counts for the learned, favourite, don't-know, note and wrong-note lists,
 * shortcut and lock-screen controls, a progress bar and a scroll view. Six sections are
 * ItemSettingsBinding instances and the dashboard popup is a PopupSlideMainBinding, each built
 * over its included view, so their inner views are reached through those bindings. No data is
 * bound here.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvono.R;

/** Binding of layout activity_setting (the settings screen and its dashboard popup). */
public class ActivitySettingBinding extends ViewDataBinding {
    /**
     * One of six ItemSettingsBinding fields (appInfo, function, general, others, pronunciation,
     * support); each is a separate binding over its own included view, so the same inner ids
     * resolve separately per section.
     */
    @NonNull
    public final ItemSettingsBinding appInfo;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView btnLockscreen;
    @NonNull
    public final FrameLayout btnLockscreenContainer;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final Button btnShortcut;
    /**
     * Counts and labels come in pairs: dontknow, favorite, learned and note each have a Count and
     * a Field text view, while the wrong-note pair is named wrongField and wrongnoteCount.
     */
    @NonNull
    public final TextView dontknowCount;
    @NonNull
    public final TextView dontknowField;
    @NonNull
    public final TextView emailField;
    @NonNull
    public final TextView favoriteCount;
    @NonNull
    public final TextView favoriteField;
    @NonNull
    public final ItemSettingsBinding function;
    @NonNull
    public final ItemSettingsBinding general;
    @NonNull
    public final TextView idField;
    @NonNull
    public final ImageView imgProfile;
    @NonNull
    public final ImageView imgShortcut;
    @NonNull
    public final ImageView imgZenvono;
    @NonNull
    public final FrameLayout layoutShortcut;
    @NonNull
    public final TextView learnedCount;
    @NonNull
    public final TextView learnedField;
    @NonNull
    public final LinearLayout loginInfo;
    @NonNull
    public final TextView logout;
    @NonNull
    public final TextView noteCount;
    @NonNull
    public final TextView noteField;
    @NonNull
    public final ItemSettingsBinding others;
    @NonNull
    public final View popupDim;
    /**
     * The popup's own views live in this nested binding, not in fields of this class.
     */
    @NonNull
    public final PopupSlideMainBinding popupSlideMain;
    @NonNull
    public final ProgressBar progressField;
    @NonNull
    public final ItemSettingsBinding pronunciation;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView subscribeField;
    @NonNull
    public final ItemSettingsBinding support;
    @NonNull
    public final TextView textShortcut;
    @NonNull
    public final TextView wrongField;
    @NonNull
    public final TextView wrongnoteCount;

    /**
     * Builds every nested binding during construction, so each included view must already be
     * present in the inflated root.
     */
    public ActivitySettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are tracked, so nothing triggers a rebind on its own.
        super(bindingComponent, root, 0);
        // bind works on the view this lookup returns, so the section's inner views are searched
        // only within that included view.
        this.appInfo = ItemSettingsBinding.bind(root.findViewById(R.id.app_info));
        this.btnBack = root.findViewById(R.id.btn_back);
        this.btnLockscreen = root.findViewById(R.id.btn_lockscreen);
        this.btnLockscreenContainer = root.findViewById(R.id.btn_lockscreen_container);
        this.btnLogin = root.findViewById(R.id.btn_login);
        this.btnShortcut = root.findViewById(R.id.btn_shortcut);
        this.dontknowCount = root.findViewById(R.id.dontknow_count);
        this.dontknowField = root.findViewById(R.id.dontknow_field);
        this.emailField = root.findViewById(R.id.email_field);
        this.favoriteCount = root.findViewById(R.id.favorite_count);
        this.favoriteField = root.findViewById(R.id.favorite_field);
        this.function = ItemSettingsBinding.bind(root.findViewById(R.id.function));
        this.general = ItemSettingsBinding.bind(root.findViewById(R.id.general));
        this.idField = root.findViewById(R.id.id_field);
        this.imgProfile = root.findViewById(R.id.img_profile);
        this.imgShortcut = root.findViewById(R.id.img_shortcut);
        this.imgZenvono = root.findViewById(R.id.img_zenvono);
        this.layoutShortcut = root.findViewById(R.id.layout_shortcut);
        this.learnedCount = root.findViewById(R.id.learned_count);
        this.learnedField = root.findViewById(R.id.learned_field);
        this.loginInfo = root.findViewById(R.id.login_info);
        this.logout = root.findViewById(R.id.logout);
        this.noteCount = root.findViewById(R.id.note_count);
        this.noteField = root.findViewById(R.id.note_field);
        this.others = ItemSettingsBinding.bind(root.findViewById(R.id.others));
        this.popupDim = root.findViewById(R.id.popup_dim);
        // Same pattern for the popup: PopupSlideMainBinding.bind wraps the view found under
        // popup_slide_main.
        this.popupSlideMain = PopupSlideMainBinding.bind(root.findViewById(R.id.popup_slide_main));
        this.progressField = root.findViewById(R.id.progress_field);
        this.pronunciation = ItemSettingsBinding.bind(root.findViewById(R.id.pronunciation));
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.subscribeField = root.findViewById(R.id.subscribe_field);
        this.support = ItemSettingsBinding.bind(root.findViewById(R.id.support));
        this.textShortcut = root.findViewById(R.id.text_shortcut);
        this.wrongField = root.findViewById(R.id.wrong_field);
        this.wrongnoteCount = root.findViewById(R.id.wrongnote_count);
        // Tags the root with this binding so the library can later return it for that view.
        setRootTag(root);
    }
}
