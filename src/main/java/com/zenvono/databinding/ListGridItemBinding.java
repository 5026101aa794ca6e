package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvono.R;
import com.zenvono.datas.TotalCategoryModel;
import com.zenvono.datas.UserSettingsModel;

import unnamed.StudyRepository;
import unnamed.UserSettingsHolder;

/**
 * Binding of layout list_grid_item (a category tile of the category picker): the check box shows the
 * category's name and selection, the switch its temporary unit (1) or year (2) order.
 */
public class ListGridItemBinding extends ViewDataBinding {
    @NonNull
    public final CompoundButton checkView;
    @NonNull
    public final ImageView imgBook;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final TextView switchCategoryOrderState;
    @NonNull
    public final View container;
    @Nullable
    protected TotalCategoryModel mTotalCategory;
    @Nullable
    protected StudyRepository mRepo;
    @Nullable
    protected UserSettingsModel mUserModel;
    protected int mPos;
    private boolean mDirty;

    public ListGridItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.checkView = root.findViewById(R.id.check_view);
        this.imgBook = root.findViewById(R.id.img_book);
        this.lottieView = root.findViewById(R.id.lottie_view);
        this.switchCategoryOrderState = root.findViewById(R.id.switch_category_order_state);
        this.container = root.findViewById(R.id.container);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ListGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ListGridItemBinding>inflateInternal(inflater, R.layout.list_grid_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        if (mTotalCategory == null) {
            return;
        }
        checkView.setText(mTotalCategory.getCategoryModel() == null ? "" : mTotalCategory.getCategoryModel().getCategory_name());
        checkView.setChecked(mTotalCategory.isChecked());
        int order = mTotalCategory.getCategoryModel() == null ? 0
                : UserSettingsHolder.Companion.getTempCategoryOrderState(mTotalCategory.getCategoryModel().getCategory_code());
        switchCategoryOrderState.setText(order == 2 ? R.string.year : R.string.unit);
    }
}
