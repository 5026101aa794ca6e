package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.zenvono.R;
import com.zenvono.datas.CardDetail;
import com.zenvono.utils.CustomNestScrollView;

import unnamed.BindingAdapters;
import unnamed.CardBindingAdapter;
import unnamed.PrefHelper;
import unnamed.StudyRepository;

/**
 * Binding of layout card_view, a study card: its top row (card_top), the main field at the stored text zoom, the
 * explanation (main_card_content) and the marks (card_bottom_btn_view).
 */
public class CardViewBinding extends DirtyFlagBinding {
    public final CardTopBinding cardTop;
    public final CustomNestScrollView mainCard;
    public final TextView mainField;
    public final MainCardContentBinding explainView;
    public final ImageButton btnUp;
    public final CardBottomBtnViewBinding bottomView;
    protected CardDetail mCardDetail;
    protected StudyRepository mRepo;

    public CardViewBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        cardTop = (CardTopBinding) bind(bindingComponent, root.findViewById(R.id.card_top), R.layout.card_top);
        mainCard = root.findViewById(R.id.main_card);
        mainField = root.findViewById(R.id.main_field);
        explainView = (MainCardContentBinding) bind(bindingComponent, root.findViewById(R.id.explain_view), R.layout.main_card_content);
        btnUp = root.findViewById(R.id.btn_up);
        bottomView = (CardBottomBtnViewBinding) bind(bindingComponent, root.findViewById(R.id.bottom_view), R.layout.card_bottom_btn_view);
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
        if (detail != null) {
            CardBindingAdapter.setMainText(mainField, detail.getItemModel());
            BindingAdapters.bindResizeFont(mainField, PrefHelper.Companion.getFloat("KEY_TEXT_ZOOM", 1f));
            explainView.setItemModel(detail.getItemModel());
            explainView.setNote(detail.getNote());
            explainView.setCategoryModel(detail.getCategoryModel());
        }
        explainView.setRepo(mRepo);
        bottomView.setCardDetail(detail);
        bottomView.setRepo(mRepo);
        executeBindingsOn(explainView);
    }
}
