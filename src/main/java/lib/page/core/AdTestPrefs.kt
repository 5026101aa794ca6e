/*
 * isAdTest reads the key_ad_test boolean from the private ad_test_prefs file and returns the
 * caller's default if it was never set. setAdTest stores it.
 */
package lib.page.core

import android.content.Context

/** The ad test switch, kept in the library's own preferences file. */
object AdTestPrefs {
    private const val PREFS = "ad_test_prefs"
    private const val KEY_AD_TEST = "key_ad_test"

    @JvmStatic
    fun isAdTest(context: Context, defaultValue: Boolean): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AD_TEST, defaultValue)

    @JvmStatic
    fun setAdTest(context: Context, adTest: Boolean) {
        // apply saves in the background, but a later isAdTest already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AD_TEST, adTest).apply()
    }
}
