package lib.page.core

import android.app.Activity

object AdStateUtil {
    /** Ads may load only for an activity that is neither finishing nor destroyed. */
    @JvmStatic
    fun isAvailable(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
