package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences: one SharedPreferences file named after the package, the same file that
 * UserSettingsHolder.initPreferences reads. Kotlin calls it as `PrefHelper.x()`, Java as
 * `PrefHelper.instance.x()`, `PrefHelper.Companion.x()` or `PrefHelper.prefs.x()`.
 */
class PrefHelper {
    companion object {
        @JvmField val instance = this
        @JvmField val prefs = this

        private val store: SharedPreferences
            get() = AppGlobals.context.getSharedPreferences(AppGlobals.context.packageName, Context.MODE_PRIVATE)

        /** True only for a stored true: a flag written as false, or never written, reads false. */
        fun isSet(key: String): Boolean = getBoolean(key, false)

        @JvmOverloads
        fun getBoolean(key: String, def: Boolean = false): Boolean = store.getBoolean(key, def)

        fun getString(key: String): String? = store.getString(key, null)

        fun getString(key: String, def: String): String = store.getString(key, def) ?: def

        fun getInt(key: String, def: Int): Int = store.getInt(key, def)

        fun getLong(key: String, def: Long): Long = store.getLong(key, def)

        fun getFloat(key: String, def: Float): Float = store.getFloat(key, def)

        fun putBoolean(key: String, value: Boolean) = store.edit().putBoolean(key, value).apply()

        fun putString(key: String, value: String?) = store.edit().putString(key, value).apply()

        fun putInt(key: String, value: Int) = store.edit().putInt(key, value).apply()

        fun putLong(key: String, value: Long) = store.edit().putLong(key, value).apply()

        fun putFloat(key: String, value: Float) = store.edit().putFloat(key, value).apply()

        fun remove(key: String) = store.edit().remove(key).apply()

        // The other names the callers use for the same reads and writes.
        fun getStringOrNull(key: String): String? = getString(key)
        fun get(key: String): String? = getString(key)
        fun put(key: String, value: String?) = putString(key, value)
        fun setString(key: String, value: String?) = putString(key, value)
        fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)
        fun setLong(key: String, value: Long) = putLong(key, value)
    }
}
