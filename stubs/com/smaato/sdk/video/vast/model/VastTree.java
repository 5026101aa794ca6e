// Stand-in for the Smaato SDK's VAST document model (not served): the list of ads.
package com.smaato.sdk.video.vast.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VastTree {
    public final List<Ad> ads;

    private VastTree(List<Ad> ads) {
        this.ads = Collections.unmodifiableList(new ArrayList<>(ads));
    }

    /** A builder holding this tree's values. */
    public Builder newBuilder() {
        return new Builder().setAds(ads);
    }

    public static final class Builder {
        private List<Ad> ads = Collections.emptyList();

        public Builder setAds(List<Ad> ads) {
            this.ads = ads;
            return this;
        }

        public VastTree build() {
            return new VastTree(ads);
        }
    }
}
