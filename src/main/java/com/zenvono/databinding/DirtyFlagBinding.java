package com.zenvono.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The pending flag of the hand-written bindings: a new binding and every invalidateAll (which their setters call)
 * mark it pending until its next executeBindings.
 */
public abstract class DirtyFlagBinding extends ViewDataBinding {
    private boolean mDirty = true;

    protected DirtyFlagBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
