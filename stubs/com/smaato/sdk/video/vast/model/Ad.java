// Stand-in for the Smaato SDK's VAST Ad model (not served): an ad that may be a wrapper.
package com.smaato.sdk.video.vast.model;

public final class Ad {
    public final Wrapper wrapper;

    private Ad(Wrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** A builder holding this ad's values. */
    public Builder newBuilder() {
        return new Builder().setWrapper(wrapper);
    }

    public static final class Builder {
        private Wrapper wrapper;

        public Builder setWrapper(Wrapper wrapper) {
            this.wrapper = wrapper;
            return this;
        }

        public Ad build() {
            return new Ad(wrapper);
        }
    }
}
