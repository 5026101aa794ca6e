/*
 * Abstract binding for the font screen. It holds the three views the screen's code reads or
 * drives, plus the bound theme. The theme is stored in mThemeModel by the subclass's
 * setThemeModel, and getThemeModel returns that last value, or null until one is set.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvono.datas.ThemeModel;

/** Binding of layout activity_font: the text size bar, its value and a sample card in the theme's colours. */
public abstract class ActivityFontBinding extends ViewDataBinding {
    /**
     * fontSeekbar and fontValue are found by id for the screen's own code, while previewText is
     * the sample that the theme styles.
     */
    public final SeekBar fontSeekbar;
    public final TextView fontValue;
    public final TextView previewText;
    @Bindable
    protected ThemeModel mThemeModel;

    protected ActivityFontBinding(Object _bindingComponent, View _root, int _localFieldCount, SeekBar fontSeekbar, TextView fontValue, TextView previewText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fontSeekbar = fontSeekbar;
        this.fontValue = fontValue;
        this.previewText = previewText;
    }

    public abstract void setThemeModel(@Nullable ThemeModel themeModel);

    @Nullable
    public ThemeModel getThemeModel() {
        return mThemeModel;
    }
}
