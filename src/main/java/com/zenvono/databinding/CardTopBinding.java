package com.zenvono.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvono.R;
import com.zenvono.datas.ThemeModel;

import unnamed.BindingAdapters;

/**
 * Binding of layout card_top: the card's menu, category, count, text-size and repeat row, its texts in the theme's
 * colours. The card holders find its views by id for their texts and taps.
 */
public class CardTopBinding extends DirtyFlagBinding {
    public final TextView categoryField;
    public final TextView countField;
    public final TextView modeFontSize;
    public final TextView repeatBtn;
    protected ThemeModel mThemeModel;

    public CardTopBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        categoryField = root.findViewById(R.id.category_field);
        countField = root.findViewById(R.id.count_field);
        modeFontSize = root.findViewById(R.id.mode_font_size);
        repeatBtn = root.findViewById(R.id.repeat_btn);
        root.setTag(null);
        setRootTag(root);
    }

    public void setThemeModel(@Nullable ThemeModel themeModel) {
        mThemeModel = themeModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (mThemeModel != null) {
            BindingAdapters.bindThemeFont(categoryField, mThemeModel.mainFontColor);
            BindingAdapters.bindThemeFont(countField, mThemeModel.subContentColor);
            BindingAdapters.bindThemeFont(modeFontSize, mThemeModel.mainFontColor);
            BindingAdapters.bindThemeFont(repeatBtn, mThemeModel.mainFontColor);
        }
    }
}
