/*
 * Parses a 200 body into the waterfall, turning every object in its "ads" array into video ad
 * data, in array order.
 */
package com.brarotra.sdk.internal.server.response.impl;

import com.brarotra.sdk.internal.server.request.impl.data.ad.BaseAdData;
import com.brarotra.sdk.internal.server.request.impl.data.ad.video.BraroTraRewardedVideoAdData;
import com.brarotra.sdk.internal.server.response.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LoadRewardedVideoSuccessResponse extends BaseResponse {

    /**
     * The waterfall: the entries are tried in this order.
     */
    public List<BaseAdData> ads = new ArrayList<>();

    public LoadRewardedVideoSuccessResponse(int code, JSONObject json) throws JSONException {
        super(code);
        // Throws JSONException when "ads" is missing, which BraroTraService reports as an
        // ErrorResponse with code 200; an empty array gives an empty waterfall.
        JSONArray array = json.getJSONArray("ads");
        for (int i = 0; i < array.length(); i++) {
            ads.add(new BraroTraRewardedVideoAdData(array.getJSONObject(i)));
        }
    }
}
