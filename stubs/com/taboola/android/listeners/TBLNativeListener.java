// Stand-in for the Taboola SDK's native listener (not served): by default nothing is handled.
package com.taboola.android.listeners;

import android.net.Uri;

public class TBLNativeListener {
    public void onImageLoadFailed(Uri uri, Exception e) {
    }

    /** True when the listener handled the click itself. */
    public boolean onItemClick(String clickId, String organicUrl, String thumbnailOrVideoUrl, boolean isOrganic, String placementName) {
        return false;
    }
}
