/*
 * Binds one quiz page using a two-bit dirty mask of its own. Each setter records its value, ORs a
 * flag into mDirtyFlags and requests a rebind. executeBindings takes and clears the mask under the
 * lock, rebuilds the problem text and the choices only when bit 0 is set, and then re-marks every
 * choice child on each pass.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvono.R;
import com.zenvono.datas.CategoryModel;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.QuizModel;
import com.zenvono.datas.QuizResponse;
import com.zenvono.views.QuizExampleView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.BindingAdapters;
import unnamed.CardBindingAdapter;

/**
 * Binding of layout quiz_page, page 0 of a card's quiz: the problem, and the choices that bindQuizSettings sets up
 * on the QuizExampleView. Once quizResponse holds the answer, correctSelection marks the right choices; without one
 * it clears the marks.
 */
public class QuizPageBinding extends ViewDataBinding {
    public final TextView quizProblem;
    public final QuizExampleView quizExamples;
    private int mQuizType;
    private QuizModel mQuizModel;
    private ItemModel mItemModel;
    private View mTarget;
    private CategoryModel mCategory;
    private Function1<QuizResponse, Unit> mResponse;
    private QuizResponse mQuizResponse;
    // bit 0: the quiz's settings, bit 1: quizResponse
    private long mDirtyFlags = 0x3L;

    public QuizPageBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The local field count is 0 because nothing here is observed; every change arrives
        // through a setter.
        super(bindingComponent, root, 0);
        quizProblem = root.findViewById(R.id.quiz_problem);
        quizExamples = root.findViewById(R.id.quiz_examples);
        setRootTag(root);
    }

    /**
     * Flags are ORed under the same lock that executeBindings uses to read and clear them, so a
     * bit set while a pass runs is kept for the next pass.
     */
    private void mark(long flag) {
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        requestRebind();
    }

    public void setQuizType(int quizType) { mQuizType = quizType; mark(0x1L); }
    /**
     * A new quiz model sets both bits, because the problem and choices are built from it and the
     * answer marking reads it too.
     */
    public void setQuizModel(@Nullable QuizModel quizModel) { mQuizModel = quizModel; mark(0x3L); }
    public void setItemModel(@Nullable ItemModel itemModel) { mItemModel = itemModel; mark(0x1L); }
    public void setTarget(@Nullable View target) { mTarget = target; mark(0x1L); }
    public void setCategory(@Nullable CategoryModel category) { mCategory = category; mark(0x1L); }
    public void setResponse(@Nullable Function1<QuizResponse, Unit> response) { mResponse = response; mark(0x1L); }
    /**
     * A new response sets only bit 1, so the choices are not rebuilt and only their marks are
     * refreshed.
     */
    public void setQuizResponse(@Nullable QuizResponse quizResponse) { mQuizResponse = quizResponse; mark(0x2L); }

    @Override
    public void invalidateAll() {
        mark(0x3L);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0 covers the type, model, item, target, category and response callback, since all of
        // them are arguments to bindQuizSettings.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(quizProblem, mQuizModel == null ? null : mQuizModel.getProblem());
            BindingAdapters.bindQuizSettings(quizExamples, mQuizType, mQuizModel, mItemModel, mTarget, mCategory, mResponse);
        }
        // The choices are remade above, so their marks are bound again too.
        QuizModel answeredQuiz = mQuizResponse == null ? null : mQuizModel;
        // The loop runs on every pass whatever the flags, so a pass started by bit 0 alone still
        // re-marks each child; with no choices in quizExamples it does nothing.
        for (int i = 0; i < quizExamples.getChildCount(); i++) {
            CardBindingAdapter.setCorrectSelection(quizExamples.getChildAt(i), answeredQuiz);
        }
    }
}
