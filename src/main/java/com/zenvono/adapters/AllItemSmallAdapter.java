/*
 * Shows one row per small unit in a RecyclerView. Each row has a numbered title, the unit's total,
 * a learned-count badge read from StudyRepository, and a check box whose state is kept in
 * UserSettingsHolder under the category code, big code and small code. bind first restores the
 * stored check state while the listener is detached, then styles the row, and only then attaches
 * listeners, so restoring a row never counts as a user change. A user toggle writes the new state
 * back, marks the units as changed and posts UnitChangedEvent. The go button posts
 * ItemCheckedEvent, which carries whether the learned count equals the unit size.
 */
package com.zenvono.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;
import com.zenvono.databinding.ItemAllListSmallBinding;
import com.zenvono.datas.AllItemUnitModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref.IntRef;
import org.greenrobot.eventbus.EventBus;
import unnamed.ItemCheckedEvent;
import unnamed.StudyRepository;
import unnamed.UnitChangedEvent;
import unnamed.UserSettingsHolder;
import unnamed.ViewHelper;

public final class AllItemSmallAdapter extends RecyclerView.Adapter<AllItemSmallAdapter.ListSmallViewHolder> {

    /**
     * Rows in adapter order. The field is only assigned in the constructor, so edits to this list
     * appear only after refreshData or another notify call.
     */
    private ArrayList<AllItemUnitModel> child;
    /**
     * Key into UserSettingsHolder, both for the order state and for the checked units.
     */
    private int categoryCode;
    /**
     * Small code of the bookmarked unit. A checked row whose small code matches gets the bookmark
     * icon, the select background and a bold title.
     */
    private int bookmarkIdx;
    private final StudyRepository repo;

    public AllItemSmallAdapter(ArrayList<AllItemUnitModel> child, int categoryCode,
                               int bookmarkIdx, StudyRepository repo) {
        this.child = child;
        this.categoryCode = categoryCode;
        this.bookmarkIdx = bookmarkIdx;
        this.repo = repo;
    }

    @Override
    public int getItemCount() {
        return child.size();
    }

    public final StudyRepository getRepo() {
        return repo;
    }


    /**
     * Redraws every row from the same list, and re-reads learned counts and check states because
     * bind looks them up each time.
     */
    public final void refreshData() {
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ListSmallViewHolder holder, int position) {
        holder.bind(child.get(position));
    }

    @NonNull
    @Override
    public ListSmallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        ItemAllListSmallBinding binding = ItemAllListSmallBinding.bind(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_list_small, parent, false));
        return new ListSmallViewHolder(binding);
    }

    public final class ListSmallViewHolder extends RecyclerView.ViewHolder {
        private final ItemAllListSmallBinding binding;

        public final ItemAllListSmallBinding getBinding() {
            return this.binding;
        }

        public final void bind(AllItemUnitModel model) {
            // Held in an IntRef so the go-button lambda can read the count that is set further
            // down in this method.
            final IntRef learnSize = new IntRef();
            // Numbers rows from 1: adapter position 0 with title "Verbs" gives "1. Verbs ".
            binding.title.setText((getAdapterPosition() + 1) + ". " + model.getTitle() + " ");
            binding.categorySize.setText(binding.getRoot().getContext().getString(R.string.hint_total, model.getSmallSize()));
            UserSettingsHolder.Companion instance = UserSettingsHolder.Companion;

            // Order state 2 takes the count from getLearnedSmallIndex, and any other state takes
            // it from getLearnedSmallCount; both are keyed by the small code as a string.
            if (instance.getCategoryOrderState(categoryCode) == 2) {
                learnSize.element = repo.getLearnedSmallIndex(String.valueOf(model.getSmallCode()));
            } else {
                learnSize.element = repo.getLearnedSmallCount(String.valueOf(model.getSmallCode()));
            }

            // The badge appears only for a positive value, so zero hides it.
            if (learnSize.element > 0) {
                binding.learnSize.setVisibility(View.VISIBLE);
                binding.learnSize.setText(String.valueOf(learnSize.element));
            } else {
                binding.learnSize.setVisibility(View.GONE);
                binding.learnSize.setVisibility(View.GONE);
            }

            // Check state is restored from UserSettingsHolder, keyed by category, big code and
            // small code; a recycled row's listener (of its old unit) goes first.
            binding.checkUnit.setOnCheckedChangeListener(null);
            binding.checkUnit.setChecked(instance.isItemCheckedById(categoryCode,
                    model.getBigCode(),
                    model.getSmallCode()));

            // Checked rows show the go button. Unchecked rows set it INVISIBLE rather than GONE,
            // so its space in the row layout is kept.
            if (binding.checkUnit.isChecked()) {
                binding.goToCard.setVisibility(View.VISIBLE);
                if (AllItemSmallAdapter.this.bookmarkIdx == model.getSmallCode()) {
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

                // Writes the unchecked state back to UserSettingsHolder each time an unchecked row
                // is bound.
                instance.uncheckItem(categoryCode, model.getBigCode(),
                        model.getSmallCode());
                binding.items.setBackgroundResource(R.drawable.all_list_enabled_bg);
                binding.goToCard.setVisibility(View.INVISIBLE);
            }
            // Title selection mirrors the check box, and the same styling is then applied again
            // based on it.
            binding.title.setSelected(binding.checkUnit.isChecked());
            if (binding.title.isSelected()) {
                if (AllItemSmallAdapter.this.bookmarkIdx == model.getSmallCode()) {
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

                instance.uncheckItem(categoryCode, model.getBigCode(),
                        model.getSmallCode());
                binding.items.setBackgroundResource(R.drawable.all_list_enabled_bg);

                binding.goToCard.setVisibility(View.INVISIBLE);
            }

            final ListSmallViewHolder holder = this;
            // Attached only after setChecked above, so it fires for user toggles and not for the
            // restore. It flags the change, stores the new state, restyles this row and posts
            // UnitChangedEvent.
            binding.checkUnit.setOnCheckedChangeListener((buttonView, isChecked) -> {
                instance.setUnitChanged(true);
                if (isChecked) {
                    instance.checkItem(categoryCode, model.getBigCode(), model.getSmallCode());
                    holder.getBinding().goToCard.setVisibility(View.VISIBLE);
                    if (AllItemSmallAdapter.this.bookmarkIdx == model.getSmallCode()) {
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
                    instance.uncheckItem(categoryCode, model.getBigCode(), model.getSmallCode());
                    holder.getBinding().items.setBackgroundResource(R.drawable.all_list_enabled_bg);
                    holder.getBinding().goToCard.setVisibility(View.INVISIBLE);
                }
                holder.getBinding().title.setSelected(isChecked);
                EventBus.getDefault().post(new UnitChangedEvent());
            });

            // learnSize is the value read at the last bind. A unit of size 20 with 20 learned
            // posts ItemCheckedEvent with true, and one with 12 learned posts false. An unchecked
            // row posts nothing and shows a negative toast instead.
            binding.goToCard.setOnClickListener(view -> {
                if (holder.getBinding().checkUnit.isChecked()) {
                    if (model.getSmallSize() == learnSize.element) {
                        EventBus.getDefault().post(new ItemCheckedEvent(model.getSmallCode(), true));
                    } else {
                        EventBus.getDefault().post(new ItemCheckedEvent(model.getSmallCode(), false));
                    }
                } else {
                    ViewHelper.instance.showToast(holder.getBinding().getRoot(), "체크박스에 체크한 단원만 이동 가능합니다.", ViewHelper.ToastType.NEGATIVE);
                }
            });
        }

        public ListSmallViewHolder(ItemAllListSmallBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
