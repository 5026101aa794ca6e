package com.zenvono.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zenvono.viewmodel.CardViewModel
import unnamed.dx4
import unnamed.p64
import unnamed.vv4

class CardViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: dx4?,
    private val parameters: p64?
) {
    /**
     * qualifier and parameters are passed through unchanged, null included. The result is typed as
     * ViewModel, so callers cast it to CardViewModel.
     */
    operator fun invoke(): ViewModel {
        return vv4.a(owner, qualifier, CardViewModel::class, parameters)
    }
}
