// Stand-in for the Taboola SDK's request data (not served): how many items to ask for, under which view id.
package com.taboola.android.tblnative;

public class TBLRequestData {
    public int recCount;
    public String viewId;

    public TBLRequestData setRecCount(int recCount) {
        this.recCount = recCount;
        return this;
    }

    public TBLRequestData setViewId(String viewId) {
        this.viewId = viewId;
        return this;
    }
}
