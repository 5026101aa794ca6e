/*
 * Caches the views of fragment_my_goal: the add, cancel, close, edit and save buttons, a selection
 * label, an EditText, the empty-list text, the RecyclerView of goals with its FrameLayout holder,
 * and a handle view. The constructor finds each one once under root and keeps it in a final field.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;

/** Binding of layout fragment_my_goal (the own goals). */
public class FragmentMyGoalBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAddGoal;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnClose;
    @NonNull
    public final Button btnEdit;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final TextView btnSelected;
    @NonNull
    public final EditText editField;
    @NonNull
    public final TextView goalEmptyText;
    @NonNull
    public final RecyclerView goalList;
    @NonNull
    public final FrameLayout goalListLayout;
    @NonNull
    public final View handleView;

    public FragmentMyGoalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 means the base class observes no fields, so the binding only serves view references.
        super(bindingComponent, root, 0);
        // findViewById returns the first match in the tree under root, so each id here should be
        // unique in the layout.
        this.btnAddGoal = root.findViewById(R.id.btn_add_goal);
        this.btnCancel = root.findViewById(R.id.btn_cancel);
        this.btnClose = root.findViewById(R.id.btn_close);
        this.btnEdit = root.findViewById(R.id.btn_edit);
        this.btnSave = root.findViewById(R.id.btn_save);
        this.btnSelected = root.findViewById(R.id.btn_selected);
        this.editField = root.findViewById(R.id.edit_field);
        this.goalEmptyText = root.findViewById(R.id.goal_empty_text);
        this.goalList = root.findViewById(R.id.goal_list);
        this.goalListLayout = root.findViewById(R.id.goal_list_layout);
        this.handleView = root.findViewById(R.id.handle_view);
    }
}
