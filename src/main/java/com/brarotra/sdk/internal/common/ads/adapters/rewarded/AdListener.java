/*
 * Receives an AdWrapper's preload and playback events; onFailed carries the exception's toString
 * text.
 */
package com.brarotra.sdk.internal.common.ads.adapters.rewarded;

/**
 * What an AdWrapper reports, always on the main thread.
 */
public interface AdListener {

    void onLoaded();

    void onShown();

    void onClosed();

    void onStarted();

    void onCompleted();

    void onFailed(String error);
}
