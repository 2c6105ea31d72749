/*
 * Callbacks over a rewarded video's life. The tests expect loaded, then shown, started, completed
 * and closed in that order, with failed or expired in place of them.
 */
package com.brarotra.sdk.common.ads.video;

import com.brarotra.sdk.common.ads.FailResponse;

public interface IBraroTraRewardedVideoListener {

    void loaded(BraroTraRewardedVideo ad);

    void failed(BraroTraRewardedVideo ad, FailResponse response);

    void shown(BraroTraRewardedVideo ad);

    void started(BraroTraRewardedVideo ad);

    void completed(BraroTraRewardedVideo ad);

    void closed(BraroTraRewardedVideo ad);

    void expired(BraroTraRewardedVideo ad);
}
