/*
 * Runs BraroTraRewardedVideo end to end under Robolectric against a local HTTP ad server. Each
 * test serves a waterfall from a data folder, drives the main looper by hand, and checks both the
 * listener events, recorded in order by Recorder, and the paths the server saw, including tracking
 * hits. Network work runs on real threads, so tests poll with idleUntil. Timers such as expiration
 * and the preload timeout run on the paused looper's clock and move only through idleFor.
 */
package com.brarotra.sdk.common.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.brarotra.sdk.common.ads.BraroTraBaseAd;
import com.brarotra.sdk.common.ads.FailResponse;
import com.brarotra.sdk.common.server.BraroTraService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BraroTraRewardedVideoTest {

    /**
     * Holds each test's waterfall and video files; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Recorder recorder = new Recorder();
    /**
     * Aliased so assertions read the shared Recorder's list directly.
     */
    private final List<String> events = recorder.events;
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private AdServer server;
    private Activity activity;

    /**
     * Turns each callback into a string so a whole run compares as one list; failed includes its
     * message and code, for example "failed Not Found 404".
     */
    private static class Recorder implements IBraroTraRewardedVideoListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void loaded(BraroTraRewardedVideo ad) {
            events.add("loaded");
        }

        @Override
        public void failed(BraroTraRewardedVideo ad, FailResponse response) {
            events.add("failed " + response.message + " " + response.code);
        }

        @Override
        public void shown(BraroTraRewardedVideo ad) {
            events.add("shown");
        }

        @Override
        public void started(BraroTraRewardedVideo ad) {
            events.add("started");
        }

        @Override
        public void completed(BraroTraRewardedVideo ad) {
            events.add("completed");
        }

        @Override
        public void closed(BraroTraRewardedVideo ad) {
            events.add("closed");
        }

        @Override
        public void expired(BraroTraRewardedVideo ad) {
            events.add("expired");
        }
    }

    // The placement's ad in an activity, served by the stand-in server from the data folder.
    private BraroTraRewardedVideo ad(File data, int placementId) throws Exception {
        server = new AdServer(data);
        // A system property, so it must be set before load; each test's new server replaces the
        // previous address.
        System.setProperty(BraroTraService.SERVER_PROPERTY, server.address());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BraroTraRewardedVideo ad = new BraroTraRewardedVideo(activity, placementId);
        ad.addListener(recorder);
        return ad;
    }

    // The ad of placement 7, whose waterfall holds the given entries, beside the placeholder video.
    private BraroTraRewardedVideo ad(String entries) throws Exception {
        File root = folder.getRoot();
        new File(root, "rewarded").mkdir();
        // Android's org.json accepts single-quoted strings; the server swaps ${server} for its own
        // address when it serves this file.
        Files.writeString(new File(root, "rewarded/7.json").toPath(), "{'ads': [" + entries + "]}");
        // Puts the video beside the waterfall so entries can point at ${server}/video.mp4.
        Files.copy(new File("stubs/data/video.mp4").toPath(), new File(root, "video.mp4").toPath());
        return ad(root, 7);
    }

    private BraroTraRewardedVideo loadedAd() throws Exception {
        // Placement 1 of stubs/data; the method returns after the first event, which the tests
        // expect to be loaded.
        BraroTraRewardedVideo ad = ad(new File("stubs/data"), 1);
        ad.load();
        idleUntil(events, 1);
        return ad;
    }

    // Runs the main looper until the list holds that many items, for about 5 s at most.
    public static void idleUntil(List<?> list, int size) throws InterruptedException {
        // On timeout it simply returns, so the following assertEquals fails with the actual list.
        for (int i = 0; i < 500 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static VideoView playingVideo() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The VideoView is the content frame's only child because AdWrapper passes it to
        // setContentView.
        return (VideoView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @After
    public void stopServer() {
        // Null when a test never built a server, as in the null-context test.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void loadPreloadsTheVideoTracksTheRequestAndTellsLoaded() throws Exception {
        BraroTraRewardedVideo ad = loadedAd();

        assertEquals(Arrays.asList("loaded"), events);
        assertTrue(ad.isLoaded());
        idleUntil(server.requests, 3);
        // The request tracking hit is expected only after the video download, that is, once the
        // entry has loaded.
        assertEquals(Arrays.asList("/rewarded/1", "/video.mp4", "/track/request"), server.requests);
    }

    @Test
    public void failedPreloadMovesToTheNextEntry() throws Exception {
        ad("{'videoUrl': '${server}/missing.mp4'}, {'videoUrl': '${server}/video.mp4'}").load();
        idleUntil(events, 1);

        assertEquals(Arrays.asList("loaded"), events);
        // The 404 on /missing.mp4 makes that preload fail and the next entry is tried; the
        // listener hears only loaded, not failed.
        assertEquals(Arrays.asList("/rewarded/7", "/missing.mp4", "/video.mp4"), server.requests);
    }

    @Test
    public void preloadWithoutAnswerMovesToTheNextEntryAfter15Seconds() throws Exception {
        // A socket that never answers, so the first entry's download hangs after connecting.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String hanging = "http://localhost:" + silent.getLocalPort() + "/video.mp4";
            ad("{'videoUrl': '" + hanging + "'}, {'videoUrl': '${server}/video.mp4'}").load();
            // Once the first entry's download has reached the silent socket, its timeout runs.
            silent.setSoTimeout(10);
            Socket held = null;
            // Each round runs the looper so the waterfall response is delivered and the first
            // download can begin.
            for (int i = 0; i < 500 && held == null; i++) {
                looper.idle();
                try {
                    held = silent.accept();
                } catch (SocketTimeoutException e) {
                    // not yet
                }
            }

            // At 14999 ms of looper time nothing may move; the sleep gives any early second
            // download time to reach the server.
            looper.idleFor(Duration.ofMillis(14999));
            Thread.sleep(200);
            looper.idle();
            assertEquals(Arrays.asList("/rewarded/7"), server.requests);
            // This last millisecond reaches 15000 ms, and the next entry's download starts.
            looper.idleFor(Duration.ofMillis(1));
            idleUntil(events, 1);
            assertEquals(Arrays.asList("loaded"), events);
            assertEquals("/video.mp4", server.requests.get(1));

            // A late answer to the abandoned entry changes nothing.
            held.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n".getBytes());
            held.close();
            Thread.sleep(200);
            looper.idle();
            assertEquals(Arrays.asList("loaded"), events);
        }
    }

    @Test
    public void noFillEndsTheChain() throws Exception {
        // noFill on the first entry ends the waterfall: its requestUrls are hit and the second
        // entry is never downloaded.
        ad("{'noFill': true, 'requestUrls': ['${server}/track/nofill']}, {'videoUrl': '${server}/video.mp4'}").load();
        idleUntil(events, 1);
        idleUntil(server.requests, 2);

        // EMPTY with code 200: the server answered, but no entry filled.
        assertEquals(Arrays.asList("failed EMPTY 200"), events);
        assertEquals(Arrays.asList("/rewarded/7", "/track/nofill"), server.requests);
    }

    @Test
    public void emptyWaterfallFailsWithEmpty() throws Exception {
        // An empty entry string serves {'ads': []}.
        ad("").load();
        idleUntil(events, 1);

        assertEquals(Arrays.asList("failed EMPTY 200"), events);
    }

    @Test
    public void serverErrorFailsWithItsMessageAndCode() throws Exception {
        // No rewarded/404.json exists, so the server answers 404 and its reason phrase becomes the
        // message.
        ad(new File("stubs/data"), 404).load();
        idleUntil(events, 1);

        assertEquals(Arrays.asList("failed Not Found 404"), events);
    }

    @Test
    public void nullContextFailsOnceForAListenerAddedTwiceAndNotForARemovedOne() {
        // A null context fails inside load itself, so no looper run is needed; adding the same
        // listener twice still gives one event.
        BraroTraRewardedVideo ad = new BraroTraRewardedVideo(null, 1);
        Recorder removed = new Recorder();
        ad.addListener(recorder);
        ad.addListener(removed);
        ad.addListener(recorder);
        ad.removeListener(removed);

        ad.load();

        assertEquals(Arrays.asList("failed NULL context 0"), events);
        assertTrue(removed.events.isEmpty());
    }

    @Test
    public void showReportsItsEventsInOrderTracksThemAndLoadsAgainAfterClose() throws Exception {
        BraroTraRewardedVideo ad = ad(new File("stubs/data"), 1);
        // Show before load must tell nothing: the expected events start with loaded.
        ad.show();
        ad.load();
        idleUntil(events, 1);

        ad.show();
        idleUntil(events, 2);
        // Robolectric does not play video, so prepared and completion are fired by hand through
        // the shadow's listeners.
        shadowOf(playingVideo()).getOnPreparedListener().onPrepared(null);
        shadowOf(playingVideo()).getOnCompletionListener().onCompletion(null);
        idleUntil(events, 5);
        assertEquals(Arrays.asList("loaded", "shown", "started", "completed", "closed"), events);
        idleUntil(server.requests, 6);
        // containsAll rather than equals, because each tracking call runs on its own thread and
        // the hits arrive in any order.
        assertTrue(server.requests.containsAll(Arrays.asList("/track/beacon", "/track/started", "/track/completed")));

        // After closed, the ad accepts load again and reports a fresh loaded as the sixth event.
        ad.load();
        idleUntil(events, 6);
        assertEquals("loaded", events.get(5));
    }

    @Test
    public void backingOutBeforeTheEndClosesWithoutCompleted() throws Exception {
        BraroTraRewardedVideo ad = loadedAd();
        ad.show();
        idleUntil(events, 2);
        shadowOf(playingVideo()).getOnPreparedListener().onPrepared(null);

        // The back press dismisses the dialog, which is how AdWrapper reports closed.
        ShadowDialog.getLatestDialog().onBackPressed();
        idleUntil(events, 4);

        assertEquals(Arrays.asList("loaded", "shown", "started", "closed"), events);
        // A closed ad is no longer loaded, even without completed.
        assertFalse(ad.isLoaded());
    }

    @Test
    public void loadedAdExpiresAfterItsLifetimeButAShownAdDoesNot() throws Exception {
        BraroTraRewardedVideo ad = loadedAd();

        // One millisecond short of 3,600,000 ms the ad is still loaded; the next millisecond fires
        // expired.
        looper.idleFor(Duration.ofMillis(BraroTraBaseAd.EXPIRATION_TIME - 1));
        assertTrue(ad.isLoaded());
        looper.idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("loaded", "expired"), events);
        assertFalse(ad.isLoaded());

        ad.load();
        idleUntil(events, 3);
        ad.show();
        idleUntil(events, 4);
        // A full lifetime passes while the ad is showing and no expired follows, so showing stops
        // the timer.
        looper.idleFor(Duration.ofMillis(BraroTraBaseAd.EXPIRATION_TIME));
        assertEquals(Arrays.asList("loaded", "expired", "loaded", "shown"), events);
    }

    @Test
    public void destroyClosesThePlayerDeletesTheVideoAndTellsNoListener() throws Exception {
        BraroTraRewardedVideo ad = loadedAd();
        ad.show();
        idleUntil(events, 2);

        ad.onDestroy();
        // Runs the pending dismiss; although the dialog's dismiss listener fires, the recorded
        // events stay at loaded and shown.
        looper.idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The preloaded temp file in the cache dir is gone.
        assertEquals(0, activity.getCacheDir().list().length);
        assertEquals(Arrays.asList("loaded", "shown"), events);
    }
}
