/*
 * Resolves a CardViewModel through Koin when invoked, using the owner's ViewModelStore, the
 * optional qualifier and parameters, and the root scope of the global Koin context.
 */
package com.zenvono.views

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zenvono.viewmodel.CardViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CardViewModelProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) {
    @OptIn(KoinInternalApi::class)
    operator fun invoke(): ViewModel {
        // Needs Koin to be started, since GlobalContext.get() throws otherwise; the key is null
        // and the extras are empty.
        return resolveViewModel(CardViewModel::class, owner.viewModelStore, null, CreationExtras.Empty, qualifier, GlobalContext.get().scopeRegistry.rootScope, parameters)
    }
}
