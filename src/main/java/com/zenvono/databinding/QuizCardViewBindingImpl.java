/*
 * Binds a quiz card layout whose root ConstraintLayout holds two included bindings, a top card and
 * a bottom button bar, plus an animation view, a ViewPager2 and an up button. Setting cardDetail
 * or repo stores the value, sets that variable's bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, passes only the changed values into the bottom
 * binding, and runs both included bindings. Invalidation, pending-work checks and the lifecycle
 * owner are passed on to the included bindings.
 */
package com.zenvono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenvono.BR;
import com.zenvono.R;

public class QuizCardViewBindingImpl extends QuizCardViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: the root at 0, the animation view at 1, the two included layouts at
        // 2 and 3 inside the root, the pager at 4 and the up button at 5. The constructor casts
        // the mapped array using these same indices.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] {"card_top", "card_bottom_btn_view"},
                new int[] {2, 3},
                new int[] {R.layout.card_top,
                        R.layout.card_bottom_btn_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quiz_anim_view, 1);
        sViewsWithIds.put(R.id.quiz_pager, 4);
        sViewsWithIds.put(R.id.btn_up, 5);
    }
    // bit 0: cardTop, bit 1: bottomView, bit 5: cardDetail, bit 6: repo, bit 7: rebind everything
    private long mDirtyFlags = -1L;

    public QuizCardViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private QuizCardViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of tracked local fields; onFieldChange gets cardTop as id 0 and
        // bottomView as id 1.
        super(bindingComponent, root, 2
            , (com.zenvono.databinding.CardBottomBtnViewBinding) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenvono.databinding.CardTopBinding) bindings[2]
            , (android.view.View) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        setContainedBinding(this.bottomView);
        this.cardContainer.setTag(null);
        setContainedBinding(this.cardTop);
        setRootTag(root);
        // Marking everything dirty makes the first pass push cardDetail and repo into the bottom
        // binding, even while they are still null.
        invalidateAll();
    }

    /**
     * Sets the flags to only 0x80, invalidates both included bindings, then schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        cardTop.invalidateAll();
        bottomView.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or if either included binding still
     * has work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardTop.hasPendingBindings()) {
            return true;
        }
        if (bottomView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not declare; a value of the wrong type throws
     * ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemModel == variableId) {
            setItemModel((com.zenvono.datas.ItemModel) variable);
        }
        else if (BR.themeModel == variableId) {
            setThemeModel((com.zenvono.datas.ThemeModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.cardDetail == variableId) {
            setCardDetail((com.zenvono.datas.CardDetail) variable);
        }
        else if (BR.repo == variableId) {
            setRepo((unnamed.StudyRepository) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: this setter and the two after it set no dirty bit and request no
     * rebind.
     */
    @Override
    public void setItemModel(@Nullable com.zenvono.datas.ItemModel ItemModel) {
        this.mItemModel = ItemModel;
    }
    @Override
    public void setThemeModel(@Nullable com.zenvono.datas.ThemeModel ThemeModel) {
        this.mThemeModel = ThemeModel;
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
    }
    /**
     * The flag is changed under the same lock that executeBindings uses to read and clear the
     * flags.
     */
    @Override
    public void setCardDetail(@Nullable com.zenvono.datas.CardDetail CardDetail) {
        this.mCardDetail = CardDetail;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.cardDetail);
        super.requestRebind();
    }
    @Override
    public void setRepo(@Nullable unnamed.StudyRepository Repo) {
        this.mRepo = Repo;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.repo);
        super.requestRebind();
    }

    /**
     * Only a change reported for all properties (BR._all) marks the child's bit; returning true
     * tells the caller a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardTop((com.zenvono.databinding.CardTopBinding) object, fieldId);
            case 1 :
                return onChangeBottomView((com.zenvono.databinding.CardBottomBtnViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardTop(com.zenvono.databinding.CardTopBinding CardTop, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomView(com.zenvono.databinding.CardBottomBtnViewBinding BottomView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Gives both included bindings the same owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        cardTop.setLifecycleOwner(owner);
        bottomView.setLifecycleOwner(owner);
    }

    /**
     * Reading and zeroing the flags in one locked step means a setter that runs after the snapshot
     * sets its bit again and triggers another pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvono.datas.CardDetail cardDetail = mCardDetail;
        unnamed.StudyRepository repo = mRepo;

        // 0xa0 is the rebind-everything bit 0x80 plus cardDetail's 0x20, and 0xc0 below is 0x80
        // plus repo's 0x40. After invalidateAll the flags are 0x80, so both tests pass.
        if ((dirtyFlags & 0xa0L) != 0) {
                bottomView.setCardDetail(cardDetail);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
                bottomView.setRepo(repo);
        }
        // The included bindings run after they receive their new values, so those values appear in
        // this same pass.
        executeBindingsOn(cardTop);
        executeBindingsOn(bottomView);
    }
}
