// Stand-in for the PubNative HyBid SDK: a loaded native ad (none is ever loaded here).
package net.pubnative.lite.sdk.models;

import android.content.Context;
import android.view.View;

public abstract class NativeAd {
    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCallToActionText();

    public abstract String getBannerUrl();

    public abstract String getIconUrl();

    public abstract View getContentInfo(Context context);

    public abstract void startTracking(View view, Listener listener);

    public abstract void stopTracking();

    public interface Listener {
        void onAdImpression(NativeAd ad, View view);

        void onAdClick(NativeAd ad, View view);
    }
}
