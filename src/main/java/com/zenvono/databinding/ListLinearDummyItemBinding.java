package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvono.R;
import com.zenvono.datas.TotalCategoryModel;
import com.zenvono.datas.UserSettingsModel;

import unnamed.StudyRepository;

/** Binding of layout list_linear_dummy_item (an empty row of the category list); it shows none of its variables. */
public class ListLinearDummyItemBinding extends ViewDataBinding {
    @NonNull
    public final View pattern;
    @Nullable
    protected TotalCategoryModel mTotalCategory;
    @Nullable
    protected StudyRepository mRepo;
    @Nullable
    protected UserSettingsModel mUserModel;
    protected int mPos;
    private boolean mDirty;

    public ListLinearDummyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.pattern = root.findViewById(R.id.pattern);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ListLinearDummyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ListLinearDummyItemBinding>inflateInternal(inflater, R.layout.list_linear_dummy_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
    }
}
