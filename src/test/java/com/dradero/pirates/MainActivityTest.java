/*
 * Starts MainActivity under Robolectric against a local ad server serving stubs/data. It plays the
 * ad through by firing the player's prepared and completion listeners by hand, then destroys the
 * activity and checks that it logged each event once and in order. ShadowLog.stream prints the
 * Android log lines to stdout along the way.
 */
package com.dradero.pirates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarotra.sdk.common.ads.video.BraroTraRewardedVideoTest;
import com.brarotra.sdk.common.server.BraroTraService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

/**
 * The start: README's start command runs this, and its log shows the app's events.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsAndShowsTheRewardedVideoAndLogsItsEvents() throws Exception {
        ShadowLog.stream = System.out;
        AdServer server = new AdServer(new File("stubs/data"));
        // Set before the activity is built, because onCreate starts the load at once.
        System.setProperty(BraroTraService.SERVER_PROPERTY, server.address());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The waterfall, the video, then the request and beacon hits once the ad is shown.
        BraroTraRewardedVideoTest.idleUntil(server.requests, 4);
        ShadowVideoView player = shadowOf(BraroTraRewardedVideoTest.playingVideo());
        player.getOnPreparedListener().onPrepared(null);
        player.getOnCompletionListener().onCompletion(null);
        // Runs the posted dismiss so that closed is logged.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the started and completed tracking hits, six requests in all.
        BraroTraRewardedVideoTest.idleUntil(server.requests, 6);
        // Destroying before the log is read checks that destroy adds no event.
        controller.destroy();
        server.stop();

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            logged.add(item.msg);
        }
        assertEquals(Arrays.asList("loaded", "shown", "started", "completed", "closed"), logged);
    }
}
