package com.zenvono.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvono.R;
import com.zenvono.datas.CardDetail;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.UserCustom;

import unnamed.StudyRepository;

/**
 * Binding of layout card_bottom_btn_view: the learned, favourite, don't-know and wrong-note marks of the card's
 * item. Each is selected while the item is in that list, and a tap adds the item to it or takes it out.
 */
public class CardBottomBtnViewBinding extends ViewDataBinding {
    public final View btnLearned;
    public final View btnFavorite;
    public final View btnDontknow;
    public final View btnWrongNote;
    protected CardDetail mCardDetail;
    protected StudyRepository mRepo;
    private boolean mDirty = true;

    public CardBottomBtnViewBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnLearned = root.findViewById(R.id.btn_learned);
        btnFavorite = root.findViewById(R.id.btn_favorite);
        btnDontknow = root.findViewById(R.id.btn_dontknow);
        btnWrongNote = root.findViewById(R.id.btn_wrong_note);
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
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        CardDetail detail = mCardDetail;
        StudyRepository repo = mRepo;
        if (detail == null || repo == null) return;
        ItemModel item = detail.getItemModel();
        int id = item.getId();
        int category = item.getCategory_code();
        btnLearned.setSelected(repo.hasUserCustomByItem(UserCustom.Companion.getTYPE_LEARNED(), id));
        btnFavorite.setSelected(repo.hasUserCustomByItem(UserCustom.Companion.getTYPE_FAVORITE(), id));
        btnDontknow.setSelected(repo.hasUserCustomByItem(UserCustom.Companion.getTYPE_DONTKNOW(), id));
        btnWrongNote.setSelected(repo.hasUserCustomByItem(UserCustom.Companion.getTYPE_WRONG_NOTE(), id));
        btnLearned.setOnClickListener(v -> {
            repo.setLearnedItem(id, category);
            invalidateAll();
        });
        btnFavorite.setOnClickListener(v -> {
            repo.toggleFavorite(id, category);
            invalidateAll();
        });
        btnDontknow.setOnClickListener(v -> {
            repo.toggleDontKnow(id, category);
            invalidateAll();
        });
        btnWrongNote.setOnClickListener(v -> {
            UserCustom wrong = repo.getUserCustomByItem(UserCustom.Companion.getTYPE_WRONG_NOTE(), id);
            if (wrong == null) repo.saveWrongAnswer(id, category); else repo.deleteUserCustom(wrong.getIndex());
            invalidateAll();
        });
    }
}
