/*
 * Handles the end of the paging ad the same way whether it was dismissed or failed: it preloads
 * the next "card_paging" interstitial, resets the paging count to 0 and clears isUserAction.
 */
package com.zenvono.views

import lib.page.core.ad.nativead.AdDialog
import unnamed.UserSettingsHolder

class PagingAdListener(private val fragment: CardFragment) : AdDialog.Listener {

    override fun onDismiss() {
        (fragment.activity as MainActivity).loadInterstitialAd("card_paging")
        UserSettingsHolder.getUserModel().lastPagingCount = 0
        fragment.isUserAction = false
    }

    override fun onFail() {
        (fragment.activity as MainActivity).loadInterstitialAd("card_paging")
        UserSettingsHolder.getUserModel().lastPagingCount = 0
        fragment.isUserAction = false
    }
}
