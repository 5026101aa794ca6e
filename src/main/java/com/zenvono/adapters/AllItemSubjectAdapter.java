/*
 * Shows one row per subject. Each row has a numbered title, the number of custom items in that
 * subject for the current type, a count of those items that also have the learned type, and a
 * check box whose state is stored in StudyRepository by type and subject code. Rows can be checked
 * one at a time, by tapping the row or the box, or all at once through checkUnit, which writes
 * every subject's state and redraws. A user toggle writes to the repository, restyles the row and
 * reports the new state to the ItemClickListener. The go button posts ItemCheckedEvent telling
 * whether every item in the subject is learned, and refreshData swaps the list, type and bookmark
 * together.
 */
package com.zenvono.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;
import com.zenvono.databinding.ItemAllListSmallBinding;
import com.zenvono.datas.AllItemSubjectModel;
import com.zenvono.datas.UserCustom;

import java.util.ArrayList;

import unnamed.AppLog;
import kotlin.jvm.internal.Ref.IntRef;
import org.greenrobot.eventbus.EventBus;
import unnamed.ItemCheckedEvent;
import unnamed.StudyRepository;
import unnamed.UserSettingsHolder;
import unnamed.ViewHelper;

public final class AllItemSubjectAdapter extends RecyclerView.Adapter<AllItemSubjectAdapter.ListSubjectViewHolder> {

    /**
     * Told of each user toggle, with the row's new checked state.
     */
    public interface ItemClickListener {
        public void onItemChecked(boolean isChecked);
    }

    private ArrayList<AllItemSubjectModel> list;
    private int typeId;
    private int bookmarkIdx;
    /**
     * Flag exposed through isAllCheck and setAllCheck. It starts true, and checkUnit sets it to
     * the state that checkUnit applied.
     */
    private boolean isAllCheck;
    /**
     * Not final, because setRepo can swap the source that counts and check states are read from.
     */
    private StudyRepository repo;
    private ItemClickListener itemClickListener;

    public AllItemSubjectAdapter(ArrayList<AllItemSubjectModel> list,
                                 int typeId, int bookmarkIdx, StudyRepository repo) {
        this.list = list;
        this.typeId = typeId;
        this.bookmarkIdx = bookmarkIdx;
        this.repo = repo;

        // Only the flag is set here; no subject is marked checked in the repository.
        isAllCheck = true;
    }

    /**
     * Only redraws, so rows show whatever check states the repository already holds.
     */
    public final void allCheck() {

        notifyDataSetChanged();
    }


    /**
     * Writes the same state for every subject in the list: false with three subjects makes three
     * setUnitChecked calls. It then redraws so each row reads its new state. With an empty list it
     * only sets the flag.
     */
    public final void checkUnit(boolean allCheck) {
        isAllCheck = allCheck;
        for (int i = 0, size = list.size(); i < size; i++) {
            repo.setUnitChecked(typeId, (list.get(i)).getSubjectCode(), allCheck);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public final StudyRepository getRepo() {
        return repo;
    }

    public final boolean isAllCheck() {
        return isAllCheck;
    }

    /**
     * Replaces the data and keys together, so rebound rows read counts and check states for the
     * new type.
     */
    public final void refreshData(ArrayList<AllItemSubjectModel> list, int typeId, int idx) {
        this.list = list;
        this.typeId = typeId;
        this.bookmarkIdx = idx;
        notifyDataSetChanged();
    }

    public final void setAllCheck(boolean check) {
        this.isAllCheck = check;
    }

    /**
     * The check listener calls this without a null check, so set it before rows can be toggled.
     */
    public final void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }


    public final void setRepo(StudyRepository repo) {
        this.repo = repo;
    }

    @Override
    public void onBindViewHolder(@NonNull ListSubjectViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @NonNull
    @Override
    public ListSubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAllListSmallBinding binding = ItemAllListSmallBinding.bind(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_list_small, parent, false));
        return new ListSubjectViewHolder(binding);
    }

    public final class ListSubjectViewHolder extends RecyclerView.ViewHolder {
        private final ItemAllListSmallBinding binding;

        public final ItemAllListSmallBinding getBinding() {
            return this.binding;
        }

        public final void bind(AllItemSubjectModel model) {
            final IntRef learnSize = new IntRef();
            final IntRef subjectSize = new IntRef();
            // Counted again from the repository on each bind, and kept in an IntRef so the
            // go-button lambda can read it.
            subjectSize.element = repo.getCustomsByCategory(typeId, model.getSubjectCode()).size();

            binding.title.setText((getAdapterPosition() + 1) + ". " + model.getTitle() + " ");
            binding.categorySize.setText(binding.getRoot().getContext().getString(R.string.hint_total, subjectSize.element));


            // For the learned type itself the badge is hidden, and learnSize keeps the value IntRef
            // starts with.
            if (typeId != UserCustom.Companion.getTYPE_LEARNED()) {
                // Counts this subject's items that also carry the learned type.
                learnSize.element = repo.countCustomsInUnit(typeId, UserCustom.Companion.getTYPE_LEARNED(), model.getSubjectCode());
                if (learnSize.element > 0) {
                    binding.learnSize.setVisibility(View.VISIBLE);
                    binding.learnSize.setText(String.valueOf(learnSize.element));
                } else {
                    binding.learnSize.setVisibility(View.GONE);
                }
            } else {
                binding.learnSize.setVisibility(View.GONE);
            }

            // Check state comes from the repository, keyed by type and subject code; a recycled
            // row's listener (of its old subject) goes first.
            binding.checkUnit.setOnCheckedChangeListener(null);
            // Because the listener was cleared above, this restore neither writes back to the
            // repository nor notifies the ItemClickListener.
            binding.checkUnit.setChecked(repo.isUnitChecked(typeId, model.getSubjectCode()));

            if (binding.checkUnit.isChecked()) {
                binding.goToCard.setVisibility(View.VISIBLE);
                if (bookmarkIdx == model.getSubjectCode()) {
                    binding.iconBookmark.setVisibility(View.VISIBLE);
                    binding.items.setBackgroundResource(R.drawable.all_list_select_bg);
                    binding.title.setTextAppearance(R.style.boldText);
                } else {
                    binding.iconBookmark.setVisibility(View.GONE);
                    binding.items.setBackgroundResource(R.drawable.all_list_normal_bg);
                    binding.title.setTextAppearance(R.style.mediumText);
                }
            } else {
                binding.iconBookmark.setVisibility(View.GONE);
                binding.items.setBackgroundResource(R.drawable.all_list_enabled_bg);
                binding.goToCard.setVisibility(View.INVISIBLE);
            }

            // Title selection mirrors the check box, and the same styling is then applied again
            // based on it.
            binding.title.setSelected(binding.checkUnit.isChecked());
            if(binding.title.isSelected()) {
                if(bookmarkIdx == model.getSubjectCode()){
                    binding.iconBookmark.setVisibility(View.VISIBLE);
                    binding.items.setBackgroundResource(R.drawable.all_list_select_bg);
                    binding.title.setTextAppearance(R.style.boldText);
                }else{
                    binding.iconBookmark.setVisibility(View.GONE);
                    binding.items.setBackgroundResource(R.drawable.all_list_normal_bg);
                    binding.title.setTextAppearance(R.style.mediumText);
                }

            }else{
                binding.iconBookmark.setVisibility(View.GONE);
                binding.items.setBackgroundResource(R.drawable.all_list_enabled_bg);
                binding.goToCard.setVisibility(View.INVISIBLE);
            }

            final ListSubjectViewHolder holder = this;
            // Tapping the row toggles its check box
            binding.items.setOnClickListener(view -> {
                CheckBox checkUnit = holder.getBinding().checkUnit;
                checkUnit.setChecked(!checkUnit.isChecked());
            });

            binding.checkUnit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                 // A toggle on a row that is no longer bound to a position is ignored, so nothing
                 // is stored or reported for it.
                 if (holder.getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION){
                     return;
                 }

                UserSettingsHolder.Companion.setUnitChanged(true);
                if (isChecked) {
                    holder.getBinding().goToCard.setVisibility(View.VISIBLE);
                    if (bookmarkIdx == model.getSubjectCode()) {
                        holder.getBinding().iconBookmark.setVisibility(View.VISIBLE);
                        holder.getBinding().items.setBackgroundResource(R.drawable.all_list_select_bg);
                        holder.getBinding().title.setTextAppearance(R.style.boldText);
                    } else {
                        holder.getBinding().iconBookmark.setVisibility(View.GONE);
                        holder.getBinding().items.setBackgroundResource(R.drawable.all_list_normal_bg);
                        holder.getBinding().title.setTextAppearance(R.style.mediumText);
                    }

                } else {
                    holder.getBinding().iconBookmark.setVisibility(View.GONE);
                    holder.getBinding().items.setBackgroundResource(R.drawable.all_list_enabled_bg);
                    holder.getBinding().goToCard.setVisibility(View.INVISIBLE);
                }

                holder.getBinding().title.setSelected(isChecked);

                // Persists the toggle, so later binds, including those after scrolling, restore
                // it.
                repo.setUnitChecked(typeId, model.getSubjectCode(), isChecked);
                // Passes the box's current state, which here equals isChecked.
                itemClickListener.onItemChecked(holder.getBinding().checkUnit.isChecked());
                AppLog.instance.d("JDI", "onCheck Change : " + holder.getAbsoluteAdapterPosition());

            });
            binding.goToCard.setOnClickListener(view -> {
                if (holder.getBinding().checkUnit.isChecked()) {
                    // Compares counts taken at the last bind: 5 items with 5 learned posts true,
                    // and 5 with 3 learned posts false. With 0 and 0 it shows the no-size toast
                    // instead. For the learned type learnSize stays 0, so any nonempty subject
                    // posts false.
                    if (subjectSize.element == learnSize.element) {
                        if (subjectSize.element == 0) {
                            String message = holder.itemView.getResources().getString(R.string.allitem_tab_mylist_no_size);
                            ViewHelper.instance.showToast(holder.itemView, message);
                        } else {
                            EventBus.getDefault().post(new ItemCheckedEvent(model.getSubjectCode(), true));
                        }
                    } else {
                        EventBus.getDefault().post(new ItemCheckedEvent(model.getSubjectCode(), false));
                    }
                } else {
                    // Unchecked rows post nothing and show a toast instead.
                    ViewHelper.instance.showToast(holder.getBinding().getRoot(), "체크박스에 체크한 과목만 이동 가능합니다.");
                }
            });
        }

        public ListSubjectViewHolder(ItemAllListSmallBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
