/*
 * Sends tracking hits. getInstance hands out one shared Tracker, created on the first call. track
 * sends a GET to each URL of a list, one after another on a new thread, and logs either the status
 * or the failure.
 */
package com.brarotra.sdk.internal.util.tracking;

import android.content.Context;

import com.brarotra.sdk.internal.util.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class Tracker {

    private static Tracker instance;

    public static synchronized Tracker getInstance(Context context) {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    // Sends a GET to each URL off the main thread; a failed hit is only logged.
    public void track(final List<String> urls, final String event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        // getResponseCode is what actually sends the request; the body is never
                        // read.
                        Logger.log(String.format("track %s %s: %d", event, url, connection.getResponseCode()));
                        connection.disconnect();
                    } catch (Exception e) {
                        // A failing URL does not stop the rest of the list.
                        Logger.logException(String.format("track %s %s: %s", event, url, e), false);
                    }
                }
            }
        }).start();
    }
}
