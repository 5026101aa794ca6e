/*
 * Holds two observable lists of UserCustom for a reorderable screen. The first list is filled once
 * at construction with the repository's order-type customs and is read-only to observers. The item
 * list starts empty and is replaced by updateItemList. move then reorders that list in place and
 * publishes it again.
 */
package com.zenvono.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenvono.datas.UserCustom;

import java.util.ArrayList;
import java.util.List;

import unnamed.StudyRepository;

public final class GoalReminderViewModel extends ViewModel {

    private final StudyRepository repo;

    public GoalReminderViewModel(StudyRepository repo) {
        this.repo = repo;
        _list = new MutableLiveData<>();
        _itemList = new MutableLiveData<>();
        list = _list;
        itemList = _itemList;
        // This query runs synchronously during construction. setValue must be called on the main
        // thread, so the ViewModel has to be created there.
        _list.setValue(repo.getCustomsByType(UserCustom.Companion.getORDER_CUSTOM()));

    }

    public final StudyRepository getRepo() {
        return repo;
    }

    private final MutableLiveData<List<UserCustom>> _list;
    private final LiveData<List<UserCustom>> list;

    private final MutableLiveData<ArrayList<UserCustom>> _itemList;
    /**
     * This is the same object as _itemList and is exposed as MutableLiveData, so observers can
     * also set it.
     */
    private final MutableLiveData<ArrayList<UserCustom>> itemList;
    public final MutableLiveData<ArrayList<UserCustom>> getItemList() {
        return itemList;
    }

    public final LiveData<List<UserCustom>> getList() {
        return list;
    }


    public final void move(int from, int to) {
        Log.i("JDI", "from" + from + ", to" + to);
        ArrayList<UserCustom> temp = _itemList.getValue();
        if (temp != null) {
            // The removal comes first, so to is an index into the shortened list. For example,
            // with [A, B, C], move(0, 2) removes A to give [B, C], then inserts at 2 to give [B,
            // C, A]. An index outside the list throws IndexOutOfBoundsException.
            temp.add(to, temp.remove(from));
            // The same mutated list instance is posted again, not a copy.
            _itemList.postValue(temp);
        }
    }

    public final void sort(int sortType) {
    }

    public final void updateItemList(ArrayList<UserCustom> itemList) {
        _itemList.setValue(itemList);
    }

}
