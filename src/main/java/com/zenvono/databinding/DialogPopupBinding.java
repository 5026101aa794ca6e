/*
 * Builds its view references by hand: the card field and each of its three content sections are
 * wrapped in small holder classes. Each section's video field and the card's bottom row are real
 * nested bindings. setItemModel fills the three sections. Every setter except setVm rebuilds the
 * bottom row's CardDetail from the latest item, category, quiz, note and repository.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvono.R;
import com.zenvono.datas.CardDetail;
import com.zenvono.datas.CategoryModel;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.QuizModel;
import com.zenvono.viewmodel.SingleCardViewModel;
import com.zenvono.widgets.CoverAnimView;

import unnamed.CardBindingAdapter;
import unnamed.StudyRepository;

/**
 * Binding of layout dialog_popup (PopupDialog's card): the card field with its three content sections and bottom
 * buttons. Setting a variable binds it at once: the item's fields go to every content section, its video toggle
 * (shown for an item with videos) and its video field,
 * and item, category, quiz, note and repo go to the bottom buttons.
 */
public class DialogPopupBinding extends ViewDataBinding {
    /**
     * Not a binding itself: a holder of the included card's views, its three Contents and its
     * bottom binding.
     */
    @NonNull public final CardField cardField;
    @NonNull public final TextView closeBtn;
    @NonNull public final TextView leftBtn;
    @NonNull public final TextView rightBtn;
    @NonNull public final View quizAnimView;
    @NonNull public final TextView todayPlus;
    /**
     * Only stored and returned; setVm triggers no binding.
     */
    private SingleCardViewModel mVm;
    private ItemModel mItemModel;
    private CategoryModel mCategoryModel;
    private QuizModel mQuizModel;
    private String mNote;
    private StudyRepository mRepo;

    public DialogPopupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every other lookup in the card goes through this view, so ids inside the included card
        // are resolved within it rather than across the whole root.
        View card = root.findViewById(R.id.card_field);
        // The three sections are built before the CardField that holds them, each with its own
        // video binding. The bottom row is then bound through the data binding mapper for
        // card_bottom_btn_view.
        this.cardField = new CardField(card, contents(bindingComponent, card, R.id.normal_contents),
                contents(bindingComponent, card, R.id.english_contents), contents(bindingComponent, card, R.id.prev_question_contents),
                (CardBottomBtnViewBinding) bind(bindingComponent, card.findViewById(R.id.bottom_view), R.layout.card_bottom_btn_view));
        this.closeBtn = root.findViewById(R.id.close_btn);
        this.leftBtn = root.findViewById(R.id.left_btn);
        this.rightBtn = root.findViewById(R.id.right_btn);
        this.quizAnimView = root.findViewById(R.id.quiz_anim_view);
        this.todayPlus = root.findViewById(R.id.today_plus);
        setRootTag(root);
    }

    /**
     * Finds one content section inside the card and binds the video_field include within that
     * section, so each of the three sections gets a separate VideoFieldBinding.
     */
    private static Contents contents(DataBindingComponent bindingComponent, View card, int id) {
        View view = card.findViewById(id);
        return new Contents(view, (VideoFieldBinding) bind(bindingComponent, view.findViewById(R.id.video_field), R.layout.video_field));
    }

    public void setVm(@Nullable SingleCardViewModel vm) { mVm = vm; }
    @Nullable public SingleCardViewModel getVm() { return mVm; }

    /**
     * The same item goes to all three sections; a null item hides every text field in them and
     * clears the bottom row.
     */
    public void setItemModel(@Nullable ItemModel itemModel) {
        mItemModel = itemModel;
        cardField.normalContents.bind(itemModel);
        cardField.englishContents.bind(itemModel);
        cardField.prevQuestionContents.bind(itemModel);
        bindBottom();
    }
    @Nullable public ItemModel getItemModel() { return mItemModel; }

    /**
     * Each of these setters rebuilds the bottom row's CardDetail, so the order in which they are
     * called does not change the final state.
     */
    public void setCategoryModel(@Nullable CategoryModel categoryModel) { mCategoryModel = categoryModel; bindBottom(); }
    @Nullable public CategoryModel getCategoryModel() { return mCategoryModel; }

    public void setQuizModel(@Nullable QuizModel quizModel) { mQuizModel = quizModel; bindBottom(); }
    @Nullable public QuizModel getQuizModel() { return mQuizModel; }

    public void setNote(@Nullable String note) { mNote = note; bindBottom(); }
    @Nullable public String getNote() { return mNote; }

    public void setRepo(@Nullable StudyRepository repo) { mRepo = repo; bindBottom(); }
    @Nullable public StudyRepository getRepo() { return mRepo; }

    /**
     * Called by every data setter. Each call makes a fresh CardDetail from the current fields and
     * hands it and the repository to the bottom row, which rebinds on both of those calls.
     */
    private void bindBottom() {
        // No item means no detail, so the bottom row unchecks its switches even when category,
        // quiz or note are set.
        cardField.bottomView.setCardDetail(mItemModel == null ? null : new CardDetail(mItemModel, mCategoryModel, mQuizModel, mNote, 0));
        cardField.bottomView.setRepo(mRepo);
    }

    /** The included popup_card_field. */
    public static final class CardField {
        @NonNull public final LinearLayout root;
        /**
         * Header texts of the popup card: title and count, mode box, previous and next buttons
         * with their counts, and the category name and count.
         */
        public final TextView mainTitle, mainCount, modeBox, prevBtn, preCount, categoryField, categoryCountField, nextCount, nextBtn;
        public final View topDivider;
        public final ScrollView mainCard;
        public final Contents normalContents, englishContents, prevQuestionContents;
        public final ViewPager2 quizPager;
        public final TextView coverView;
        public final CoverAnimView coverAnimView;
        public final ImageButton btnUp;
        public final ImageView fabHint;
        public final CompoundButton btnFab;
        public final CardBottomBtnViewBinding bottomView;

        /**
         * The card's view must be a LinearLayout for the root cast; the sections and the bottom
         * binding are passed in already built.
         */
        CardField(View view, Contents normalContents, Contents englishContents, Contents prevQuestionContents,
                CardBottomBtnViewBinding bottomView) {
            root = (LinearLayout) view;
            mainTitle = view.findViewById(R.id.main_title);
            mainCount = view.findViewById(R.id.main_count);
            modeBox = view.findViewById(R.id.mode_box);
            prevBtn = view.findViewById(R.id.prev_btn);
            preCount = view.findViewById(R.id.pre_count);
            categoryField = view.findViewById(R.id.category_field);
            categoryCountField = view.findViewById(R.id.category_count_field);
            nextCount = view.findViewById(R.id.next_count);
            nextBtn = view.findViewById(R.id.next_btn);
            topDivider = view.findViewById(R.id.top_divider);
            mainCard = view.findViewById(R.id.main_card);
            this.normalContents = normalContents;
            this.englishContents = englishContents;
            this.prevQuestionContents = prevQuestionContents;
            quizPager = view.findViewById(R.id.quiz_pager);
            coverView = view.findViewById(R.id.cover_view);
            coverAnimView = view.findViewById(R.id.cover_anim_view);
            btnUp = view.findViewById(R.id.btn_up);
            fabHint = view.findViewById(R.id.fab_hint);
            btnFab = view.findViewById(R.id.btn_fab);
            this.bottomView = bottomView;
        }
    }

    /** One included popup_card_contents: the item's main fields, descriptions, examples and videos. */
    public static final class Contents {
        /**
         * Section root; mainFieldB, mainFieldM and mainFieldS and their layouts hold the big,
         * medium and small main fields.
         */
        @NonNull public final LinearLayout root;
        public final LinearLayout mainFieldBLayout, mainFieldMLayout, mainFieldSLayout, btnVideoToggle;
        public final TextView mainFieldB, mainFieldM, mainFieldS;
        public final TextView descField1, descField2, descField3, descField4, descField5;
        public final TextView exField1, exField2, exField3, exField4, exField5;
        public final VideoFieldBinding videoField;

        /**
         * Like the card, a section's root is cast to LinearLayout, and every text view here is
         * looked up inside that section only.
         */
        Contents(View view, VideoFieldBinding videoField) {
            root = (LinearLayout) view;
            mainFieldBLayout = view.findViewById(R.id.main_field_b_layout);
            mainFieldMLayout = view.findViewById(R.id.main_field_m_layout);
            mainFieldSLayout = view.findViewById(R.id.main_field_s_layout);
            btnVideoToggle = view.findViewById(R.id.btn_video_toggle);
            mainFieldB = view.findViewById(R.id.main_field_b);
            mainFieldM = view.findViewById(R.id.main_field_m);
            mainFieldS = view.findViewById(R.id.main_field_s);
            descField1 = view.findViewById(R.id.desc_field1);
            descField2 = view.findViewById(R.id.desc_field2);
            descField3 = view.findViewById(R.id.desc_field3);
            descField4 = view.findViewById(R.id.desc_field4);
            descField5 = view.findViewById(R.id.desc_field5);
            exField1 = view.findViewById(R.id.ex_field1);
            exField2 = view.findViewById(R.id.ex_field2);
            exField3 = view.findViewById(R.id.ex_field3);
            exField4 = view.findViewById(R.id.ex_field4);
            exField5 = view.findViewById(R.id.ex_field5);
            this.videoField = videoField;
        }

        /**
         * Each text field's visibility follows its value: with a null item every main, description
         * and example field is hidden, and the video toggle and video binding also receive null.
         */
        void bind(@Nullable ItemModel item) {
            show(mainFieldB, item == null ? null : item.getMain_field_big());
            show(mainFieldM, item == null ? null : item.getMain_field_medium());
            show(mainFieldS, item == null ? null : item.getMain_field_small());
            show(descField1, item == null ? null : item.getDesc1());
            show(descField2, item == null ? null : item.getDesc2());
            show(descField3, item == null ? null : item.getDesc3());
            show(descField4, item == null ? null : item.getDesc4());
            show(descField5, item == null ? null : item.getDesc5());
            show(exField1, item == null ? null : item.getEx1());
            show(exField2, item == null ? null : item.getEx2());
            show(exField3, item == null ? null : item.getEx3());
            show(exField4, item == null ? null : item.getEx4());
            show(exField5, item == null ? null : item.getEx5());
            CardBindingAdapter.bindVideoFields(btnVideoToggle, R.id.video_field, item);
            videoField.setItemModel(item);
        }

        /**
         * Text is set first, then visibility: null or "" hides the view and anything else shows
         * it; for example, desc2 "" is hidden while ex1 "go" shows "go".
         */
        private static void show(TextView view, @Nullable String text) {
            // TextView shows null as empty text, so a hidden field holds no stale value.
            view.setText(text);
            view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
