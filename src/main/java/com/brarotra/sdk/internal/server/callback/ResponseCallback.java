/*
 * Receives a BraroTraService answer: onError gets an ErrorResponse, and onSuccess gets any other
 * response, which in practice is LoadRewardedVideoSuccessResponse.
 */
package com.brarotra.sdk.internal.server.callback;

import com.brarotra.sdk.internal.server.response.BaseResponse;

/**
 * Told on the main thread: onResponse first, then onSuccess or onError.
 */
public abstract class ResponseCallback {

    public abstract void onResponse(BaseResponse response);

    public abstract void onSuccess(BaseResponse response);

    public abstract void onError(BaseResponse response);

    public abstract void onCancelled();
}
