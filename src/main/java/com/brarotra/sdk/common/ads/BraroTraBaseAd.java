/*
 * Base for ads: holds the context, the placement, the AdState and one expiration timer on the main
 * looper. scheduleExpiration restarts the timer, and cancelExpiration or onDestroy stops it. When
 * the timer fires, the subclass's expired() runs on the main thread. onDestroy also sets the flag
 * that isDestroyed reports.
 */
package com.brarotra.sdk.common.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarotra.sdk.internal.common.ads.AdState;
import com.brarotra.sdk.internal.util.Logger;

public abstract class BraroTraBaseAd {

    /**
     * A loaded ad that is not shown within this many milliseconds expires.
     */
    public static final long EXPIRATION_TIME = 60 * 60 * 1000;

    public Context context;
    public int placementId;
    public AdState state = AdState.IDLE;
    private boolean destroyed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks always finds the pending post and at most
     * one timer is ever queued.
     */
    private final Runnable expirationRunnable = new Runnable() {
        @Override
        public void run() {
            expired();
        }
    };

    public BraroTraBaseAd(Context context, int placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public abstract void expired();

    protected void logInvalidState(String action) {
        // For example, show while LOADING logs "show in invalid state LOADING".
        Logger.log(String.format("%s in invalid state %s", action, state));
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    // Restarts the timer, so a repeated load gives the ad its whole lifetime again.
    protected void scheduleExpiration() {
        handler.removeCallbacks(expirationRunnable);
        handler.postDelayed(expirationRunnable, EXPIRATION_TIME);
    }

    protected void cancelExpiration() {
        handler.removeCallbacks(expirationRunnable);
    }

    public void onDestroy() {
        destroyed = true;
        cancelExpiration();
    }
}
