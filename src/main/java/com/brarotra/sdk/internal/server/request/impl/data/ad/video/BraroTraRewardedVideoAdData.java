/*
 * Adds the video entry's own fields to BaseAdData: a noFill flag, the video URL, and the started
 * and completed tracking lists.
 */
package com.brarotra.sdk.internal.server.request.impl.data.ad.video;

import com.brarotra.sdk.internal.server.request.impl.data.ad.BaseAdData;

import org.json.JSONObject;

import java.util.List;

public class BraroTraRewardedVideoAdData extends BaseAdData {

    public boolean noFill;
    public String videoUrl;
    public List<String> startedUrls;
    public List<String> completedUrls;

    public BraroTraRewardedVideoAdData(JSONObject json) {
        super(json);
        // Missing keys never throw here; noFill defaults to false.
        noFill = json.optBoolean("noFill");
        videoUrl = json.optString("videoUrl");
        startedUrls = urls(json, "startedUrls");
        completedUrls = urls(json, "completedUrls");
    }
}
