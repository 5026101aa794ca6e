// Stand-in for the Coupang Ads SDK: the banner event callbacks.
package com.coupang.ads

open class CoupangAdListener {
    open fun onAdClicked() {
    }

    open fun onAdFailedToLoad(message: String?) {
    }

    open fun onAdLoaded() {
    }
}
