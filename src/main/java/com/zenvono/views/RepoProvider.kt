/*
 * Function object that asks the Koin container reached through the given component for a
 * StudyRepository, passing the optional qualifier and parameters on every invoke.
 */
package com.zenvono.views

import android.content.ComponentCallbacks
import unnamed.StudyRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RepoProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> StudyRepository {
    override fun invoke(): StudyRepository {
        return callbacks.getKoin().get(StudyRepository::class, qualifier, parameters)
    }
}
