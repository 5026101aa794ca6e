/*
 * Shows search results read from Realm, each row with the item's main text, an O/X marker, a
 * snippet from the first field group containing the search keyword, and a subject and category
 * label. The keyword is highlighted in both the main text and the snippet. Categories are loaded
 * once into a map when the adapter is built, while subjects are looked up per row through DBUtils.
 * Tapping a row posts a PopupItemEvent carrying the keyword, the whole result set and the row
 * position, with a single debounce shared by all rows.
 */
package com.zenvono.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;
import com.zenvono.databinding.SearchItemViewBinding;
import com.zenvono.datas.CategoryModel;
import com.zenvono.datas.ItemModel;
import com.zenvono.datas.SubjectModel;
import com.zenvono.model.db.DBUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import unnamed.PopupItemEvent;
import kotlin.text.StringsKt;
import unnamed.TextFormatter;
import unnamed.TextHighlighter;

public final class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ItemViewHolder> {
    private Activity activity;

    /**
     * The search keyword, used both to choose each row's snippet and to highlight it; replaceDatas
     * updates it together with the results.
     */
    private String keyword;

    /**
     * Current Realm results; rows read from it by position on bind, and the whole set is passed
     * along when a row is tapped.
     */
    private RealmResults<ItemModel> items;

    private final Realm realm;

    /**
     * Maps category code to CategoryModel, built once from the Realm given to the constructor and
     * not rebuilt by replaceDatas.
     */
    private HashMap<Integer, CategoryModel> categoryMap;

    private final Drawable oDrawable;

    private final Drawable xDrawable;

    /**
     * This and subTextHighlighter are reassigned on every bind, so after a pass they hold the
     * highlighters of the last row bound.
     */
    public TextHighlighter mainTextHighlighter;

    public TextHighlighter subTextHighlighter;

    /**
     * Elapsed-realtime of the last accepted row tap, shared by all rows so one 1000 ms debounce
     * window covers the whole list.
     */
    private long mLastClickTime;

    public final Activity getActivity() {
        return this.activity;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final RealmResults<ItemModel> getItems() {
        return this.items;
    }

    public final void setItems(RealmResults<ItemModel> items) {
        this.items = items;
    }

    public final Realm getRealm() {
        return this.realm;
    }

    public final HashMap<Integer, CategoryModel> getCategoryMap() {
        return this.categoryMap;
    }

    public final void setCategoryMap(HashMap<Integer, CategoryModel> categoryMap) {
        this.categoryMap = categoryMap;
    }

    public final Drawable getODrawable() {
        return this.oDrawable;
    }

    public final Drawable getXDrawable() {
        return this.xDrawable;
    }

    public final TextHighlighter getMainTextHighlighter() {
        return this.mainTextHighlighter;
    }

    public final void setMainTextHighlighter(TextHighlighter mainTextHighlighter) {
        this.mainTextHighlighter = mainTextHighlighter;
    }

    public final TextHighlighter getSubTextHighlighter() {
        return this.subTextHighlighter;
    }

    public final void setSubTextHighlighter(TextHighlighter subTextHighlighter) {
        this.subTextHighlighter = subTextHighlighter;
    }

    public final long getMLastClickTime() {
        return this.mLastClickTime;
    }

    public final void setMLastClickTime(long mLastClickTime) {
        this.mLastClickTime = mLastClickTime;
    }

    /**
     * Loads the category map from the given Realm and the O and X drawables from the activity
     * once, so later binds reuse them.
     */
    public SearchListAdapter(Activity activity, String keyword, RealmResults<ItemModel> items, Realm realm) {

        this.activity = activity;
        this.keyword = keyword;
        this.items = items;
        this.realm = realm;


    
        this.categoryMap = DBUtils.INSTANCE.getCategoryMap(this.realm);

        this.oDrawable = ContextCompat.getDrawable(this.activity, R.drawable.ic_study_ox_o);
        this.xDrawable = ContextCompat.getDrawable(this.activity, R.drawable.ic_study_ox_x);

    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Swaps in a new result set and keyword together and redraws every row, so snippets and
     * highlights follow the new keyword.
     */
    public final void replaceDatas(String keyword, RealmResults<ItemModel> items) {
        for (ItemModel itemModel : items) {
        }
        this.items = items;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Picks the snippet shown under a row: the first non-blank group that contains the keyword
     * case-sensitively, or an empty string when none matches or itemModel is null. Groups are
     * tried as desc1-5 joined, ex1-5 joined, each ex_sub field alone, additional1-5 joined,
     * sub_field1-3 joined, pos1-5 joined, top_field, then reference. Example: keyword "rate"
     * absent from every desc field but present in ex3 makes the whole ex1-5 join the snippet. The
     * chosen text passes through TextFormatter before display.
     */
    public final void searchPrevView(TextView textView, ItemModel itemModel, String keyword) {
        String targetDesc = "";
        if (itemModel != null) {

            String fieldDesc = itemModel.getDesc1() + itemModel.getDesc2() + itemModel.getDesc3() + itemModel.getDesc4() + itemModel.getDesc5();

            // The blank check matters for an empty keyword, which every string contains: with
            // keyword "" an empty desc join is skipped and the first non-blank group is chosen.
            if (StringsKt.contains(fieldDesc, keyword, false) && !StringsKt.isBlank(fieldDesc)) {
                targetDesc = fieldDesc;
            } else {
                String fieldEx = itemModel.getEx1() + itemModel.getEx2() + itemModel.getEx3() + itemModel.getEx4() + itemModel.getEx5();
                if (StringsKt.contains(fieldEx, keyword, false) && !StringsKt.isBlank(fieldEx)) {
                    targetDesc = fieldEx;
                } else {
                    String exSub = itemModel.getEx1_sub();

                    if (StringsKt.contains(exSub, keyword, false) && !StringsKt.isBlank(exSub)) {
                        targetDesc = exSub;
                    } else {
                        String exSub2 = itemModel.getEx2_sub();
                        if (StringsKt.contains(exSub2, keyword, false) && !StringsKt.isBlank(exSub2)) {
                            targetDesc = exSub2;
                        } else {
                            String exSub3 = itemModel.getEx3_sub();
                            if (StringsKt.contains(exSub3, keyword, false) && !StringsKt.isBlank(exSub3)) {
                                targetDesc = exSub3;
                            } else {
                                String exSub4 = itemModel.getEx4_sub();
                                if (StringsKt.contains(exSub4, keyword, false) && !StringsKt.isBlank(exSub4)) {
                                    targetDesc = exSub4;
                                } else {
                                    String exSub5 = itemModel.getEx5_sub();
                                    if (StringsKt.contains(exSub5, keyword, false) && !StringsKt.isBlank(exSub5)) {
                                        targetDesc = exSub5;
                                    } else {
                                        String addField = itemModel.getAdditional1() + itemModel.getAdditional2() + itemModel.getAdditional3() + itemModel.getAdditional4() + itemModel.getAdditional5();
                                        if (StringsKt.contains(addField, keyword, false) && !StringsKt.isBlank(addField)) {
                                            targetDesc = addField;
                                        } else {
                                            String subField = itemModel.getSub_field1() + itemModel.getSub_field2() + itemModel.getSub_field3();
                                            if (StringsKt.contains(subField, keyword, false) && !StringsKt.isBlank(subField)) {
                                                targetDesc = subField;
                                            } else {
                                                String posField = itemModel.getPos1() + itemModel.getPos2() + itemModel.getPos3() + itemModel.getPos4() + itemModel.getPos5();
                                                if (StringsKt.contains(posField, keyword, false) && !StringsKt.isBlank(posField)) {
                                                    targetDesc = posField;
                                                } else {
                                                    String refField = itemModel.getTop_field();

                                                    if (StringsKt.contains(refField, keyword, false) && !StringsKt.isBlank(refField)) {
                                                        targetDesc = refField;
                                                    } else {
                                                        String refID = itemModel.getReference();
                                                        if (StringsKt.contains(refID, keyword, false) && !StringsKt.isBlank(refID)) {
                                                            targetDesc = refID;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        textView.setText(TextFormatter.INSTANCE.format(targetDesc));
    }



    /**
     * Fills one row; if the item at this position is null, nothing is set and the row keeps what
     * it showed before.
     */
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        ItemModel itemModel = this.items.get(position);

        if (itemModel != null) {
            SearchItemViewBinding binding = holder.getBinding();
            String mainContent = null;
            // Main text comes from the first non-empty of the big, medium and small main fields;
            // when all three are empty it is null.
            if (itemModel.getMain_field_big().length() > 0) {
                mainContent = TextFormatter.INSTANCE.format(itemModel.getMain_field_big());
            } else if (itemModel.getMain_field_medium().length() > 0) {

                mainContent = TextFormatter.INSTANCE.format(itemModel.getMain_field_medium());
            } else if (itemModel.getMain_field_small().length() > 0) {

                mainContent = TextFormatter.INSTANCE.format(itemModel.getMain_field_small());
            }

            binding.setMainContent(mainContent);

            // A non-empty ox_type is shown in parentheses, e.g. "O" becomes "(O)" in one color and
            // any other value uses a second color; an empty value shows nothing.
            if (itemModel.getOx_type().length() > 0) {

                if ("O".equals(itemModel.getOx_type())) {
                    holder.getBinding().oxField.setTextColor(Color.parseColor("#5fcc8f"));
                } else {
                    holder.getBinding().oxField.setTextColor(Color.parseColor("#ee7b6b"));
                }

                StringBuilder result = new StringBuilder();
                holder.getBinding().setOxType(result.append("(").append(itemModel.getOx_type()).append(")").toString());
            } else {
                holder.getBinding().setOxType("");
            }

            TextView descField = holder.getBinding().descField;
            // Must run before the sub highlighter is attached below, since that highlighter takes
            // descField's text as set here.
            searchPrevView(descField, itemModel, this.keyword);

            StringBuilder result = new StringBuilder();
            // The label reads "subject - category": the subject is found by category code through
            // DBUtils and the category name comes from the map built in the constructor.
            SubjectModel subjectModel = DBUtils.INSTANCE.findSubjectByCategory(itemModel.getCategory_code());
            CategoryModel categoryModel = this.categoryMap.get(itemModel.getCategory_code());
            holder.getBinding().categoryField.setText(result.append(subjectModel != null ? subjectModel.realmGet$subject_name() : null).append(" - ").append(categoryModel != null ? categoryModel.realmGet$category_name() : null).toString());

            TextHighlighter mainHighlighter = new TextHighlighter().setColor(Color.parseColor("#881789fd")).setBold(true).setItalic(false);
            TextView mainField = holder.getBinding().mainField;
            // Reads back the formatted main text just set on the binding rather than the
            // TextView's own text.
            String mainText = holder.getBinding().getMainContent();
            setMainTextHighlighter(mainHighlighter.attachTo(mainField, mainText));

            TextHighlighter subHighlighter = new TextHighlighter().setColor(Color.parseColor("#885fcc8f")).setBold(true).setItalic(false);
            TextView subField = holder.getBinding().descField;
            setSubTextHighlighter(subHighlighter.attachTo(subField, subField.getText().toString()));

            getMainTextHighlighter().highlight(this.keyword, TextHighlighter.DEFAULT.build());

            // Taps within 1000 ms of the last accepted tap on any row are dropped: last tap at
            // 5000 ms, a tap at 5600 ms is ignored, one at 6100 ms posts. keyword and items are
            // read from the fields at tap time, while position is fixed at bind time.
            holder.getBinding().getRoot().setOnClickListener((view) -> {
                long now = SystemClock.elapsedRealtime();
                if (now - this.mLastClickTime < 1000L) {
                    return;
                }

                this.mLastClickTime = SystemClock.elapsedRealtime();
                EventBus.getDefault().post(new PopupItemEvent(keyword, items, position));

            });

            getSubTextHighlighter().highlight(this.keyword, TextHighlighter.DEFAULT.build());

            holder.getBinding().getRoot().setOnClickListener((view) -> {
                long now = SystemClock.elapsedRealtime();
                if (now - this.mLastClickTime < 1000L) {
                    return;
                }

                this.mLastClickTime = SystemClock.elapsedRealtime();
                EventBus.getDefault().post(new PopupItemEvent(keyword, items, position));

            });
        }
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater =  LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.search_item_view, parent, false);

        return new ItemViewHolder(view);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public SearchItemViewBinding binding;

        public final SearchItemViewBinding getBinding() {
            return this.binding;
        }

        public final void setBinding(SearchItemViewBinding searchItemViewBinding) {

            this.binding = searchItemViewBinding;
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Binds the generated layout binding to the inflated row view so that the adapter
            // reaches the row's views through getBinding.
            this.binding = SearchItemViewBinding.bind(itemView);
        }
    }
}
