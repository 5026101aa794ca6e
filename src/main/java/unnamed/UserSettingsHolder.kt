package unnamed

import com.zenvono.datas.UserSettingsModel

/**
 * The user settings as the app calls them: `UserSettingsHolder.x` from Kotlin, and
 * `UserSettingsHolder.Companion.x()`, `.instance.x()` or `.INSTANCE.x()` from Java. The companion
 * object is [UserSettingsBase.Companion], which holds the logic.
 */
class UserSettingsHolder {
    companion object : UserSettingsBase.Companion() {
        @JvmField val instance: Companion = this
        @JvmField val INSTANCE: Companion = this

        fun isReady(): Boolean = UserSettingsBase.isReady()

        fun setReady(ready: Boolean) = UserSettingsBase.setReady(ready)

        fun getUserSettings(): UserSettingsModel = UserSettingsBase.getUserSettings()
    }
}
