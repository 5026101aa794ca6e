/*
 * Base class for the category-list bindings. Four setters store totalCategory, repo, userModel and
 * pos, each calling invalidateAll, and each has a matching getter. bindCategory is the shared step
 * the category rows use to show a category's name, check state and order label.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvono.R;
import com.zenvono.datas.TotalCategoryModel;
import com.zenvono.datas.UserSettingsModel;

import unnamed.StudyRepository;
import unnamed.UserSettingsHolder;

/**
 * The variables the four category-list layouts share (list_grid_item, list_linear_item and their dummy rows):
 * totalCategory, repo, userModel and pos. The dummy rows show none of them.
 */
public abstract class CategoryListItemBinding extends DirtyFlagBinding {
    @Nullable
    protected TotalCategoryModel mTotalCategory;
    @Nullable
    protected StudyRepository mRepo;
    @Nullable
    protected UserSettingsModel mUserModel;
    /**
     * Stays 0 until setPos is called.
     */
    protected int mPos;

    protected CategoryListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    public void setTotalCategory(@Nullable TotalCategoryModel totalCategory) {
        mTotalCategory = totalCategory;
        invalidateAll();
    }

    @Nullable
    public TotalCategoryModel getTotalCategory() {
        return mTotalCategory;
    }

    public void setRepo(@Nullable StudyRepository repo) {
        mRepo = repo;
        invalidateAll();
    }

    @Nullable
    public StudyRepository getRepo() {
        return mRepo;
    }

    public void setUserModel(@Nullable UserSettingsModel userModel) {
        mUserModel = userModel;
        invalidateAll();
    }

    @Nullable
    public UserSettingsModel getUserModel() {
        return mUserModel;
    }

    public void setPos(int pos) {
        mPos = pos;
        invalidateAll();
    }

    public int getPos() {
        return mPos;
    }

    /**
     * The category rows: the check box shows the category's name and selection, the switch its temporary unit (1)
     * or year (2) order.
     */
    protected void bindCategory(@NonNull CompoundButton checkView, @NonNull TextView switchCategoryOrderState) {
        // Leaves both views unchanged when no category has been set, so they keep whatever they
        // showed before.
        if (mTotalCategory == null) {
            return;
        }
        // A total category without a CategoryModel shows an empty name.
        checkView.setText(mTotalCategory.getCategoryModel() == null ? "" : mTotalCategory.getCategoryModel().getCategory_name());
        checkView.setChecked(mTotalCategory.isChecked());
        // The order state comes from UserSettingsHolder's temporary per-category setting keyed by
        // category code; with no CategoryModel it is 0.
        int order = mTotalCategory.getCategoryModel() == null ? 0
                : UserSettingsHolder.Companion.getTempCategoryOrderState(mTotalCategory.getCategoryModel().getCategory_code());
        // Only 2 shows the year label; 1, 0 or any other value shows unit.
        switchCategoryOrderState.setText(order == 2 ? R.string.year : R.string.unit);
    }
}
