/*
 * Binds an ItemModel onto a LinearLayout that includes five video_field_item layouts, copying six
 * strings per video slot into each included VideoFieldItemBinding. Setting itemModel, or calling
 * invalidateAll, raises a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits, reads every string from the model in one pass, and pushes the strings into
 * the five child bindings before running each child's own pending bindings. A whole-object change
 * reported by a child sets that child's own bit here, and each method that touches mDirtyFlags
 * does so while holding this object's lock.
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

public class VideoFieldBindingImpl extends VideoFieldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: slot 0 is the root LinearLayout and slots 1 to 5 are the five
        // includes, all inflated from the same video_field_item layout and declared inside view
        // index 0, the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"video_field_item", "video_field_item", "video_field_item", "video_field_item", "video_field_item"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {com.zenvono.R.layout.video_field_item,
                com.zenvono.R.layout.video_field_item,
                com.zenvono.R.layout.video_field_item,
                com.zenvono.R.layout.video_field_item,
                com.zenvono.R.layout.video_field_item});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and fills a six-element array in the slot order declared in
     * sIncludes, and the private constructor then unpacks that array.
     */
    public VideoFieldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VideoFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed to the superclass is the count of observed local fields, one per child,
        // matching onFieldChange ids 0 to 4; slots 1 to 5 are handed over as the five child
        // bindings.
        super(bindingComponent, root, 5
            , (com.zenvono.databinding.VideoFieldItemBinding) bindings[1]
            , (com.zenvono.databinding.VideoFieldItemBinding) bindings[2]
            , (com.zenvono.databinding.VideoFieldItemBinding) bindings[3]
            , (com.zenvono.databinding.VideoFieldItemBinding) bindings[4]
            , (com.zenvono.databinding.VideoFieldItemBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has already been used by mapBindings and is cleared here.
        this.mboundView0.setTag(null);
        // Links each included binding to this one as its containing binding, so that a rebind
        // request from a child is routed through this binding.
        setContainedBinding(this.videoField1);
        setContainedBinding(this.videoField2);
        setContainedBinding(this.videoField3);
        setContainedBinding(this.videoField4);
        setContainedBinding(this.videoField5);
        // invalidateAll must come after the super call because it uses the five child fields
        // assigned there.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns exactly 0x1000 (flag 12) instead of OR-ing it in. Flag 12 is part of the 0x1200 mask
     * in executeBindings, so the next pass rereads all thirty strings even if itemModel was never
     * set. The children are invalidated as well, then one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        videoField1.invalidateAll();
        videoField2.invalidateAll();
        videoField3.invalidateAll();
        videoField4.invalidateAll();
        videoField5.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding's own bits are nonzero; otherwise it asks each child in
     * turn, so a pending change in any single child keeps the whole group pending. The lock is
     * released before the children are asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (videoField1.hasPendingBindings()) {
            return true;
        }
        if (videoField2.hasPendingBindings()) {
            return true;
        }
        if (videoField3.hasPendingBindings()) {
            return true;
        }
        if (videoField4.hasPendingBindings()) {
            return true;
        }
        if (videoField5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a BR variable id to its typed setter and returns false for any id this layout does
     * not declare. A value of the wrong type fails the cast with a ClassCastException. Only
     * itemModel affects the views here; the other six setters just store the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemModel == variableId) {
            setItemModel((com.zenvono.datas.ItemModel) variable);
        }
        else if (BR.repo == variableId) {
            setRepo((unnamed.StudyRepository) variable);
        }
        else if (BR.note == variableId) {
            setNote((String) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.categoryModel == variableId) {
            setCategoryModel((com.zenvono.datas.CategoryModel) variable);
        }
        else if (BR.quizModel == variableId) {
            setQuizModel((com.zenvono.datas.QuizModel) variable);
        }
        else if (BR.themeModel == variableId) {
            setThemeModel((com.zenvono.datas.ThemeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 9 (0x200) so that the 0x1200 test in executeBindings passes (0x200 & 0x1200 =
     * 0x200), then notifies observers and schedules a rebind. A null model is accepted and later
     * leaves every child string null.
     */
    @Override
    public void setItemModel(@Nullable com.zenvono.datas.ItemModel ItemModel) {
        this.mItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }
    /**
     * Stored only: no dirty bit is raised and executeBindings never reads the value, so changing
     * it schedules no rebind; the same holds for note, position, categoryModel and quizModel
     * below.
     */
    @Override
    public void setRepo(@Nullable unnamed.StudyRepository Repo) {
        this.mRepo = Repo;
    }
    @Override
    public void setNote(@Nullable String Note) {
        this.mNote = Note;
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
    }
    @Override
    public void setCategoryModel(@Nullable com.zenvono.datas.CategoryModel CategoryModel) {
        this.mCategoryModel = CategoryModel;
    }
    @Override
    public void setQuizModel(@Nullable com.zenvono.datas.QuizModel QuizModel) {
        this.mQuizModel = QuizModel;
    }
    /**
     * Like the setters above, this only keeps the theme in the field; this binding does not pass
     * it on to the five children.
     */
    @Override
    public void setThemeModel(@Nullable com.zenvono.datas.ThemeModel ThemeModel) {
        this.mThemeModel = ThemeModel;
    }

    /**
     * Forwards the owner to every child so each included item binding uses the same lifecycle
     * owner as this layout.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        videoField1.setLifecycleOwner(lifecycleOwner);
        videoField2.setLifecycleOwner(lifecycleOwner);
        videoField3.setLifecycleOwner(lifecycleOwner);
        videoField4.setLifecycleOwner(lifecycleOwner);
        videoField5.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId selects the child that reported a change. The ids are not in slot order: id 0
     * is videoField4 and id 4 is videoField1, matching the flag table below. Any other id returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVideoField4((com.zenvono.databinding.VideoFieldItemBinding) object, fieldId);
            case 1 :
                return onChangeVideoField2((com.zenvono.databinding.VideoFieldItemBinding) object, fieldId);
            case 2 :
                return onChangeVideoField3((com.zenvono.databinding.VideoFieldItemBinding) object, fieldId);
            case 3 :
                return onChangeVideoField5((com.zenvono.databinding.VideoFieldItemBinding) object, fieldId);
            case 4 :
                return onChangeVideoField1((com.zenvono.databinding.VideoFieldItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) raises this child's flag and reports the change as
     * handled. A change to a single property of the child returns false and leaves the flags
     * untouched; the four handlers below follow the same rule.
     */
    private boolean onChangeVideoField4(com.zenvono.databinding.VideoFieldItemBinding VideoField4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoField2(com.zenvono.databinding.VideoFieldItemBinding VideoField2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoField3(com.zenvono.databinding.VideoFieldItemBinding VideoField3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoField5(com.zenvono.databinding.VideoFieldItemBinding VideoField5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoField1(com.zenvono.databinding.VideoFieldItemBinding VideoField1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so a setter that runs during this pass raises
     * its bit in the fresh field and is handled by the next pass instead of being lost. The model
     * is read once into a local for the rest of the pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvono.datas.ItemModel itemModel = mItemModel;
        java.lang.String video1 = null;
        java.lang.String video1Desc = null;
        java.lang.String video1DescLink = null;
        java.lang.String video1Image = null;
        java.lang.String video1ImageLink = null;
        java.lang.String video1Title = null;
        java.lang.String video2 = null;
        java.lang.String video2Desc = null;
        java.lang.String video2DescLink = null;
        java.lang.String video2Image = null;
        java.lang.String video2ImageLink = null;
        java.lang.String video2Title = null;
        java.lang.String video3 = null;
        java.lang.String video3Desc = null;
        java.lang.String video3DescLink = null;
        java.lang.String video3Image = null;
        java.lang.String video3ImageLink = null;
        java.lang.String video3Title = null;
        java.lang.String video4 = null;
        java.lang.String video4Desc = null;
        java.lang.String video4DescLink = null;
        java.lang.String video4Image = null;
        java.lang.String video4ImageLink = null;
        java.lang.String video4Title = null;
        java.lang.String video5 = null;
        java.lang.String video5Desc = null;
        java.lang.String video5DescLink = null;
        java.lang.String video5Image = null;
        java.lang.String video5ImageLink = null;
        java.lang.String video5Title = null;

        // Mask 0x1200 is flag 12 (full invalidation) plus flag 9 (itemModel). If itemModel is
        // null, the thirty strings keep their null defaults and every child receives null for
        // every field.
        long value = dirtyFlags & 0x1200L;
        if (value != 0) {
            if (itemModel != null) {
                video4Image = itemModel.getVideo4_image();
                video3Image = itemModel.getVideo3_image();
                video5DescLink = itemModel.getVideo5_desclink();
                video2ImageLink = itemModel.getVideo2_imagelink();
                video5Image = itemModel.getVideo5_image();
                video2Image = itemModel.getVideo2_image();
                video3ImageLink = itemModel.getVideo3_imagelink();
                video4ImageLink = itemModel.getVideo4_imagelink();
                video2DescLink = itemModel.getVideo2_desclink();
                video5ImageLink = itemModel.getVideo5_imagelink();
                video1 = itemModel.getVideo1();
                video2 = itemModel.getVideo2();
                video3 = itemModel.getVideo3();
                video4 = itemModel.getVideo4();
                video5 = itemModel.getVideo5();
                video3DescLink = itemModel.getVideo3_desclink();
                video1Image = itemModel.getVideo1_image();
                video1ImageLink = itemModel.getVideo1_imagelink();
                video3Title = itemModel.getVideo3_title();
                video5Title = itemModel.getVideo5_title();
                video4Title = itemModel.getVideo4_title();
                video1Desc = itemModel.getVideo1_desc();
                video4DescLink = itemModel.getVideo4_desclink();
                video3Desc = itemModel.getVideo3_desc();
                video2Desc = itemModel.getVideo2_desc();
                video4Desc = itemModel.getVideo4_desc();
                video1Title = itemModel.getVideo1_title();
                video5Desc = itemModel.getVideo5_desc();
                video1DescLink = itemModel.getVideo1_desclink();
                video2Title = itemModel.getVideo2_title();
            }
        }
        // Uses the same mask as the reads above. CardBindingAdapter.setVideoVisibility receives
        // the model itself, even when it is null. Each child then gets its six strings through
        // setters that raise that child's own dirty bits and request its rebind.
        if ((dirtyFlags & 0x1200L) != 0) {
            unnamed.CardBindingAdapter.setVideoVisibility(this.mboundView0, itemModel);
            this.videoField1.setStrVideo(video1);
            this.videoField1.setStrVideoDesc(video1Desc);
            this.videoField1.setStrVideoDescLink(video1DescLink);
            this.videoField1.setStrVideoImage(video1Image);
            this.videoField1.setStrVideoImageLink(video1ImageLink);
            this.videoField1.setStrVideoTitle(video1Title);
            this.videoField2.setStrVideo(video2);
            this.videoField2.setStrVideoDesc(video2Desc);
            this.videoField2.setStrVideoDescLink(video2DescLink);
            this.videoField2.setStrVideoImage(video2Image);
            this.videoField2.setStrVideoImageLink(video2ImageLink);
            this.videoField2.setStrVideoTitle(video2Title);
            this.videoField3.setStrVideo(video3);
            this.videoField3.setStrVideoDesc(video3Desc);
            this.videoField3.setStrVideoDescLink(video3DescLink);
            this.videoField3.setStrVideoImage(video3Image);
            this.videoField3.setStrVideoImageLink(video3ImageLink);
            this.videoField3.setStrVideoTitle(video3Title);
            this.videoField4.setStrVideo(video4);
            this.videoField4.setStrVideoDesc(video4Desc);
            this.videoField4.setStrVideoDescLink(video4DescLink);
            this.videoField4.setStrVideoImage(video4Image);
            this.videoField4.setStrVideoImageLink(video4ImageLink);
            this.videoField4.setStrVideoTitle(video4Title);
            this.videoField5.setStrVideo(video5);
            this.videoField5.setStrVideoDesc(video5Desc);
            this.videoField5.setStrVideoDescLink(video5DescLink);
            this.videoField5.setStrVideoImage(video5Image);
            this.videoField5.setStrVideoImageLink(video5ImageLink);
            this.videoField5.setStrVideoTitle(video5Title);
        }
        // Each child's pending bindings run right away, after its strings were set above, so the
        // included items are up to date when this method returns.
        executeBindingsOn(videoField1);
        executeBindingsOn(videoField2);
        executeBindingsOn(videoField3);
        executeBindingsOn(videoField4);
        executeBindingsOn(videoField5);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoField4
        flag 1 (0x2L): videoField2
        flag 2 (0x4L): videoField3
        flag 3 (0x8L): videoField5
        flag 4 (0x10L): videoField1
        flag 9 (0x200L): itemModel
        flag 12 (0x1000L): null
    flag mapping end*/
}
