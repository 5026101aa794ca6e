/*
 * Binds one quiz explanation page shown in a ViewPager2 and wires its controls: explanation
 * toggle, retry, note deletion, scroll-to-top and video toggle. The explanation and video toggles
 * read and write global flags in UserSettingsHolder, so a change on one page becomes the state
 * that bind applies to pages bound afterwards. The delete control passes whichever item bind last
 * set on the binding, so bind must run before it is used. Retry is ignored while the pager is
 * fake-dragging.
 */
package com.zenvono.adapters;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvono.R;
import com.zenvono.databinding.QuizExplainViewBinding;
import com.zenvono.datas.CategoryModel;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.QuizResponse;
import com.zenvono.datas.UserCustom;

import unnamed.AppLog;
import unnamed.CardBindingAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.StudyRepository;
import kotlin.Unit;
import unnamed.UserSettingsHolder;

@SuppressLint("ClickableViewAccessibility")
public final class QuizExplainViewHolder extends RecyclerView.ViewHolder {
    private final QuizExplainViewBinding binding;

    private final Function0<Unit> retryAction;

    private final ViewPager2 pager;

    private final StudyRepository mRepo;

    private final Function1<Boolean, Unit> nestScrolling;

    private final Function1<ItemModel, Unit> deleteNoteListener;

    private final GestureDetector.SimpleOnGestureListener simpleDetector;

    public QuizExplainViewHolder(QuizExplainViewBinding binding, ViewPager2 pager, Function1<? super Boolean, Unit> nestScrolling, StudyRepository mRepo, Function1<? super ItemModel, Unit> deleteNoteListener, Function0<Unit> retryAction) {
        super(binding.getRoot());
        this.binding = binding;
        this.pager = pager;
        this.nestScrolling = (Function1<Boolean, Unit>) nestScrolling;
        this.mRepo = mRepo;
        this.deleteNoteListener = (Function1<ItemModel, Unit>) deleteNoteListener;
        this.retryAction = retryAction;
        this.simpleDetector = new GestureDetector.SimpleOnGestureListener() {
        };

        View triggerView =  binding.getRoot();
        new GestureDetector(triggerView.getContext(), this.simpleDetector);

        binding.scrollView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // A detach that happens while the pager is being fake-dragged is ignored; any
                // other detach only writes a log line.
                if (QuizExplainViewHolder.this.pager.isFakeDragging()) {
                    return;
                }
                unnamed.AppLog.INSTANCE.log("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
            }
        });

        this.binding.middleField.setOnClickListener((v) -> {
            // isAutoShow is the inverse of the stored flag, so each tap flips it: with the flag
            // true, isAutoShow is false, the hide branch runs and false is stored.
            boolean isAutoShow = !UserSettingsHolder.INSTANCE.isAutoExpand();

            if (isAutoShow) {
                binding.explainView.explainContainer.setVisibility(View.VISIBLE);
                this.binding.correctField.setVisibility(View.VISIBLE);

                binding.middleTextField.setText(v.getContext().getString(R.string.hide_explain));

                UserSettingsHolder.INSTANCE.logFirebaseEvent(v.getContext(), "tmtm_explain_hide_off");
            } else {
                binding.explainView.explainContainer.setVisibility(View.GONE);
                // INVISIBLE keeps the correct-answer field's space in the layout, while the
                // explanation container collapses fully with GONE.
                this.binding.correctField.setVisibility(View.INVISIBLE);

                binding.middleTextField.setText(v.getContext().getString(R.string.show_explain));

                UserSettingsHolder.INSTANCE.logFirebaseEvent(v.getContext(), "tmtm_explain_hide_on");
            }

            // The stored flag is what bind reads for every page bound later, and the selected
            // state of the toggle mirrors it.
            UserSettingsHolder.INSTANCE.setAutoExpand(isAutoShow);
            binding.middleField.setSelected(isAutoShow);
        });


        binding.btnRetry.setOnClickListener(v -> {
            // Retry is ignored mid fake-drag; the analytics event is logged only after the retry
            // action has run.
            if (pager.isFakeDragging()) {
                return;
            }

            retryAction.invoke();
            UserSettingsHolder.INSTANCE.logFirebaseEvent(v.getContext(), "tmtm_quiz_retry");
        });

        // The item is read from the binding at click time, so a recycled holder passes the item of
        // its current bind, not the one it had when created.
        binding.getRoot().findViewById(R.id.quiz_remove).setOnClickListener(v -> this.deleteNoteListener.invoke(binding.getBindItem()));

        binding.scrollView.setPagerScroll(pager, nestScrolling);


        binding.scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override   public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // canScrollVertically(1) is true while content remains below, so the up button
                // appears only once the view has been scrolled to the bottom.
                if(view.canScrollVertically(1)) {
                    binding.btnUp.setVisibility(View.GONE);
                } else {
                    binding.btnUp.setVisibility(View.VISIBLE);
                }

            }
        });

        binding.btnUp.setOnClickListener((View v) -> {
            binding.scrollView.smoothScrollTo(0,0);
        });

        binding.explainView.btnVideoToggle.setOnClickListener((v) -> {

            // Flips the global video flag: when it was on, the button is deselected, the label
            // offers to show the video, and the last WebView recorded by CardBindingAdapter is
            // reloaded if its reference still holds one; when off, the reverse happens without a
            // reload.
            boolean isVideoVisibleValue = UserSettingsHolder.INSTANCE.isVideoVisible();
            if (isVideoVisibleValue) {
                v.setSelected(false);
                TextView textVideoToggle = binding.explainView.textVideoToggle;
                if (textVideoToggle != null) {
                    textVideoToggle.setText(v.getContext().getString(R.string.show_video));
                }
                UserSettingsHolder.INSTANCE.setVideoVisible(false);

                WebView webView = CardBindingAdapter.INSTANCE.getLastWebViewRef().get();
                if (webView != null) {
                    webView.reload();
                }
            } else {
                v.setSelected(true);
                TextView textVideoToggle = binding.explainView.textVideoToggle;
                if (textVideoToggle != null) {
                    textVideoToggle.setText(v.getContext().getString(R.string.hide_video));
                }
                UserSettingsHolder.INSTANCE.setVideoVisible(true);
            }

            // Visibility follows the flag as just stored, so after a tap that turned video off the
            // video field becomes GONE.
            binding.explainView.videoField.getRoot().setVisibility(!UserSettingsHolder.INSTANCE.isVideoVisible() ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * Loads the item, category and quiz response into the binding together with the combo count
     * and expand flag from UserSettingsHolder. The note is the content of the repository's
     * UserCustom for this item, or null when there is none. The study container is hidden on every
     * bind and the explanation container follows the auto-expand flag.
     */
    public final void bind(ItemModel itemModel, CategoryModel categoryModel, QuizResponse quizResponse) {
        
        binding.setRepo(mRepo);
        binding.setComboCount(UserSettingsHolder.INSTANCE.getCombo());
        binding.setShowOption(UserSettingsHolder.INSTANCE.isAutoExpand());


        binding.setBindItem(itemModel);

        UserCustom customNote = mRepo.getUserCustomOf(itemModel);
        String note = customNote != null ? customNote.getContent() : null;
        unnamed.AppLog.INSTANCE.debug("note33333 : " + note);

        binding.setNote(note);
        binding.explainView.setCategoryModel(categoryModel);
        binding.explainView.studyContainer.setVisibility(View.GONE);
        binding.explainView.explainContainer.setVisibility(UserSettingsHolder.INSTANCE.isAutoExpand() ? View.VISIBLE : View.GONE);

 

        binding.setQuizResponse(quizResponse);

        binding.middleField.setSelected(UserSettingsHolder.INSTANCE.isAutoExpand());

        // Applies the bound values immediately, so the position titles and fields hidden below are
        // set after the binding has run rather than before it.
        binding.executePendingBindings();

        // All five position titles and fields are hidden on every bind, whatever the item holds.
        binding.explainView.posTitle1.setVisibility(View.GONE);
        binding.explainView.posTitle2.setVisibility(View.GONE);
        binding.explainView.posTitle3.setVisibility(View.GONE);
        binding.explainView.posTitle4.setVisibility(View.GONE);
        binding.explainView.posTitle5.setVisibility(View.GONE);

        binding.explainView.posField1.setVisibility(View.GONE);
        binding.explainView.posField2.setVisibility(View.GONE);
        binding.explainView.posField3.setVisibility(View.GONE);
        binding.explainView.posField4.setVisibility(View.GONE);
        binding.explainView.posField5.setVisibility(View.GONE);
    }

    public final QuizExplainViewBinding getBinding() {
        return binding;
    }

    public final Function1<ItemModel, Unit> getDeleteNoteListener() {
        return deleteNoteListener;
    }

    public final StudyRepository getMRepo() {
        return mRepo;
    }

    public final Function1<Boolean, Unit> getNestScrolling() {
        return nestScrolling;
    }

    public final Function0<Unit> getRetryAction() {
        return retryAction;
    }

    public final GestureDetector.SimpleOnGestureListener getSimpleDetector() {
        return simpleDetector;
    }
}
