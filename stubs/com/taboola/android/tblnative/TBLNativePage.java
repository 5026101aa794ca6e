// Stand-in for the Taboola SDK's native page (not served): builds one native unit per placement.
package com.taboola.android.tblnative;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.listeners.TBLNativeListener;

import java.util.UUID;

import unnamed.ConfigManager;
import unnamed.EventDispatcher;

public class TBLNativePage {
    public String mPageViewId = UUID.randomUUID().toString();
    public String sourceType;
    public String pageUrl;

    public TBLNativePage(TBLNetworkManager networkManager, ConfigManager configManager, EventDispatcher eventDispatcher, TBLPublisherInfo publisherInfo, TBLAdvertisingIdInfo advertisingIdInfo) {
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public TBLNativeUnit build(String placementName, TBLPublisherInfo publisherInfo, TBLRequestData requestData, TBLNativeListener listener) {
        return new TBLNativeUnit(placementName, requestData, listener);
    }

    /** The page holds nothing of its own to release. */
    public void clear() {
    }
}
