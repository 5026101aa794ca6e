/*
 * Rebuilds the whole card from four variables. Each setter stores its value and calls
 * invalidateAll. executeBindings, after the base class's work, pushes the detail, repository and
 * theme into the views and into the three nested bindings. The top row and explanation are then
 * executed at once with executeBindingsOn, while the bottom row rebinds on its own as its setters
 * run. A lifecycle owner also reaches the explanation, and pending work there counts as pending
 * for the card.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.zenvono.R;
import com.zenvono.adapters.CardPagerAdapter;
import com.zenvono.datas.CardDetail;
import com.zenvono.datas.CategoryModel;
import com.zenvono.datas.DataModelKt;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.ThemeModel;
import com.zenvono.utils.CustomNestScrollView;
import com.zenvono.widgets.CoverAnimView;

import unnamed.BindingAdapters;
import unnamed.CardBindingAdapter;
import unnamed.PrefHelper;
import unnamed.StudyRepository;

/**
 * Binding of layout card_view, a study card: its top row (card_top), the user list it is studied from, the main field
 * at the stored text zoom (a tap speaks it in a category with speech), the explanation (main_card_content), the
 * report button, the remote icon, the goal reminder and the marks (card_bottom_btn_view), in the chosen theme.
 */
public class CardViewBinding extends DirtyFlagBinding {
    public final CardTopBinding cardTop;
    public final LinearLayout typeField;
    public final ImageView typeIcon;
    public final TextView typeText;
    public final CustomNestScrollView mainCard;
    public final CoverAnimView coverAnimView;
    public final LinearLayout mainFieldLayout;
    public final TextView mainField;
    public final MainCardContentBinding explainView;
    public final ConstraintLayout remoteIcon;
    public final ImageButton btnReport;
    public final ImageButton btnUp;
    public final LinearLayout goalReminderLayout;
    public final CardBottomBtnViewBinding bottomView;
    protected CardDetail mCardDetail;
    protected StudyRepository mRepo;
    protected ThemeModel mThemeModel;
    /**
     * Starts at INVALID_POSITIION, so the user-list row stays hidden until setType passes a list.
     */
    protected int mType = DataModelKt.getINVALID_POSITIION();

    public CardViewBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // ViewDataBinding.bind resolves the included view through the layout id, and the cast
        // requires that layout's binding to be CardTopBinding; the same holds for the other two
        // includes.
        cardTop = (CardTopBinding) bind(bindingComponent, root.findViewById(R.id.card_top), R.layout.card_top);
        typeField = root.findViewById(R.id.type_field);
        typeIcon = root.findViewById(R.id.type_icon);
        typeText = root.findViewById(R.id.type_text);
        mainCard = root.findViewById(R.id.main_card);
        coverAnimView = root.findViewById(R.id.cover_anim_view);
        mainFieldLayout = root.findViewById(R.id.main_field_layout);
        mainField = root.findViewById(R.id.main_field);
        explainView = (MainCardContentBinding) bind(bindingComponent, root.findViewById(R.id.explain_view), R.layout.main_card_content);
        remoteIcon = root.findViewById(R.id.remote_icon);
        btnReport = root.findViewById(R.id.btn_report);
        btnUp = root.findViewById(R.id.btn_up);
        goalReminderLayout = root.findViewById(R.id.goal_reminder_layout);
        bottomView = (CardBottomBtnViewBinding) bind(bindingComponent, root.findViewById(R.id.bottom_view), R.layout.card_bottom_btn_view);
        // Marks the three nested bindings as contained in this one, so the library routes their
        // rebind requests to this binding.
        setContainedBinding(cardTop);
        setContainedBinding(explainView);
        setContainedBinding(bottomView);
        setRootTag(root);
    }

    public void setCardDetail(@Nullable CardDetail cardDetail) {
        mCardDetail = cardDetail;
        invalidateAll();
    }

    public void setRepo(@Nullable StudyRepository repo) {
        mRepo = repo;
        invalidateAll();
    }

    public void setThemeModel(@Nullable ThemeModel themeModel) {
        mThemeModel = themeModel;
        invalidateAll();
    }

    /** The user list the card is studied from, INVALID_POSITIION for a category's card. */
    public void setType(int type) {
        mType = type;
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        explainView.setLifecycleOwner(owner);
    }

    @Override
    public boolean hasPendingBindings() {
        return super.hasPendingBindings() || explainView.hasPendingBindings();
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        CardDetail detail = mCardDetail;
        ThemeModel theme = mThemeModel;
        // Example: setType(INVALID_POSITIION) hides the row; any other value shows it with the
        // icon and text chosen for that type.
        typeField.setVisibility(mType == DataModelKt.getINVALID_POSITIION() ? View.GONE : View.VISIBLE);
        BindingAdapters.bindTypeImage(typeIcon, mType);
        BindingAdapters.bindTypeText(typeText, mType);
        // With no detail, the main text, speech, report, reminder and explanation keep what an
        // earlier detail set; only the bottom row is cleared below.
        if (detail != null) {
            ItemModel item = detail.getItemModel();
            CategoryModel category = detail.getCategoryModel();
            CardBindingAdapter.setMainText(mainField, item);
            // The zoom is read from preferences on every rebind, defaulting to 1, so a changed
            // setting applies at the next rebind.
            BindingAdapters.bindResizeFont(mainField, PrefHelper.Companion.getFloat("KEY_TEXT_ZOOM", 1f));
            // The spoken text is the first non-empty of the big, medium and small fields: big ""
            // and medium "run" gives "run"; if all are empty, the small field's empty text is
            // used.
            String mainText = !item.getMain_field_big().isEmpty() ? item.getMain_field_big()
                    : !item.getMain_field_medium().isEmpty() ? item.getMain_field_medium() : item.getMain_field_small();
            // Clears any listener left from the card's earlier binding before bindClickSpeak sets
            // up the new one.
            mainFieldLayout.setOnClickListener(null);
            // Only a category whose tts is 1 passes text to speak; a missing category or any other
            // value passes null.
            BindingAdapters.bindClickSpeak(mainFieldLayout, category != null && category.getTts() == 1 ? mainText : null);
            CardBindingAdapter.setOnReportClickListener(btnReport, item, category, mRepo);
            CardBindingAdapter.setGoalReminder(goalReminderLayout, item, mRepo);
            explainView.setItemModel(item);
            explainView.setNote(detail.getNote());
            explainView.setCategoryModel(category);
        }
        // Always bound with TYPE_CARD, whatever the card shows.
        BindingAdapters.bindRemoteIcon(remoteIcon, CardPagerAdapter.TYPE_CARD);
        if (theme != null) {
            BindingAdapters.bindBgColor(getRoot(), theme.mainBgColor);
            BindingAdapters.bindThemeFill(mainCard, theme.mainCardColor);
            BindingAdapters.bindThemeFont(mainField, theme.mainFontColor);
            BindingAdapters.bindThemeFont(typeText, theme.mainFontColor);
            BindingAdapters.bindThemeTint(btnReport, theme.mainIconColor);
            BindingAdapters.bindThemeFont(goalReminderLayout.findViewById(R.id.goal_reminder_txt), theme.mainFontColor);
            BindingAdapters.bindThemeFont(goalReminderLayout.findViewById(R.id.goal_reminder_name), theme.subContentColor);
        }
        cardTop.setThemeModel(theme);
        explainView.setThemeModel(theme);
        bottomView.setThemeModel(theme);
        explainView.setRepo(mRepo);
        // A null detail also goes to the bottom row, which then unchecks all three switches and
        // deselects the note button.
        bottomView.setCardDetail(detail);
        bottomView.setRepo(mRepo);
        // The bottom row is left out here because its setters above already ran its
        // executeBindings.
        executeBindingsOn(cardTop);
        executeBindingsOn(explainView);
    }
}
