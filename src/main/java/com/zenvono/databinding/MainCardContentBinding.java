/*
 * Fills the content part of a study card from five variables: item, note, repository, category and
 * theme. Each setter stores its value and calls invalidateAll, and the override of invalidateAll
 * also invalidates the nested videoField binding. executeBindings then writes the rows, sub
 * fields, video toggle, note area and theme colours, in that order. videoField is not bound on its
 * own: its lifecycle owner, invalidation and pending state follow this binding, and at the end of
 * each pass it is given this binding's variables and run through executeBindingsOn.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.zenvono.R;
import com.zenvono.datas.CategoryModel;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.ThemeModel;

import unnamed.BindingAdapters;
import unnamed.CardBindingAdapter;
import unnamed.StudyRepository;

/**
 * Binding of layout main_card_content: the explanation rows of a card (part of speech over meaning and its image,
 * rows without a meaning hidden), the sub fields with their videos, the video toggle (shown for an item with videos)
 * and the video links, which get the item, note and repo, and the user's note with its edit and delete buttons, in the
 * theme's colours.
 */
public class MainCardContentBinding extends DirtyFlagBinding {
    public final LinearLayout btnVideoToggle;
    public final LinearLayout explainContainer;
    public final ImageView oxField;
    public final TextView posTitle1;
    public final TextView posField1;
    public final TextView posTitle2;
    public final TextView posField2;
    public final TextView posTitle3;
    public final TextView posField3;
    public final TextView posTitle4;
    public final TextView posField4;
    public final TextView posTitle5;
    public final TextView posField5;
    public final ImageView posImage1;
    public final ImageView posImage2;
    public final ImageView posImage3;
    public final ImageView posImage4;
    public final ImageView posImage5;
    public final LinearLayout studyContainer;
    public final TextView subField1;
    public final TextView subField2;
    public final TextView subField3;
    public final FrameLayout subFieldVideo1;
    public final FrameLayout subFieldVideo2;
    public final FrameLayout subFieldVideo3;
    public final LinearLayout noteLayout;
    public final LinearLayout noteContainer;
    public final TextView btnModify;
    public final TextView btnDelete;
    public final TextView textVideoToggle;
    public final VideoFieldBinding videoField;
    /**
     * mItemModel, mNote, mRepo and mCategoryModel are forwarded to videoField on every pass;
     * mThemeModel stays here and only recolours this layout's own text.
     */
    protected ItemModel mItemModel;
    protected String mNote;
    protected StudyRepository mRepo;
    protected CategoryModel mCategoryModel;
    protected ThemeModel mThemeModel;

    /**
     * Unlike the sibling bindings, the constructor ends at setRootTag without calling
     * invalidateAll; a setter call schedules the first pass through invalidateAll.
     */
    public MainCardContentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnVideoToggle = root.findViewById(R.id.btn_video_toggle);
        explainContainer = root.findViewById(R.id.explain_container);
        oxField = root.findViewById(R.id.ox_field);
        posTitle1 = root.findViewById(R.id.pos_title1);
        posField1 = root.findViewById(R.id.pos_field1);
        posTitle2 = root.findViewById(R.id.pos_title2);
        posField2 = root.findViewById(R.id.pos_field2);
        posTitle3 = root.findViewById(R.id.pos_title3);
        posField3 = root.findViewById(R.id.pos_field3);
        posTitle4 = root.findViewById(R.id.pos_title4);
        posField4 = root.findViewById(R.id.pos_field4);
        posTitle5 = root.findViewById(R.id.pos_title5);
        posField5 = root.findViewById(R.id.pos_field5);
        posImage1 = root.findViewById(R.id.pos_image1);
        posImage2 = root.findViewById(R.id.pos_image2);
        posImage3 = root.findViewById(R.id.pos_image3);
        posImage4 = root.findViewById(R.id.pos_image4);
        posImage5 = root.findViewById(R.id.pos_image5);
        studyContainer = root.findViewById(R.id.study_container);
        subField1 = root.findViewById(R.id.sub_field1);
        subField2 = root.findViewById(R.id.sub_field2);
        subField3 = root.findViewById(R.id.sub_field3);
        subFieldVideo1 = root.findViewById(R.id.sub_field_video1);
        subFieldVideo2 = root.findViewById(R.id.sub_field_video2);
        subFieldVideo3 = root.findViewById(R.id.sub_field_video3);
        noteLayout = root.findViewById(R.id.note_layout);
        noteContainer = root.findViewById(R.id.note_container);
        btnModify = root.findViewById(R.id.btn_modify);
        btnDelete = root.findViewById(R.id.btn_delete);
        textVideoToggle = root.findViewById(R.id.text_video_toggle);
        // video_field is an included layout, bound in place with the same component.
        // setContainedBinding registers it as a child, so a rebind it requests is routed through
        // this binding.
        videoField = (VideoFieldBinding) bind(bindingComponent, root.findViewById(R.id.video_field), R.layout.video_field);
        setContainedBinding(videoField);
        setRootTag(root);
    }

    public void setItemModel(@Nullable ItemModel itemModel) {
        mItemModel = itemModel;
        invalidateAll();
    }

    public void setNote(@Nullable String note) {
        mNote = note;
        invalidateAll();
    }

    public void setRepo(@Nullable StudyRepository repo) {
        mRepo = repo;
        invalidateAll();
    }

    public void setCategoryModel(@Nullable CategoryModel categoryModel) {
        mCategoryModel = categoryModel;
        invalidateAll();
    }

    public void setThemeModel(@Nullable ThemeModel themeModel) {
        mThemeModel = themeModel;
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        // The owner is passed down so videoField shares this card's lifecycle owner.
        super.setLifecycleOwner(owner);
        videoField.setLifecycleOwner(owner);
    }

    @Override
    public void invalidateAll() {
        // Because every setter goes through this method, changing any one variable also marks the
        // nested video layout dirty, not just this binding.
        videoField.invalidateAll();
        super.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in videoField counts as pending here, so a check before
        // executePendingBindings does not miss a nested change.
        return super.hasPendingBindings() || videoField.hasPendingBindings();
    }

    /**
     * Writes one part-of-speech row. The title is shown only when both pos and desc are non-empty,
     * and the meaning whenever desc is non-empty. For example, pos "" with desc "run fast" hides
     * the title but shows the meaning, while pos "verb" with desc "" hides both. A null pos or
     * desc throws on isEmpty. The image is set through setSubFieldImage, with the item version,
     * whatever the visibility.
     */
    private void setRow(TextView title, TextView field, ImageView image, String pos, String desc, String imageUrl, int itemVer) {
        title.setText(pos);
        field.setText(desc);
        title.setVisibility(pos.isEmpty() || desc.isEmpty() ? View.GONE : View.VISIBLE);
        field.setVisibility(desc.isEmpty() ? View.GONE : View.VISIBLE);
        CardBindingAdapter.setSubFieldImage(image, imageUrl, itemVer);
        // Without a theme, the row keeps its current colours, including any left by an earlier
        // theme, since nothing resets them here.
        if (mThemeModel != null) {
            BindingAdapters.bindThemeFont(title, mThemeModel.subContentTitleColor);
            BindingAdapters.bindThemeFont(field, mThemeModel.mainContentColor);
        }
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // mItemModel is read once, so every step of this pass uses the same item.
        ItemModel item = mItemModel;
        // setOxByItem is called even when item is null, so it receives null for an empty card.
        CardBindingAdapter.setOxByItem(oxField, item);
        // Rows, sub fields and sub field videos are written only for a non-null item; with null,
        // they keep the previous item's values because nothing clears them here.
        if (item != null) {
            setRow(posTitle1, posField1, posImage1, item.getPos1(), item.getDesc1(), item.getPos1_image(), item.getItem_ver());
            setRow(posTitle2, posField2, posImage2, item.getPos2(), item.getDesc2(), item.getPos2_image(), item.getItem_ver());
            setRow(posTitle3, posField3, posImage3, item.getPos3(), item.getDesc3(), item.getPos3_image(), item.getItem_ver());
            setRow(posTitle4, posField4, posImage4, item.getPos4(), item.getDesc4(), item.getPos4_image(), item.getItem_ver());
            setRow(posTitle5, posField5, posImage5, item.getPos5(), item.getDesc5(), item.getPos5_image(), item.getItem_ver());
            CardBindingAdapter.setVisibleText(subField1, item.getSub_field1());
            CardBindingAdapter.setVisibleText(subField2, item.getSub_field2());
            CardBindingAdapter.setVisibleText(subField3, item.getSub_field3());
            CardBindingAdapter.setSubFieldVideo(subFieldVideo1, item.getSub_field1_video());
            CardBindingAdapter.setSubFieldVideo(subFieldVideo2, item.getSub_field2_video());
            CardBindingAdapter.setSubFieldVideo(subFieldVideo3, item.getSub_field3_video());
        }
        // The video toggle, the note area and both note buttons are bound even for a null item;
        // btnVideoToggle is passed the id of the nested video_field layout along with the item.
        CardBindingAdapter.bindVideoFields(btnVideoToggle, R.id.video_field, item);
        CardBindingAdapter.setVisibleByNote(noteLayout, mNote);
        CardBindingAdapter.setRecyclerWithNote(noteContainer, mNote);
        CardBindingAdapter.setNoteButtons(btnModify, mNote, mRepo, item);
        // The edit and delete buttons receive the same note, repo and item arguments; only the
        // target view differs.
        CardBindingAdapter.setNoteButtons(btnDelete, mNote, mRepo, item);
        // Theme colours come after setRecyclerWithNote has filled noteContainer, which is what
        // lets the loop below reach the notes it added.
        if (mThemeModel != null) {
            BindingAdapters.bindThemeFont(subField1, mThemeModel.subContentColor);
            BindingAdapters.bindThemeFont(subField2, mThemeModel.subContentColor);
            BindingAdapters.bindThemeFont(subField3, mThemeModel.subContentColor);
            BindingAdapters.bindThemeFont(textVideoToggle, mThemeModel.mainFontColor);
            BindingAdapters.bindThemeFont(btnModify, mThemeModel.mainFontColor);
            BindingAdapters.bindThemeFont(btnDelete, mThemeModel.mainFontColor);
            // the text notes that setRecyclerWithNote added
            for (int i = 0; i < noteContainer.getChildCount(); i++) {
                TextView note = noteContainer.getChildAt(i).findViewById(R.id.note_view);
                if (note != null) BindingAdapters.bindThemeFont(note, mThemeModel.mainContentColor);
            }
        }
        // The nested binding's variables are copied on every pass, and executeBindingsOn then runs
        // its pending bindings at once, so the video layout updates within this same pass. The
        // theme is not forwarded.
        videoField.setItemModel(item);
        videoField.setNote(mNote);
        videoField.setRepo(mRepo);
        videoField.setCategoryModel(mCategoryModel);
        executeBindingsOn(videoField);
    }
}
