package com.zenvono.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvono.datas.CardDetail
import com.zenvono.datas.ItemModel
import unnamed.StudyRepository

/** The one card PopupDialog shows: its item, and the category, quiz and note read through the repository. */
class SingleCardViewModel(val repo: StudyRepository) : ViewModel() {
    private val crrItem = MutableLiveData<ItemModel>()

    fun getCrrItem(): LiveData<ItemModel> = crrItem

    fun updateCrrItem(item: ItemModel) {
        crrItem.value = item
    }

    fun getCardDetail(item: ItemModel): CardDetail = repo.getCardDetailOf(item)
}
