/*
 * Binds the video_field layout. It holds five slot bindings, each a VideoFieldItemBinding handed
 * in once through the constructor, and seven layout variables: item, repo, note, position,
 * category, quiz and theme. The setters are abstract, so a concrete subclass stores each value in
 * the matching protected field. Every setter accepts null.
 */
package com.zenvono.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvono.datas.CategoryModel;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.QuizModel;
import com.zenvono.datas.ThemeModel;

import unnamed.StudyRepository;

/** Binding of layout video_field: the five video slots of a card. */
public abstract class VideoFieldBinding extends ViewDataBinding {
    /**
     * Final and assigned only in the constructor, so the five slot bindings stay the same for the
     * whole life of this binding.
     */
    public final VideoFieldItemBinding videoField1;
    public final VideoFieldItemBinding videoField2;
    public final VideoFieldItemBinding videoField3;
    public final VideoFieldItemBinding videoField4;
    public final VideoFieldItemBinding videoField5;
    @Bindable
    protected ItemModel mItemModel;
    @Bindable
    protected StudyRepository mRepo;
    @Bindable
    protected String mNote;
    @Bindable
    protected Integer mPosition;
    @Bindable
    protected CategoryModel mCategoryModel;
    @Bindable
    protected QuizModel mQuizModel;
    @Bindable
    protected ThemeModel mThemeModel;

    /**
     * Passes the component, root view and local field count up to ViewDataBinding before storing
     * the slots, because Java requires the super call to come first.
     */
    protected VideoFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, VideoFieldItemBinding videoField1, VideoFieldItemBinding videoField2, VideoFieldItemBinding videoField3, VideoFieldItemBinding videoField4, VideoFieldItemBinding videoField5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoField1 = videoField1;
        this.videoField2 = videoField2;
        this.videoField3 = videoField3;
        this.videoField4 = videoField4;
        this.videoField5 = videoField5;
    }

    public abstract void setItemModel(@Nullable ItemModel itemModel);

    public abstract void setRepo(@Nullable StudyRepository repo);

    public abstract void setNote(@Nullable String note);

    public abstract void setPosition(@Nullable Integer position);

    public abstract void setCategoryModel(@Nullable CategoryModel categoryModel);

    public abstract void setQuizModel(@Nullable QuizModel quizModel);

    public abstract void setThemeModel(@Nullable ThemeModel themeModel);
}
