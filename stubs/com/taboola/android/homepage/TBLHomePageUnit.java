// Stand-in for the Taboola SDK's home-page section unit (not served): a section expecting a number of items,
// filled by a native unit.
package com.taboola.android.homepage;

import com.taboola.android.tblnative.TBLNativeUnit;

import unnamed.HomePageController;

public class TBLHomePageUnit {
    public final HomePageController homePage;
    public final String publisherName;
    public final String sectionName;
    public final int expectedItems;
    public final String viewId;
    public TBLNativeUnit nativeUnit;

    public TBLHomePageUnit(HomePageController homePage, String publisherName, String sectionName, int expectedItems, String viewId) {
        this.homePage = homePage;
        this.publisherName = publisherName;
        this.sectionName = sectionName;
        this.expectedItems = expectedItems;
        this.viewId = viewId;
    }

    /** Sets the native unit that fills this section. */
    public void setNativeUnit(TBLNativeUnit nativeUnit) {
        this.nativeUnit = nativeUnit;
    }

    /** Releases the native unit. */
    public void release() {
        this.nativeUnit = null;
    }
}
