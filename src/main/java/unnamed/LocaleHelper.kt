/*
 * Gives a context whose resources load in a chosen language, leaving the passed context's own
 * configuration as it was.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class LocaleHelper {
    companion object {
        /** [context] with its resources in [language]. */
        fun wrapContext(context: Context, language: String): Context {
            // A copy, so the original configuration is not altered.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(Locale(language))
            return context.createConfigurationContext(configuration)
        }
    }
}
