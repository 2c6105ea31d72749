/*
 * Ties one BraroTraRewardedVideo to the activity's life: it is created, given a logging listener
 * and loaded in onCreate, and destroyed in onDestroy. Each callback only logs its event name under
 * TAG, which MainActivityTest reads back to check the order.
 */
package com.dradero.pirates;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.brarotra.sdk.common.ads.FailResponse;
import com.brarotra.sdk.common.ads.video.BraroTraRewardedVideo;
import com.brarotra.sdk.common.ads.video.IBraroTraRewardedVideoListener;

/**
 * Loads the rewarded video of one placement and shows it as soon as it has loaded.
 */
public class MainActivity extends Activity {

    /**
     * Public so MainActivityTest can collect this activity's log lines by tag.
     */
    public static final String TAG = "Pirates";
    private static final int PLACEMENT_ID = 1;

    private BraroTraRewardedVideo rewardedVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardedVideo = new BraroTraRewardedVideo(this, PLACEMENT_ID);
        rewardedVideo.addListener(new IBraroTraRewardedVideoListener() {
            @Override
            public void loaded(BraroTraRewardedVideo ad) {
                Log.i(TAG, "loaded");
                // Shows straight from the callback; MainActivityTest expects shown, started,
                // completed and closed to follow in that order.
                ad.show();
            }

            @Override
            public void failed(BraroTraRewardedVideo ad, FailResponse response) {
                // For example, logs "failed: Not Found (404)"; subCode is not logged.
                Log.i(TAG, String.format("failed: %s (%d)", response.message, response.code));
            }

            @Override
            public void shown(BraroTraRewardedVideo ad) {
                Log.i(TAG, "shown");
            }

            @Override
            public void started(BraroTraRewardedVideo ad) {
                Log.i(TAG, "started");
            }

            @Override
            public void completed(BraroTraRewardedVideo ad) {
                Log.i(TAG, "completed");
            }

            @Override
            public void closed(BraroTraRewardedVideo ad) {
                Log.i(TAG, "closed");
            }

            @Override
            public void expired(BraroTraRewardedVideo ad) {
                Log.i(TAG, "expired");
            }
        });
        rewardedVideo.load();
    }

    @Override
    protected void onDestroy() {
        // Closes a showing player and deletes the cached video; BraroTraRewardedVideoTest checks
        // that the listener hears nothing afterwards.
        rewardedVideo.onDestroy();
        super.onDestroy();
    }
}
