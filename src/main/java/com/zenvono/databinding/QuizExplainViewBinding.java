/*
 * Declares the views and bindable variables of the quiz explanation layout, along with static
 * methods that create a binding for it. The constructor receives every view already looked up by a
 * subclass and keeps each one in a public final field. The six variables are read through plain
 * getters, while their setters are left abstract for a subclass that also schedules rebinding.
 * inflate and bind create or attach a binding for quiz_explain_view; the shorter forms supply the
 * default binding component.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvono.R;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.QuizResponse;
import com.zenvono.views.QuizScrollView;

import unnamed.StudyRepository;

public abstract class QuizExplainViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnRetry;
    @NonNull
    public final ImageButton btnUp;
    @NonNull
    public final LottieAnimationView comboAnimationView;
    @NonNull
    public final TextView comboLabel;
    @NonNull
    public final TextView comboTextView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final LinearLayout correctField;
    /**
     * A binding for the included card-content layout rather than a plain view;
     * QuizExplainViewBindingImpl passes it the item, note and repo.
     */
    @NonNull
    public final MainCardContentBinding explainView;
    @NonNull
    public final LinearLayout middleField;
    @NonNull
    public final TextView middleTextField;
    @NonNull
    public final LinearLayout pullContainer;
    @NonNull
    public final QuizScrollView scrollView;
    @NonNull
    public final TextView textAnswer;
    @NonNull
    public final TextView textConfirm;
    @NonNull
    public final LinearLayout topField;
    /**
     * Holds the last value given to setShowOption; each getter below just returns its matching
     * field.
     */
    @Bindable
    public Boolean mShowOption;
    @Bindable
    public ItemModel mBindItem;
    @Bindable
    public String mNote;
    @Bindable
    public QuizResponse mQuizResponse;
    @Bindable
    public StudyRepository mRepo;
    @Bindable
    public Integer mComboCount;

    /**
     * _localFieldCount is the number of observed child fields the subclass tracks, and it is
     * passed on unchanged to the superclass.
     */
    public QuizExplainViewBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnRetry, ImageButton btnUp, LottieAnimationView comboAnimationView, TextView comboLabel, TextView comboTextView, ConstraintLayout container, LinearLayout correctField, MainCardContentBinding explainView, LinearLayout middleField, TextView middleTextField, LinearLayout pullContainer, QuizScrollView scrollView, TextView textAnswer, TextView textConfirm, LinearLayout topField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
        this.btnUp = btnUp;
        this.comboAnimationView = comboAnimationView;
        this.comboLabel = comboLabel;
        this.comboTextView = comboTextView;
        this.container = container;
        this.correctField = correctField;
        this.explainView = explainView;
        this.middleField = middleField;
        this.middleTextField = middleTextField;
        this.pullContainer = pullContainer;
        this.scrollView = scrollView;
        this.textAnswer = textAnswer;
        this.textConfirm = textConfirm;
        this.topField = topField;
    }

    /**
     * In QuizExplainViewBindingImpl each setter stores its field, marks its own dirty bit and
     * requests a rebind, so a getter returns the new value before any pass has run.
     */
    public abstract void setShowOption(@Nullable Boolean showOption);

    @Nullable
    public Boolean getShowOption() {
        return mShowOption;
    }

    public abstract void setBindItem(@Nullable ItemModel bindItem);

    @Nullable
    public ItemModel getBindItem() {
        return mBindItem;
    }

    public abstract void setNote(@Nullable String note);

    @Nullable
    public String getNote() {
        return mNote;
    }

    public abstract void setQuizResponse(@Nullable QuizResponse quizResponse);

    @Nullable
    public QuizResponse getQuizResponse() {
        return mQuizResponse;
    }

    public abstract void setRepo(@Nullable StudyRepository repo);

    @Nullable
    public StudyRepository getRepo() {
        return mRepo;
    }

    public abstract void setComboCount(@Nullable Integer comboCount);

    @Nullable
    public Integer getComboCount() {
        return mComboCount;
    }

    /**
     * Uses the default component; with attachToRoot true the inflated view is added to root.
     */
    @NonNull
    public static QuizExplainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so no parent layout params are applied to the
     * root view.
     */
    @NonNull
    public static QuizExplainViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and attachToRoot false along with the given component.
     */
    @Deprecated
    @NonNull
    public static QuizExplainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<QuizExplainViewBinding>inflateInternal(inflater, R.layout.quiz_explain_view, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static QuizExplainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<QuizExplainViewBinding>inflateInternal(inflater, R.layout.quiz_explain_view, root, attachToRoot, bindingComponent);
    }

    /**
     * Attaches a binding to a view that was already inflated from quiz_explain_view, using the
     * default component.
     */
    public static QuizExplainViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id tells the lookup which binding to build; the cast assumes the view really came
     * from quiz_explain_view.
     */
    @Deprecated
    public static QuizExplainViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (QuizExplainViewBinding)bind(bindingComponent, view, R.layout.quiz_explain_view);
    }
}
