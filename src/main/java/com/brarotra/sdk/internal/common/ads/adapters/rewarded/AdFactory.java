/*
 * Builds the AdWrapper for one waterfall entry; every entry gets the same wrapper type.
 */
package com.brarotra.sdk.internal.common.ads.adapters.rewarded;

import com.brarotra.sdk.internal.server.request.impl.data.ad.BaseAdData;

public class AdFactory {

    public static AdWrapper create(BaseAdData data, AdListener listener) {
        return new AdWrapper(data, listener);
    }
}
