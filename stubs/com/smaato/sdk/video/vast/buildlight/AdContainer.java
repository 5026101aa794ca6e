// Stand-in for the Smaato SDK's VAST ad container (not served): an ad with the model parsed from it.
package com.smaato.sdk.video.vast.buildlight;

import com.smaato.sdk.video.vast.model.Ad;

public final class AdContainer<T> {
    public final Ad ad;
    public final T model;

    public AdContainer(Ad ad, T model) {
        this.ad = ad;
        this.model = model;
    }
}
