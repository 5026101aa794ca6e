/*
 * Declares the shape of a quiz card binding. Its views arrive already resolved through the
 * constructor, and its five variables live in protected fields that a concrete subclass sets
 * through the abstract setters. Nothing here binds data; because executeBindings stays abstract,
 * the subclass must supply it along with the setters.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvono.datas.CardDetail;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.ThemeModel;

import unnamed.StudyRepository;

/** Binding of layout quiz_card_view, a quiz card: its top row, the quiz pager and the marks. */
public abstract class QuizCardViewBinding extends ViewDataBinding {
    @NonNull
    public final CardBottomBtnViewBinding bottomView;
    @NonNull
    public final ImageButton btnUp;
    @NonNull
    public final ConstraintLayout cardContainer;
    @NonNull
    public final CardTopBinding cardTop;
    @NonNull
    public final View quizAnimView;
    @NonNull
    public final ViewPager2 quizPager;
    protected ItemModel mItemModel;
    protected ThemeModel mThemeModel;
    /**
     * mPosition is a boxed Integer, so it stays null until setPosition is given a value.
     */
    protected Integer mPosition;
    protected CardDetail mCardDetail;
    protected StudyRepository mRepo;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observed fields the subclass
     * tracks. cardTop and bottomView are the bindings of included layouts, handed in rather than
     * created here.
     */
    public QuizCardViewBinding(Object _bindingComponent, View _root, int _localFieldCount, CardBottomBtnViewBinding bottomView, ImageButton btnUp, ConstraintLayout cardContainer, CardTopBinding cardTop, View quizAnimView, ViewPager2 quizPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomView = bottomView;
        this.btnUp = btnUp;
        this.cardContainer = cardContainer;
        this.cardTop = cardTop;
        this.quizAnimView = quizAnimView;
        this.quizPager = quizPager;
    }

    public abstract void setItemModel(@Nullable ItemModel itemModel);

    public abstract void setThemeModel(@Nullable ThemeModel themeModel);

    public abstract void setPosition(@Nullable Integer position);

    public abstract void setCardDetail(@Nullable CardDetail cardDetail);

    public abstract void setRepo(@Nullable StudyRepository repo);
}
