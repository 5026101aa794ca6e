/*
 * Binds a scrollable quiz explanation screen. It shows whether an answer was right, wrong or timed
 * out, shows a combo count, and contains an included card-content binding. Each of the six setters
 * stores its value and sets its own dirty bit. executeBindings then snapshots the bits, works out
 * texts and visibilities from the quiz response, the option flag and the combo count, and writes
 * only the views whose inputs changed. The item, note and repo are passed into the included
 * binding, which runs at the end of the same pass.
 */
package com.zenvono.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.zenvono.BR;
import com.zenvono.R;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.QuizResponse;

import unnamed.BindingAdapters;
import unnamed.StudyRepository;

public class QuizExplainViewBindingImpl extends QuizExplainViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are seventeen slots: the scroll view is the root at 0, the container at 1 holds
        // the included card content at 9, indices 10 to 16 are views with ids, and the other
        // indices are tagged views that receive bound values.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1,
                new String[] {"main_card_content"},
                new int[] {9},
                new int[] {R.layout.main_card_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pull_container, 10);
        sViewsWithIds.put(R.id.combo_label, 11);
        sViewsWithIds.put(R.id.btn_retry, 12);
        sViewsWithIds.put(R.id.combo_animation_view, 13);
        sViewsWithIds.put(R.id.middle_field, 14);
        sViewsWithIds.put(R.id.middle_text_field, 15);
        sViewsWithIds.put(R.id.btn_up, 16);
    }
    /**
     * This view has no id, so it is kept privately here rather than in the base class; its
     * visibility follows the time-over state.
     */
    @NonNull
    private final android.widget.ImageView iconView;
    /**
     * Shows the correct or wrong label chosen in executeBindings.
     */
    @NonNull
    private final android.widget.TextView middleTextView;
    // bit 0: explainView, bits 1-6: showOption, bindItem, note, quizResponse, repo, comboCount,
    // bit 7: rebind everything; higher bits mark derived values
    private long mDirtyFlags = -1L;

    public QuizExplainViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private QuizExplainViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single tracked local field, explainView, which onFieldChange receives as id
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageButton) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zenvono.databinding.MainCardContentBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (com.zenvono.views.QuizScrollView) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the tags that the layout put on bound views so they could be located, leaving
        // those tags null.
        this.comboTextView.setTag(null);
        this.container.setTag(null);
        this.correctField.setTag(null);
        setContainedBinding(this.explainView);
        this.iconView = (android.widget.ImageView) bindings[4];
        this.iconView.setTag(null);
        this.middleTextView = (android.widget.TextView) bindings[7];
        this.middleTextView.setTag(null);
        this.scrollView.setTag(null);
        this.textAnswer.setTag(null);
        this.textConfirm.setTag(null);
        this.topField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Keeps only the rebind-everything bit, invalidates the included binding as well, and
     * schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        explainView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (explainView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for ids this layout does not declare; a value of the wrong type throws
     * ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showOption == variableId) {
            setShowOption((java.lang.Boolean) variable);
        }
        else if (BR.bindItem == variableId) {
            setBindItem((com.zenvono.datas.ItemModel) variable);
        }
        else if (BR.note == variableId) {
            setNote((java.lang.String) variable);
        }
        else if (BR.quizResponse == variableId) {
            setQuizResponse((com.zenvono.datas.QuizResponse) variable);
        }
        else if (BR.repo == variableId) {
            setRepo((unnamed.StudyRepository) variable);
        }
        else if (BR.comboCount == variableId) {
            setComboCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter from here on sets its own bit under the lock, from 0x2 for showOption up to 0x40
     * for comboCount, and then notifies listeners of that property.
     */
    @Override
    public void setShowOption(@Nullable Boolean ShowOption) {
        this.mShowOption = ShowOption;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showOption);
        super.requestRebind();
    }
    @Override
    public void setBindItem(@Nullable com.zenvono.datas.ItemModel BindItem) {
        this.mBindItem = BindItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.bindItem);
        super.requestRebind();
    }
    @Override
    public void setNote(@Nullable java.lang.String Note) {
        this.mNote = Note;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.note);
        super.requestRebind();
    }
    @Override
    public void setQuizResponse(@Nullable com.zenvono.datas.QuizResponse QuizResponse) {
        this.mQuizResponse = QuizResponse;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.quizResponse);
        super.requestRebind();
    }
    @Override
    public void setRepo(@Nullable unnamed.StudyRepository Repo) {
        this.mRepo = Repo;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.repo);
        super.requestRebind();
    }
    @Override
    public void setComboCount(@Nullable java.lang.Integer ComboCount) {
        this.mComboCount = ComboCount;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.comboCount);
        super.requestRebind();
    }

    /**
     * Only local field 0 exists; any other id returns false, so nothing is marked.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeExplainView((com.zenvono.databinding.MainCardContentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeExplainView(com.zenvono.databinding.MainCardContentBinding ExplainView, int fieldId) {
        // Only a change to all properties marks bit 0x1; a change to a single property returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        explainView.setLifecycleOwner(owner);
    }

    /**
     * Reading and clearing under the lock means a setter that runs after the snapshot marks its
     * bit again and schedules another pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showOption = mShowOption;
        ItemModel bindItem = mBindItem;
        java.lang.String note = mNote;
        QuizResponse quizResponse = mQuizResponse;
        StudyRepository repo = mRepo;
        java.lang.Integer comboCount = mComboCount;
        java.lang.String middleText = null;
        java.lang.String getComboCountToString = null;
        boolean quizResponseTimeOver = false;
        int quizResponseIsTimeOverViewGONEViewVISIBLE = 0;
        int showOptionViewVISIBLEViewINVISIBLE = 0;
        java.lang.String quizResponseAnswer = null;
        boolean quizResponseCorrect = false;

        // 0x92 covers rebind-everything 0x80, quizResponse 0x10 and showOption 0x02, which are the
        // inputs of the correct-field visibility. 0x90 leaves out showOption, for values that
        // depend only on the response.
        if ((dirtyFlags & 0x92L) != 0) {
            if ((dirtyFlags & 0x90L) != 0) {
                // A null response leaves time-over and correct false and the answer null, so the
                // views show the wrong-answer state with the icon visible.
                if (quizResponse != null) {
                    // read quizResponse.isTimeOver()
                    quizResponseTimeOver = quizResponse.isTimeOver();
                    // read quizResponse.answer
                    quizResponseAnswer = quizResponse.getAnswer();
                }
                // These bits record which branch applies so that later steps work out only the
                // text they need; 0x400 means not timed out and gates the result string.
                if(quizResponseTimeOver) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }

                // read quizResponse.isTimeOver() ? View.GONE : View.VISIBLE
                quizResponseIsTimeOverViewGONEViewVISIBLE = ((quizResponseTimeOver) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // This is read outside the 0x90 block because a change to showOption alone (0x02)
            // still needs correctness to choose the correct-field visibility.
            if (quizResponse != null) {
                // read quizResponse.isCorrect()
                quizResponseCorrect = quizResponse.isCorrect();
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if(quizResponseCorrect) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // 0x1000 marks a wrong answer, and only then is showOption unboxed below.
            if ((dirtyFlags & 0x92L) != 0) {
                if(quizResponseCorrect) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if(quizResponseCorrect) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

            if ((dirtyFlags & 0x90L) != 0) {
                // The label of the answer given: a right one, or the user's wrong one.
                middleText = middleTextView.getResources().getString(quizResponseCorrect ? R.string.label_quiz_correct : R.string.label_quiz_wrong);
            }
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            // safeUnbox turns a null count into 0, so the combo text becomes "0" rather than
            // "null".
            getComboCountToString = java.lang.String.valueOf(ViewDataBinding.safeUnbox(comboCount));
        }

        if ((dirtyFlags & 0x1000L) != 0) {
            // A null showOption unboxes to false, which gives INVISIBLE.
            boolean showOptionValue = ViewDataBinding.safeUnbox(showOption);
            if(showOptionValue) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
            // read showOption ? View.VISIBLE : View.INVISIBLE
            showOptionViewVISIBLEViewINVISIBLE = ((showOptionValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        java.lang.String answerResultText = null;
        // Example: a response that is not timed out and is correct sets 0x400, so this picks
        // quiz_answer_correct. A timed-out response skips this step, because the time_over text is
        // used instead just below.
        if ((dirtyFlags & 0x400L) != 0) {
            answerResultText = textConfirm.getResources().getString(quizResponseCorrect ? R.string.quiz_answer_correct : R.string.quiz_answer_wrong);
        }
        java.lang.String confirmText = null;
        if ((dirtyFlags & 0x90L) != 0) {
            confirmText = quizResponseTimeOver ? textConfirm.getResources().getString(R.string.time_over) : answerResultText;
        }
        int correctFieldVisibility = 0;
        // A correct answer leaves the value at 0, which is View.VISIBLE; a wrong answer follows
        // showOption. Example: correct false and showOption false give INVISIBLE.
        if ((dirtyFlags & 0x92L) != 0 && !quizResponseCorrect) {
            correctFieldVisibility = showOptionViewVISIBLEViewINVISIBLE;
        }

        // Each write below is gated by the mask of its inputs. For example, after only setNote
        // (0x08), just explainView.setNote runs before the included binding executes.
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.comboTextView, getComboCountToString);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            this.correctField.setVisibility(correctFieldVisibility);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.explainView.setItemModel(bindItem);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.explainView.setNote(note);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.explainView.setRepo(repo);
        }
        // A timed-out response hides the icon with GONE; the answer, the confirm text and the top
        // field are enabled only when the response is correct.
        if ((dirtyFlags & 0x90L) != 0) {
            this.iconView.setVisibility(quizResponseIsTimeOverViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.middleTextView, middleText);
            this.textAnswer.setEnabled(quizResponseCorrect);
            BindingAdapters.bindTagText(this.textAnswer, quizResponseAnswer);
            this.textConfirm.setEnabled(quizResponseCorrect);
            TextViewBindingAdapter.setText(this.textConfirm, confirmText);
            this.topField.setEnabled(quizResponseCorrect);
        }
        // The included binding runs after its item, note and repo have been set, so those values
        // appear in this same pass.
        executeBindingsOn(explainView);
    }
}
