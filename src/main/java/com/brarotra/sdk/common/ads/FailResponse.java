/*
 * A failure passed to listeners; in the tests, code is the HTTP status, or 0 when there is none.
 */
package com.brarotra.sdk.common.ads;

public class FailResponse {

    public String message;
    public int code;
    public int subCode;

    public FailResponse(String message, int code, int subCode) {
        this.message = message;
        this.code = code;
        this.subCode = subCode;
    }
}
