package unnamed

import android.content.Context
import java.util.Locale

/**
 * The application context and what is read from it: the locale the app runs in, and the app code
 * (the last segment of the package name), which is also its API name and default content scheme.
 * The Application calls [init] before anything reads them.
 */
class AppGlobals private constructor(private val app: Context) {

    fun getContext(): Context = app

    fun getLocale(): Locale = app.resources.configuration.locales[0]

    fun defaultScheme(): String = getApiName()

    companion object {
        lateinit var instance: AppGlobals
        lateinit var context: Context

        @JvmStatic
        fun init(application: Context) {
            context = application.applicationContext
            instance = AppGlobals(context)
        }

        fun getLocale(): Locale = instance.getLocale()

        fun getLanguage(): String = getLocale().language

        fun getApiName(): String = context.packageName.substringAfterLast('.')

        val appCode: String get() = getApiName()
    }
}
