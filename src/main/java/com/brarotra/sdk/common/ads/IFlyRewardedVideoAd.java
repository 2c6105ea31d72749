/*
 * A rewarded video ad that can report whether it is loaded and be shown.
 */
package com.brarotra.sdk.common.ads;

public interface IFlyRewardedVideoAd {

    boolean isLoaded();

    void show();
}
