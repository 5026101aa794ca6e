/*
 * Binds one video slot of the video_field_item layout. Four views are handed in once and kept
 * final: a link button, description and title texts, and a frame container. The theme, the
 * position and six string variables arrive through abstract setters, which a concrete subclass
 * stores in the protected fields. Every setter accepts null, so no variable requires a value.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvono.datas.ThemeModel;

/** Binding of layout video_field_item: one video slot of a card. */
public abstract class VideoFieldItemBinding extends ViewDataBinding {
    public final Button videoBtnLink;
    public final TextView videoDesc;
    public final TextView videoTitle;
    public final FrameLayout videoWebContainer;
    @Bindable
    protected ThemeModel mThemeModel;
    @Bindable
    protected Integer mPosition;
    /**
     * The six string variables are separate fields: the video, its title, its description and
     * description link, and its image and image link, each set on its own.
     */
    @Bindable
    protected String mStrVideo;
    @Bindable
    protected String mStrVideoDesc;
    @Bindable
    protected String mStrVideoDescLink;
    @Bindable
    protected String mStrVideoImage;
    @Bindable
    protected String mStrVideoImageLink;
    @Bindable
    protected String mStrVideoTitle;

    /**
     * Only the four views come through here; the variables stay null until their setters run.
     */
    protected VideoFieldItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button videoBtnLink, TextView videoDesc, TextView videoTitle, FrameLayout videoWebContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoBtnLink = videoBtnLink;
        this.videoDesc = videoDesc;
        this.videoTitle = videoTitle;
        this.videoWebContainer = videoWebContainer;
    }

    public abstract void setThemeModel(@Nullable ThemeModel themeModel);

    public abstract void setPosition(@Nullable Integer position);

    public abstract void setStrVideo(@Nullable String strVideo);

    public abstract void setStrVideoDesc(@Nullable String strVideoDesc);

    public abstract void setStrVideoDescLink(@Nullable String strVideoDescLink);

    public abstract void setStrVideoImage(@Nullable String strVideoImage);

    public abstract void setStrVideoImageLink(@Nullable String strVideoImageLink);

    public abstract void setStrVideoTitle(@Nullable String strVideoTitle);
}
