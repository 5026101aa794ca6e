/*
 * Wires four card controls to the shown item. Each switch tap writes to the repository and then
 * re-reads every switch from it, and the note tap starts NoteActivity. Its three setters rebind at
 * once. Because item() needs both the card detail and the repository, the switches stay unchecked
 * and taps are ignored until both are set. hasPendingBindings always answers true, so any
 * executePendingBindings call reruns the whole binding.
 */
package com.zenvono.databinding;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvono.R;
import com.zenvono.datas.CardDetail;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.ThemeModel;
import com.zenvono.datas.UserCustom;
import com.zenvono.views.NoteActivity;

import unnamed.BindingAdapters;
import unnamed.StudyRepository;

/**
 * Binding of layout card_bottom_btn_view: the learned, favourite and don't-know switches of a card's item, stored
 * through the repository, and the note button that opens NoteActivity on the item's note (selected while there is one),
 * in the theme's colours.
 */
public class CardBottomBtnViewBinding extends ViewDataBinding {
    @NonNull public final CompoundButton btnLearned;
    @NonNull public final CompoundButton btnFavorite;
    @NonNull public final CompoundButton btnDontknow;
    @NonNull public final TextView btnNote;
    private CardDetail mCardDetail;
    private StudyRepository mRepo;
    private ThemeModel mThemeModel;

    public CardBottomBtnViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        btnLearned = root.findViewById(R.id.btn_learned);
        btnFavorite = root.findViewById(R.id.btn_favorite);
        btnDontknow = root.findViewById(R.id.btn_dontknow);
        btnNote = root.findViewById(R.id.btn_note);
        // CompoundButton flips its own checked state before this listener runs; the
        // executeBindings call that follows overwrites it with the stored state.
        btnLearned.setOnClickListener(v -> {
            ItemModel item = item();
            if (item != null) mRepo.setLearnedItem(item.getId(), item.getCategory_code());
            // Runs even when item() is null, so a tap without a detail or repository is undone: a
            // switch flipped to checked is reset to false.
            executeBindings();
        });
        btnFavorite.setOnClickListener(v -> {
            ItemModel item = item();
            if (item != null) mRepo.toggleFavorite(item.getId(), item.getCategory_code());
            executeBindings();
        });
        btnDontknow.setOnClickListener(v -> {
            ItemModel item = item();
            if (item != null) mRepo.toggleDontKnow(item.getId(), item.getCategory_code());
            executeBindings();
        });
        btnNote.setOnClickListener(v -> {
            ItemModel item = item();
            // Also null while no repository is set, so the note button does nothing until setRepo
            // has been called.
            if (item == null) return;
            Intent intent = new Intent(v.getContext(), NoteActivity.class);
            // A card with no note sends an empty string as strData; the item's id goes under
            // ItemModel's FIELD_ID key.
            intent.putExtra("strData", mCardDetail.getNote() == null ? "" : mCardDetail.getNote());
            intent.putExtra(ItemModel.Companion.getFIELD_ID(), item.getId());
            v.getContext().startActivity(intent);
        });
        setRootTag(root);
    }

    /** The item shown, when there is a repository to store its state in. */
    @Nullable
    private ItemModel item() {
        return mCardDetail == null || mRepo == null ? null : mCardDetail.getItemModel();
    }

    public void setCardDetail(@Nullable CardDetail cardDetail) {
        mCardDetail = cardDetail;
        executeBindings();
    }

    public void setRepo(@Nullable StudyRepository repo) {
        mRepo = repo;
        executeBindings();
    }

    public void setThemeModel(@Nullable ThemeModel themeModel) {
        mThemeModel = themeModel;
        executeBindings();
    }

    /**
     * executePendingBindings skips executeBindings when this is false; returning true makes every
     * such call rebind.
     */
    @Override
    public boolean hasPendingBindings() {
        return true;
    }

    @Override
    protected void executeBindings() {
        ItemModel item = item();
        // Each switch is checked only when an item exists and the repository has a user-custom
        // entry of that switch's type for the item's id.
        btnLearned.setChecked(item != null && mRepo.hasUserCustomByItem(UserCustom.Companion.getTYPE_LEARNED(), item.getId()));
        btnFavorite.setChecked(item != null && mRepo.hasUserCustomByItem(UserCustom.Companion.getTYPE_FAVORITE(), item.getId()));
        btnDontknow.setChecked(item != null && mRepo.hasUserCustomByItem(UserCustom.Companion.getTYPE_DONTKNOW(), item.getId()));
        BindingAdapters.bindSelected(btnNote, mCardDetail != null && mCardDetail.getNote() != null);
        // Without a theme the colours are left as they were, so a later setThemeModel(null) keeps
        // the previous theme's colours.
        if (mThemeModel != null) {
            BindingAdapters.bindThemeFont(btnLearned, mThemeModel.mainFontColor);
            BindingAdapters.bindThemeFont(btnFavorite, mThemeModel.mainFontColor);
            BindingAdapters.bindThemeFont(btnDontknow, mThemeModel.mainFontColor);
            // a selected note button keeps an accent: the theme's title colour
            BindingAdapters.bindThemeFont(btnNote, btnNote.isSelected() ? mThemeModel.subContentTitleColor : mThemeModel.mainFontColor);
        }
    }
}
