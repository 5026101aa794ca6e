// Stand-in for the Taboola SDK's placement response (not served; TaboolaHomePage names it in the package unnamed).
package unnamed;

import com.taboola.android.tblnative.TBLRecommendationsResponse;

public class PlacementResponse {
    public final TBLRecommendationsResponse response;
    public final String placementName;

    public PlacementResponse(TBLRecommendationsResponse response, String placementName) {
        this.response = response;
        this.placementName = placementName;
    }
}
