package com.zenvono.dialogs

import com.zenvono.datas.ItemModel
import com.zenvono.datas.UserCustom

/**
 * Given to NotiDialog. It removes the item's quiz record (its wrong note) and refreshes the quiz pager only
 * when confirmed.
 */
class QuizRemoveCallback(private val dialog: PopupDialog, private val model: ItemModel) : (Boolean)->Unit {
    fun onRemoveConfirmed(confirmed : Boolean){
        if(confirmed){
            val repo = dialog.cardViewModel.repo
            repo.getUserCustomByItem(UserCustom.TYPE_WRONG_NOTE, model.id)?.let { repo.deleteUserCustom(it.index) }
            // Does nothing when no quiz adapter is attached.
            dialog.binding.cardField.quizPager.adapter?.notifyDataSetChanged()
        }
    }

    override fun invoke(confirmed: Boolean) {
        onRemoveConfirmed(confirmed)
    }
}
