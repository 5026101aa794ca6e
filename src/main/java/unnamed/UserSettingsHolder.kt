package unnamed

import com.zenvono.datas.INVALID_POSITIION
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

        private var dialogKey = 0

        /** A new tag for each dialog shown over the cards. */
        fun getDialogKey(): Int = ++dialogKey

        /** The bookmarked item of the category, INVALID_POSITIION without one. */
        fun getSavedPosition(categoryCode: Int): Int = DdayRepository().orderIndexByCategory(categoryCode)

        /** Makes the category current, bookmarked at the item (none for INVALID_POSITIION). */
        fun selectCategory(categoryCode: Int, itemId: Int) {
            setCurrentCategory(categoryCode)
            if (itemId != INVALID_POSITIION) DdayRepository().insertOrUpdateBookmark(itemId, categoryCode, INVALID_POSITIION, 0)
        }
    }
}
