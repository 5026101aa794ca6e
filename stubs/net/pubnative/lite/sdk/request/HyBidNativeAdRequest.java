// Stand-in for the PubNative HyBid SDK: a native ad request ends, as with no network, in the listener's
// onRequestFail on the main thread.
package net.pubnative.lite.sdk.request;

import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.models.NativeAd;

public class HyBidNativeAdRequest {
    public void load(String zoneId, RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onRequestFail(new Exception("Network error: zone " + zoneId + " not loaded")));
    }

    public interface RequestListener {
        void onRequestSuccess(NativeAd ad);

        void onRequestFail(Throwable error);
    }
}
