// Stand-in for the Taboola SDK's native unit (not served): with no Taboola server, every fetch fails.
package com.taboola.android.tblnative;

import com.taboola.android.listeners.TBLNativeListener;

public class TBLNativeUnit {
    public final String placementName;
    public final TBLRequestData requestData;
    public final TBLNativeListener listener;

    public TBLNativeUnit(String placementName, TBLRequestData requestData, TBLNativeListener listener) {
        this.placementName = placementName;
        this.requestData = requestData;
        this.listener = listener;
    }

    public void fetchRecommendations(TBLRecommendationRequestCallback callback) {
        callback.onRecommendationsFailed(new IllegalStateException("No Taboola server for " + placementName));
    }
}
