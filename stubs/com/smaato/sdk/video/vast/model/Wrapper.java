// Stand-in for the Smaato SDK's VAST Wrapper model (not served): a wrapper ad with the tree it resolved to.
package com.smaato.sdk.video.vast.model;

public final class Wrapper {
    public final VastTree vastTree;

    private Wrapper(VastTree vastTree) {
        this.vastTree = vastTree;
    }

    /** A builder holding this wrapper's values. */
    public Builder newBuilder() {
        return new Builder().setVastTree(vastTree);
    }

    public static final class Builder {
        private VastTree vastTree;

        public Builder setVastTree(VastTree vastTree) {
            this.vastTree = vastTree;
            return this;
        }

        public Wrapper build() {
            return new Wrapper(vastTree);
        }
    }
}
