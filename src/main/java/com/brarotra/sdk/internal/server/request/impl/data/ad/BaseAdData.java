/*
 * Parses the tracking URL lists that every waterfall entry may carry, requestUrls and beaconUrls,
 * through the urls helper that subclasses reuse for their own lists.
 */
package com.brarotra.sdk.internal.server.request.impl.data.ad;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaseAdData {

    public List<String> requestUrls;
    public List<String> beaconUrls;

    public BaseAdData(JSONObject json) {
        requestUrls = urls(json, "requestUrls");
        beaconUrls = urls(json, "beaconUrls");
    }

    // A missing list is an empty one.
    protected static List<String> urls(JSONObject json, String name) {
        List<String> urls = new ArrayList<>();
        JSONArray array = json.optJSONArray(name);
        // Testing array != null in the loop condition also turns a value that is not an array into
        // an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            // optString keeps a non-string item as its text, so the number 5 becomes "5".
            urls.add(array.optString(i));
        }
        return urls;
    }
}
