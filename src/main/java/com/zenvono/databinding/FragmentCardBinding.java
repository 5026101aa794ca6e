/*
 * Holds the views of fragment_card and a reference to a CardViewModel. The constructor finds the
 * load area first and then the action, category, menu and next views inside it. It binds the
 * included empty screen as its own CardEmptyFieldBinding, then fetches the pager, swipe frame,
 * quiz animation, bookmark toast and "+1" mark from the root.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvono.R;
import com.zenvono.viewmodel.CardViewModel;
import com.zenvono.views.SwipeLayout;

/**
 * Binding of layout fragment_card: the card pager in its swipe frame, the empty screen, the bar of the empty states,
 * the bookmark toast, the "+1" mark and the quiz animation. The view model is held; the layout binds no expression.
 */
public class FragmentCardBinding extends ViewDataBinding {
    public final View actionField;
    public final View categoryField;
    public final CardEmptyFieldBinding emptyField;
    public final View loadField;
    public final ImageButton menuBtn;
    public final View nextField;
    public final ViewPager2 pagerField;
    public final View quizAnimView;
    public final SwipeLayout swipeView;
    public final TextView toastBookmark;
    public final View todayPlus;
    protected CardViewModel mVm;

    public FragmentCardBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        loadField = root.findViewById(R.id.load_field);
        // These four lookups search only inside loadField, so it must be found first and these ids
        // must sit beneath it; if load_field is missing, they throw.
        actionField = loadField.findViewById(R.id.action_field);
        categoryField = loadField.findViewById(R.id.category_field);
        menuBtn = loadField.findViewById(R.id.menu_btn);
        nextField = loadField.findViewById(R.id.next_field);
        // bind creates the child binding for the included card_empty_field view through the
        // data-binding component, and the cast relies on that layout's generated binding class.
        emptyField = (CardEmptyFieldBinding) bind(bindingComponent, root.findViewById(R.id.empty_field), R.layout.card_empty_field);
        pagerField = root.findViewById(R.id.pager_field);
        quizAnimView = root.findViewById(R.id.quiz_anim_view);
        swipeView = root.findViewById(R.id.swipe_view);
        toastBookmark = root.findViewById(R.id.toast_bookmark);
        todayPlus = root.findViewById(R.id.today_plus);
        // Tags the root with this binding so it can be fetched back from the view later.
        setRootTag(root);
    }

    @Nullable
    public CardViewModel getVm() {
        return mVm;
    }

    /**
     * Only stores the reference; nothing is invalidated or rebound.
     */
    public void setVm(@Nullable CardViewModel vm) {
        mVm = vm;
    }
}
