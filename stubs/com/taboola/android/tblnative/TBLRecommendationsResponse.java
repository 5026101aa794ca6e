// Stand-in for the Taboola SDK's recommendations response (not served).
package com.taboola.android.tblnative;

public class TBLRecommendationsResponse {
}
