/*
 * Splices a resolved VAST tree into its parent tree. The parent's wrapper ad is rebuilt with the
 * child tree attached. A new parent tree is then built whose ad list swaps that one ad for the
 * rebuilt copy and keeps every other ad in place.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.video.vast.buildlight.AdContainer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class WrapperMergeUtils {

    @NonNull
    public static VastTree mergeWithParents(@NonNull final VastTree vastTree,
                                            @NonNull final VastTree parentVastTree,
                                            @NonNull final AdContainer<Wrapper> parentWrapperContainer) {
        // Fails fast with IllegalArgumentException when the wrapper's ad is absent from the parent
        // tree, since the replacement below would otherwise find nothing to swap.
        if (!parentVastTree.ads.contains(parentWrapperContainer.ad)) {
            throw new IllegalArgumentException("parentVastTree parameter should contains same ad that passed in parentWrapperContainer. " +
                    "Wrong argument passed for WrapperMergeUtilsTest::mergeParsedResultWithParents");
        }

        final Ad wrapperAd = parentWrapperContainer.ad;
        final Ad newWrapperAd = parentWrapperContainer.ad.newBuilder()
                .setWrapper(parentWrapperContainer.model.newBuilder()
                        .setVastTree(vastTree)
                        .build())
                .build();

        final List updatedAds = Lists.mapLazy(parentVastTree.ads, (final Ad parentVastAd) -> {
            // Matching is by reference, not equals, so only the exact ad object held by the
            // container is replaced.
            if (parentVastAd == wrapperAd) {
                return newWrapperAd;
            } else {
                return parentVastAd;
            }
        });

        return parentVastTree.newBuilder()
                .setAds(updatedAds)
                .build();

    }
}
