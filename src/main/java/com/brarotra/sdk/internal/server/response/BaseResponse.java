/*
 * Common base of the server's answers; the subtype tells success from error.
 */
package com.brarotra.sdk.internal.server.response;

public class BaseResponse {

    // The HTTP status code, 0 when the server did not answer.
    public int code;

    public BaseResponse(int code) {
        this.code = code;
    }
}
