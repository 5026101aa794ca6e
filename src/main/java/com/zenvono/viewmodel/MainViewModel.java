/*
 * Exposes the current card mode as LiveData, seeded from the saved user model. It also adds or
 * removes an item's wrong-answer note through the repository.
 */
package com.zenvono.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenvono.datas.ItemModel;
import com.zenvono.datas.UserCustom;

import unnamed.StudyRepository;
import unnamed.UserSettingsHolder;

public final class MainViewModel extends ViewModel{

    private final StudyRepository repo;

    public MainViewModel(StudyRepository repo) {
        this.repo = repo;
        // The starting mode is read once at construction. updateCurrentMode only changes this
        // LiveData and writes nothing back to the user settings.
        _crrMode = new MutableLiveData<>(UserSettingsHolder.Companion.getUserModel().cardMode);
        crrMode = _crrMode;
    }

    public final StudyRepository getRepo() {
        return repo;
    }

    private final MutableLiveData<Integer> _crrMode;
    private final LiveData<Integer> crrMode;
    public final LiveData<Integer> getCrrMode() {
        return crrMode;
    }
    public final void updateCurrentMode(int card_mode) {
        _crrMode.setValue(card_mode);
    }

    /**
     * The wrong note is stored under the item's id together with its category code. removeWrongNote
     * finds it by id alone.
     */
    public final void addWrongNote(ItemModel itemModel) {
        repo.saveWrongAnswer(itemModel.getId(), itemModel.getCategory_code());
    }
    public final void removeWrongNote(ItemModel itemModel) {
        // The lookup is by wrong-note type and item id. When no note exists, nothing is deleted.
        // Deletion uses the note's own index, not the item id.
        UserCustom wrongNote = repo.getUserCustomByItem(UserCustom.Companion.getTYPE_WRONG_NOTE(), itemModel.getId());
        if (wrongNote != null) repo.deleteUserCustom(wrongNote.getIndex());
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

}
