/*
 * Names the placement whose waterfall BraroTraService requests at /rewarded/ID.
 */
package com.brarotra.sdk.internal.server.request.impl.data;

public class LoadAdData {

    public int placementId;

    public LoadAdData(int placementId) {
        this.placementId = placementId;
    }
}
