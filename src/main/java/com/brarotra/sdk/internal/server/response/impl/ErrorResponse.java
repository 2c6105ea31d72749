/*
 * A failed server answer: the status code, or 0 when there is none, plus the status message or the
 * exception text.
 */
package com.brarotra.sdk.internal.server.response.impl;

import com.brarotra.sdk.internal.server.response.BaseResponse;

public class ErrorResponse extends BaseResponse {

    private String message;

    public ErrorResponse(int code, String message) {
        super(code);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
