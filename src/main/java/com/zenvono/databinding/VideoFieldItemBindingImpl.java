/*
 * Fills one video card from six strings and an optional ThemeModel: title and description text, a
 * web video container, an image and a link button. Each setter except setPosition stores its
 * value, raises its own bit in mDirtyFlags and requests a rebind. executeBindings later clears the
 * flags and updates only the views whose bits, or the full-invalidation bit 0x100, are set. A view
 * is hidden with GONE only when its string is empty; a null string leaves it VISIBLE. No fields
 * are observed, so onFieldChange always returns false.
 */
package com.zenvono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvono.BR;

public class VideoFieldItemBindingImpl extends VideoFieldItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so mapBindings fills its six slots
        // purely from the bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView5;

    public VideoFieldItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VideoFieldItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Slots 1 to 4 go to the superclass as its named views, while
        // slot 0 (the root) and slot 5 (the image) are kept privately here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each bound view's layout tag is cleared once mapBindings has used it.
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.videoBtnLink.setTag(null);
        this.videoDesc.setTag(null);
        this.videoTitle.setTag(null);
        this.videoWebContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flag 8 (0x100) is part of every mask that executeBindings tests (for example, 0x100 & 0x104
     * is nonzero), so one full pass recomputes and reapplies every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own bits matter, since it contains no child bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches BR ids to the typed setters and returns false for any id not declared here. A
     * value of the wrong type throws a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.themeModel == variableId) {
            setThemeModel((com.zenvono.datas.ThemeModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.strVideoDesc == variableId) {
            setStrVideoDesc((java.lang.String) variable);
        }
        else if (BR.strVideoTitle == variableId) {
            setStrVideoTitle((java.lang.String) variable);
        }
        else if (BR.strVideoImageLink == variableId) {
            setStrVideoImageLink((java.lang.String) variable);
        }
        else if (BR.strVideoImage == variableId) {
            setStrVideoImage((java.lang.String) variable);
        }
        else if (BR.strVideoDescLink == variableId) {
            setStrVideoDescLink((java.lang.String) variable);
        }
        else if (BR.strVideo == variableId) {
            setStrVideo((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises flag 0 (0x1), which drives only the title's theme font through the 0x101 mask.
     */
    @Override
    public void setThemeModel(@Nullable com.zenvono.datas.ThemeModel ThemeModel) {
        this.mThemeModel = ThemeModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.themeModel);
        super.requestRebind();
    }
    /**
     * Stored only: no flag is raised and executeBindings never reads the value.
     */
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
    }
    @Override
    public void setStrVideoDesc(@Nullable String StrVideoDesc) {
        this.mStrVideoDesc = StrVideoDesc;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.strVideoDesc);
        super.requestRebind();
    }
    @Override
    public void setStrVideoTitle(@Nullable String StrVideoTitle) {
        this.mStrVideoTitle = StrVideoTitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.strVideoTitle);
        super.requestRebind();
    }
    /**
     * Raises flag 4 (0x10), which appears only in mask 0x130, so a new link reloads the image but
     * does not change its visibility.
     */
    @Override
    public void setStrVideoImageLink(@Nullable String StrVideoImageLink) {
        this.mStrVideoImageLink = StrVideoImageLink;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.strVideoImageLink);
        super.requestRebind();
    }
    @Override
    public void setStrVideoImage(@Nullable String StrVideoImage) {
        this.mStrVideoImage = StrVideoImage;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.strVideoImage);
        super.requestRebind();
    }
    @Override
    public void setStrVideoDescLink(@Nullable String StrVideoDescLink) {
        this.mStrVideoDescLink = StrVideoDescLink;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.strVideoDescLink);
        super.requestRebind();
    }
    @Override
    public void setStrVideo(@Nullable String StrVideo) {
        this.mStrVideo = StrVideo;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.strVideo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock, then copies every field into a local for the rest
     * of the pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenvono.datas.ThemeModel themeModel = mThemeModel;
        java.lang.String strVideoDesc = mStrVideoDesc;
        int strVideoDescVisibility = 0;
        java.lang.String strVideoTitle = mStrVideoTitle;
        int strVideoImageVisibility = 0;
        int strVideoTitleVisibility = 0;
        java.lang.String strVideoImageLink = mStrVideoImageLink;
        java.lang.String strVideoImage = mStrVideoImage;
        java.lang.String strVideoDescLink = mStrVideoDescLink;
        int strVideoDescLinkVisibility = 0;
        java.lang.String strVideo = mStrVideo;
        int strVideoVisibility = 0;
        java.lang.String themeModelSubContentColor = null;
        boolean strVideoDescEmpty = false;
        boolean strVideoImageEmpty = false;
        boolean strVideoDescLinkEmpty = false;
        boolean strVideoTitleEmpty = false;
        boolean strVideoEmpty = false;

        // If themeModel is null, the color stays null and is still passed to bindThemeFont below.
        long value = dirtyFlags & 0x101L;
        if (value != 0) {
            if (themeModel != null) {
                // read themeModel.subContentTitleColor
                themeModelSubContentColor = themeModel.subContentTitleColor;
            }
        }

        // This visibility rule repeats for each string below: only a non-null empty string counts
        // as empty. Traced: "" gives GONE and "abc" gives VISIBLE, while null skips isEmpty,
        // leaves strVideoDescEmpty false and so also gives VISIBLE.
        value = dirtyFlags & 0x104L;
        if (value != 0) {
            if (strVideoDesc != null) {
                // read strVideoDesc.empty
                strVideoDescEmpty = strVideoDesc.isEmpty();
            }
            // The branch taken is recorded only in the local copy of the flags; mDirtyFlags itself
            // is not changed.
            if ((dirtyFlags & 0x104L) != 0) {
                if(strVideoDescEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            // read strVideoDesc.empty ? GONE : VISIBLE
            strVideoDescVisibility = ((strVideoDescEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        value = dirtyFlags & 0x108L;
        if (value != 0) {
            if (strVideoTitle != null) {
                // read strVideoTitle.empty
                strVideoTitleEmpty = strVideoTitle.isEmpty();
            }
            if ((dirtyFlags & 0x108L) != 0) {
                if(strVideoTitleEmpty) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

            // read strVideoTitle.empty ? GONE : VISIBLE
            strVideoTitleVisibility = ((strVideoTitleEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // The image's visibility depends only on strVideoImage; the image link is not checked
        // here.
        value = dirtyFlags & 0x120L;
        if (value != 0) {
            if (strVideoImage != null) {
                // read strVideoImage.empty
                strVideoImageEmpty = strVideoImage.isEmpty();
            }
            if ((dirtyFlags & 0x120L) != 0) {
                if(strVideoImageEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

            // read strVideoImage.empty ? GONE : VISIBLE
            strVideoImageVisibility = ((strVideoImageEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        value = dirtyFlags & 0x180L;
        if (value != 0) {
            if (strVideo != null) {
                // read strVideo.empty
                strVideoEmpty = strVideo.isEmpty();
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if(strVideoEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // read strVideo.empty ? GONE : VISIBLE
            strVideoVisibility = ((strVideoEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        value = dirtyFlags & 0x140L;
        if (value != 0) {
            if (strVideoDescLink != null) {
                // read strVideoDescLink.empty
                strVideoDescLinkEmpty = strVideoDescLink.isEmpty();
            }
            if ((dirtyFlags & 0x140L) != 0) {
                if(strVideoDescLinkEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

            // read strVideoDescLink.empty ? GONE : VISIBLE
            strVideoDescLinkVisibility = ((strVideoDescLinkEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Each view is updated only when its own mask has a bit set, so a change to one string
        // touches just its own view. For example, setStrVideoTitle alone (0x8) passes only the
        // 0x108 test.
        if ((dirtyFlags & 0x120L) != 0) {
            this.mboundView5.setVisibility(strVideoImageVisibility);
        }
        // The image adapter runs when the image (0x20) or its link (0x10) changes, or on full
        // invalidation, and receives both strings together.
        if ((dirtyFlags & 0x130L) != 0) {
                unnamed.CardBindingAdapter.setVideoImage(this.mboundView5, strVideoImage, strVideoImageLink);
        }
        // The link button's visibility and its click target both come from the same
        // strVideoDescLink value.
        if ((dirtyFlags & 0x140L) != 0) {
            this.videoBtnLink.setVisibility(strVideoDescLinkVisibility);
                unnamed.CardBindingAdapter.setVideoLinkClick(this.videoBtnLink, strVideoDescLink);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // Text and visibility share mask 0x104, so both always come from the same
            // strVideoDesc.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoDesc, strVideoDesc);
            this.videoDesc.setVisibility(strVideoDescVisibility);
        }
        // The title is updated in two separate steps: its theme color on mask 0x101 here, and its
        // text and visibility on mask 0x108 below, so a theme change does not rebind the text.
        if ((dirtyFlags & 0x101L) != 0) {
                unnamed.BindingAdapters.bindThemeFont(this.videoTitle, themeModelSubContentColor);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.videoTitle.setVisibility(strVideoTitleVisibility);
                unnamed.BindingAdapters.bindTagText(this.videoTitle, strVideoTitle);
        }
        // The video container's visibility and content both come from strVideo. An empty string
        // hides it; a null one leaves it visible and still passes null to setFieldVideo.
        if ((dirtyFlags & 0x180L) != 0) {
            this.videoWebContainer.setVisibility(strVideoVisibility);
                unnamed.CardBindingAdapter.setFieldVideo(this.videoWebContainer, strVideo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): themeModel
        flag 2 (0x4L): strVideoDesc
        flag 3 (0x8L): strVideoTitle
        flag 4 (0x10L): strVideoImageLink
        flag 5 (0x20L): strVideoImage
        flag 6 (0x40L): strVideoDescLink
        flag 7 (0x80L): strVideo
        flag 8 (0x100L): null
    flag mapping end*/
}
