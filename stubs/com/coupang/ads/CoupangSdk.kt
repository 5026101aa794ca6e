// Stand-in for the Coupang Ads SDK: initialisation with the affiliate and sub ids (nothing to set up here).
package com.coupang.ads

import android.app.Activity

object CoupangSdk {
    fun initialize(activity: Activity, affiliateId: String, subId: String) {
    }
}
