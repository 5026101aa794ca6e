package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.zenvono.R;
import com.zenvono.datas.CategoryModel;
import com.zenvono.datas.ItemModel;

import unnamed.CardBindingAdapter;
import unnamed.StudyRepository;

/**
 * Binding of layout main_card_content: the explanation rows of a card (part of speech over meaning, rows without a
 * meaning hidden), the video toggle and the video links, which get the item, note and repo.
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
    public final LinearLayout studyContainer;
    public final TextView textVideoToggle;
    public final VideoFieldBinding videoField;
    protected ItemModel mItemModel;
    protected String mNote;
    protected StudyRepository mRepo;
    protected CategoryModel mCategoryModel;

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
        studyContainer = root.findViewById(R.id.study_container);
        textVideoToggle = root.findViewById(R.id.text_video_toggle);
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

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        videoField.setLifecycleOwner(owner);
    }

    @Override
    public void invalidateAll() {
        videoField.invalidateAll();
        super.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return super.hasPendingBindings() || videoField.hasPendingBindings();
    }

    private static void setRow(TextView title, TextView field, String pos, String desc) {
        title.setText(pos);
        field.setText(desc);
        title.setVisibility(pos.isEmpty() || desc.isEmpty() ? View.GONE : View.VISIBLE);
        field.setVisibility(desc.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        ItemModel item = mItemModel;
        CardBindingAdapter.setOxByItem(oxField, item);
        if (item != null) {
            setRow(posTitle1, posField1, item.getPos1(), item.getDesc1());
            setRow(posTitle2, posField2, item.getPos2(), item.getDesc2());
            setRow(posTitle3, posField3, item.getPos3(), item.getDesc3());
            setRow(posTitle4, posField4, item.getPos4(), item.getDesc4());
            setRow(posTitle5, posField5, item.getPos5(), item.getDesc5());
        }
        videoField.setItemModel(item);
        videoField.setNote(mNote);
        videoField.setRepo(mRepo);
        videoField.setCategoryModel(mCategoryModel);
        executeBindingsOn(videoField);
    }
}
