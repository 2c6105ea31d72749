/*
 * Fetches a placement's rewarded-video waterfall over HTTP. loadRewardedVideo runs the blocking
 * request on a new thread and posts the result back through a main-looper Handler, so the callback
 * always runs on the main thread. requestRewardedVideo never throws: every failure becomes an
 * ErrorResponse, and only a 200 with a parsable body becomes a LoadRewardedVideoSuccessResponse.
 */
package com.brarotra.sdk.common.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarotra.sdk.internal.server.callback.ResponseCallback;
import com.brarotra.sdk.internal.server.request.impl.data.LoadAdData;
import com.brarotra.sdk.internal.server.response.BaseResponse;
import com.brarotra.sdk.internal.server.response.impl.ErrorResponse;
import com.brarotra.sdk.internal.server.response.impl.LoadRewardedVideoSuccessResponse;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BraroTraService {

    /**
     * The system property that holds the ad server's address, such as http://localhost:8080.
     */
    public static final String SERVER_PROPERTY = "brarotra.server";

    // Asks the ad server for the placement's waterfall off the main thread and answers on it.
    public static void loadRewardedVideo(Context context, final LoadAdData data, final ResponseCallback callback) {
        // Bound to the main looper, so the post below reaches the main thread whichever thread
        // calls in.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResponse response = requestRewardedVideo(data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onResponse always comes first, then exactly one of onError or onSuccess,
                        // chosen by the response's type rather than by its code.
                        callback.onResponse(response);
                        if (response instanceof ErrorResponse) {
                            callback.onError(response);
                        } else {
                            callback.onSuccess(response);
                        }
                    }
                });
            }
        }).start();
    }

    private static BaseResponse requestRewardedVideo(LoadAdData data) {
        // Stays 0 when no status arrives, such as on a refused connection or a malformed address,
        // so the ErrorResponse then carries code 0.
        int code = 0;
        try {
            URL url = new URL(System.getProperty(SERVER_PROPERTY) + "/rewarded/" + data.placementId);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Connecting and reading each wait at most 15 s, so a silent server gives an
            // ErrorResponse instead of a hang.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            code = connection.getResponseCode();
            // For example, a 404 becomes ErrorResponse(404, "Not Found") without the body being
            // read.
            if (code != HttpURLConnection.HTTP_OK) {
                return new ErrorResponse(code, connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return new LoadRewardedVideoSuccessResponse(code, new JSONObject(body));
            }
        } catch (Exception e) {
            // A 200 whose body is not the expected JSON ends here with code 200, because code was
            // set before parsing.
            return new ErrorResponse(code, e.toString());
        }
    }
}
