// Stand-in for the Taboola SDK's swap config (not served; TaboolaHomePage names it in the package unnamed): collects the
// placement responses of one config variant until they are applied.
package unnamed;

import com.taboola.android.TBLPublisherInfo;

import java.util.ArrayList;
import java.util.List;

public class SwapConfig {
    public final TBLPublisherInfo publisherInfo;
    public final String configVariant;
    public final List<PlacementResponse> responses = new ArrayList<>();
    public boolean applied;

    public SwapConfig(TBLPublisherInfo publisherInfo, String configVariant) {
        this.publisherInfo = publisherInfo;
        this.configVariant = configVariant;
    }

    public void addResponse(PlacementResponse response) {
        responses.add(response);
    }

    public void apply() {
        applied = true;
    }
}
