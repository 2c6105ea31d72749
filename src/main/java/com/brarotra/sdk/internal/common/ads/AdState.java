/*
 * The stages of an ad: IDLE, LOADING, LOADED and SHOWING.
 */
package com.brarotra.sdk.internal.common.ads;

public enum AdState {
    IDLE, LOADING, LOADED, SHOWING
}
