// Stand-in for the Coupang Ads SDK, which is not served: a banner view whose load of a widget ends, as with no
// network, in the listener's onAdFailedToLoad on the main thread.
package com.coupang.ads.view.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.coupang.ads.CoupangAdListener

class AdsBannerView(context: Context) : FrameLayout(context) {
    private var listener: CoupangAdListener? = null

    fun setAdSize(size: Int) {
    }

    fun setAdListener(listener: CoupangAdListener) {
        this.listener = listener
    }

    fun loadAd(widgetId: Long) {
        Handler(Looper.getMainLooper()).post { listener?.onAdFailedToLoad("Network error: widget $widgetId not loaded") }
    }
}
