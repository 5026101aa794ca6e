/*
 * Applies a ThemeModel to the font screen. setThemeModel stores the model, marks it dirty and asks
 * for a rebind. executeBindings later reads and clears the dirty bits under the lock, then pushes
 * the theme's colours and size through BindingAdapters. The constructor maps the five views and
 * calls invalidateAll, so the first pass runs even before any theme is set. With no theme, that
 * pass sends null colours and size 0 to the adapters.
 */
package com.zenvono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvono.BR;

/** Binds the theme of activity_font: screen and card backgrounds, sample text colour and size. */
public class ActivityFontBindingImpl extends ActivityFontBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // font_seekbar and font_value are looked up by id and land at indices 3 and 4 of the array
        // that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenvono.R.id.font_seekbar, 3);
        sViewsWithIds.put(com.zenvono.R.id.font_value, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // 0x1 themeModel, 0x2 full refresh
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFontBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers five views from the root. Indices 0 to 2 are the ones that receive
        // bound values.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityFontBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.previewText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit. The 0x3 mask in executeBindings treats it like a
                // theme change, so any invalidation reapplies the theme.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only themeModel is accepted. Any other id returns false, telling the caller this layout
        // has no such variable.
        if (BR.themeModel == variableId) {
            setThemeModel((com.zenvono.datas.ThemeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThemeModel(@Nullable com.zenvono.datas.ThemeModel ThemeModel) {
        this.mThemeModel = ThemeModel;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear it. A
            // change made during a pass therefore stays flagged for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.themeModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the super constructor, so no observable field is
        // watched and field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvono.datas.ThemeModel themeModel = mThemeModel;
        java.lang.String themeModelMainBgColor = null;
        java.lang.String themeModelMainCardColor = null;
        java.lang.String themeModelMainFontColor = null;
        float themeModelFontSize = 0f;

        // Runs on either bit: 0x1 from setThemeModel or 0x2 from invalidateAll. For the first
        // pass, 0x2 & 0x3 = 0x2, which is non-zero, so the theme is applied.
        if ((dirtyFlags & 0x3L) != 0) {
            if (themeModel != null) {
                // read themeModel.mainBgColor, mainCardColor, mainFontColor, fontSize
                themeModelMainBgColor = themeModel.mainBgColor;
                themeModelMainCardColor = themeModel.mainCardColor;
                themeModelMainFontColor = themeModel.mainFontColor;
                themeModelFontSize = themeModel.fontSize;
            }
            // The screen background takes mainBgColor, the inner card takes mainCardColor, and the
            // sample text takes the font colour and size.
            unnamed.BindingAdapters.bindThemeFill(this.mboundView0, themeModelMainBgColor);
            unnamed.BindingAdapters.bindThemeFill(this.mboundView1, themeModelMainCardColor);
            unnamed.BindingAdapters.bindThemeFont(this.previewText, themeModelMainFontColor);
            unnamed.BindingAdapters.bindResizeFont(this.previewText, themeModelFontSize);
        }
    }
}
