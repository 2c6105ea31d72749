/*
 * A rewarded video placement that fetches an ordered list of candidate ads from the server and
 * preloads them one after another until one loads, a no-fill entry is met or the list runs out.
 * The inherited state field drives a cycle of IDLE, LOADING, LOADED, SHOWING and back to IDLE, and
 * an expiry can also send a LOADED ad back to IDLE. Adapter callbacks from each AdFactory wrapper
 * flow into the notify methods, which check state and destruction, fire tracking URLs and fan out
 * to every registered listener. Callers register listeners, call load(), wait for loaded, then
 * call show().
 */
package com.brarotra.sdk.common.ads.video;

import android.content.Context;
import android.os.Handler;

import com.brarotra.sdk.common.ads.FailResponse;
import com.brarotra.sdk.common.ads.BraroTraBaseAd;
import com.brarotra.sdk.common.ads.IFlyRewardedVideoAd;
import com.brarotra.sdk.common.server.BraroTraService;
import com.brarotra.sdk.internal.common.ads.AdState;
import com.brarotra.sdk.internal.common.ads.adapters.rewarded.AdFactory;
import com.brarotra.sdk.internal.common.ads.adapters.rewarded.AdListener;
import com.brarotra.sdk.internal.common.ads.adapters.rewarded.AdWrapper;
import com.brarotra.sdk.internal.server.callback.ResponseCallback;
import com.brarotra.sdk.internal.server.request.impl.data.LoadAdData;
import com.brarotra.sdk.internal.server.request.impl.data.ad.BaseAdData;
import com.brarotra.sdk.internal.server.request.impl.data.ad.video.BraroTraRewardedVideoAdData;
import com.brarotra.sdk.internal.server.response.BaseResponse;
import com.brarotra.sdk.internal.server.response.impl.ErrorResponse;
import com.brarotra.sdk.internal.server.response.impl.LoadRewardedVideoSuccessResponse;
import com.brarotra.sdk.internal.util.Logger;
import com.brarotra.sdk.internal.util.tracking.Tracker;

import java.util.LinkedHashSet;
import java.util.Set;

public class BraroTraRewardedVideo extends BraroTraBaseAd implements IFlyRewardedVideoAd {

    /**
     * A LinkedHashSet calls listeners in the order they were added and ignores a listener added
     * twice.
     */
    private Set<IBraroTraRewardedVideoListener> listeners = new LinkedHashSet<>();
    /**
     * The wrapper being preloaded or shown; the adapter callbacks compare its adData to tell the
     * current candidate from an abandoned one.
     */
    private AdWrapper currentAd;

    /**
     * Server response holding the candidate list; dataIndex is the position of the current
     * candidate and starts at -1, so the first advance lands on 0.
     */
    private LoadRewardedVideoSuccessResponse loadResponse;
    private int dataIndex;

    public BraroTraRewardedVideo(Context context, int placementId) {
        super(context, placementId);
    }

    @Override
    public void expired() {
        notifyExpired();
    }

    public void addListener(IBraroTraRewardedVideoListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IBraroTraRewardedVideoListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only an IDLE ad starts a request; a second call while LOADED re-announces loaded to
     * listeners, while LOADING or SHOWING it only logs.
     */
    public void load() {
        if (state == AdState.IDLE) {
            state = AdState.LOADING;
            if (currentAd != null) {
                // The previous wrapper is released before a new request so two wrappers are not
                // live at once.
                try {
                    currentAd.destroy();
                    currentAd = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.logException(e.getMessage(), true);
                }
            }
            // State is already LOADING here, so notifyFailed resets it to IDLE and reports the
            // failure.
            if (context == null) {
                notifyFailed(new FailResponse("NULL context", 0, 0));
            } else {
                LoadAdData data = new LoadAdData(placementId);
                BraroTraService.loadRewardedVideo(context, data, new LoadCallback());
            }
        } else {
            logInvalidState("load");
            if (state == AdState.LOADED) {
                notifyLoaded();
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return state == AdState.LOADED;
    }

    @Override
    public void show() {
        if (isLoaded()) {
            try {
                // A missing wrapper or context, or a thrown error, is reported as closed so
                // listeners see the ad end and state returns to IDLE.
                if (currentAd != null && context != null) {
                    Logger.log(String.format("show %s", currentAd.getName()));
                    currentAd.show(context);
                } else {
                    notifyClosed();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.logException(e.getMessage(), true);
                notifyClosed();
            }
            cancelExpiration();
        } else {
            logInvalidState("show");
        }
    }

    /**
     * Accepts LOADED as well as LOADING so a repeated load() can re-announce, restarting the
     * expiration each time.
     */
    private void notifyLoaded() {
        if (isDestroyed()) return;

        if (state == AdState.LOADING || state == AdState.LOADED) {
            if (currentAd != null && context != null) {
                Logger.log(String.format("loaded %s", currentAd.getName()));
                Tracker.getInstance(context).track(currentAd.adData.requestUrls, "request");
            }

            state = AdState.LOADED;
            scheduleExpiration();
            for (IBraroTraRewardedVideoListener listener : listeners) {
                listener.loaded(this);
            }
        }
    }

    /**
     * Only a load in progress can fail; a late timeout or error after the ad is LOADED, SHOWING or
     * IDLE reports nothing.
     */
    private void notifyFailed(FailResponse failedResponse) {
        if (isDestroyed()) return;

        if (state == AdState.LOADING) {
            state = AdState.IDLE;
            for (IBraroTraRewardedVideoListener listener : listeners) {
                listener.failed(this, failedResponse);
            }
        }
    }

    private void notifyShown() {
        if (isDestroyed()) return;

        // Cancelling the expiration here keeps a playing ad from being expired mid-show.
        if (state == AdState.LOADED) {
            state = AdState.SHOWING;
            if (currentAd != null && context != null) {
                Tracker.getInstance(context).track(currentAd.adData.beaconUrls, "beacon");
            }
            cancelExpiration();
            for (IBraroTraRewardedVideoListener listener : listeners) {
                listener.shown(this);
            }
        }
    }

    /**
     * No state check: started and completed events are forwarded whenever the ad is not destroyed.
     */
    private void notifyStarted() {
        if (isDestroyed()) return;

        if (currentAd != null && context != null) {
            Tracker.getInstance(context).track(currentAd.getVideoData().startedUrls, "started");
        }

        for (IBraroTraRewardedVideoListener listener : listeners) {
            listener.started(this);
        }
    }

    private void notifyCompleted() {
        if (isDestroyed()) return;

        if (currentAd != null && context != null) {
            Tracker.getInstance(context).track(currentAd.getVideoData().completedUrls, "completed");
        }

        for (IBraroTraRewardedVideoListener listener : listeners) {
            listener.completed(this);
        }
    }

    private void notifyClosed() {
        if (isDestroyed()) return;

        // LOADED is accepted because show() calls notifyClosed directly when it cannot show,
        // before any onShown has moved the state to SHOWING.
        if (state == AdState.SHOWING || state == AdState.LOADED) {
            state = AdState.IDLE;
            for (IBraroTraRewardedVideoListener listener : listeners) {
                listener.closed(this);
            }
        }
    }
    private void notifyExpired() {
        if (isDestroyed()) return;

        if (state == AdState.LOADED) {
            state = AdState.IDLE;
            for (IBraroTraRewardedVideoListener listener : listeners) {
                listener.expired(this);
            }
        }
    }

    /**
     * With three ads, dataIndex 1 gives 2 < 3 so a next ad exists; dataIndex 2 gives 3 < 3, false.
     * With an empty list, dataIndex -1 gives 0 < 0, false.
     */
    private boolean hasNextAd() {
        return dataIndex + 1 < loadResponse.ads.size();
    }

    // Tries the next ad of the response; reports the failure once none is left.
    private void loadNextAd(String errorIfAny) {
        // The LOADING check stops a stray timeout from advancing once an ad has loaded; that call
        // falls to the else branch, where notifyFailed ignores it.
        if (state == AdState.LOADING && hasNextAd()) {
            dataIndex++;

            // The Handler binds to the calling thread's Looper, so the timeout runs on that
            // thread.
            final Handler handler = new Handler();
            try {
                final BaseAdData data = loadResponse.ads.get(dataIndex);

                if (data instanceof BraroTraRewardedVideoAdData) {
                    BraroTraRewardedVideoAdData videoData = (BraroTraRewardedVideoAdData) data;

                    // A no-fill entry ends the waterfall: its request URLs are tracked and the
                    // load fails with the last reason, without trying later entries.
                    if (videoData.noFill) {
                        Tracker.getInstance(context).track(videoData.requestUrls, "request");
                        notifyFailed(new FailResponse(errorIfAny, loadResponse.code, 0));
                        return;
                    }
                }

                // Moves on to the next ad if this one does not load in time.
                final Runnable timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        loadNextAd("timeout");
                    }
                };
                // Gives each candidate 15000 ms (15 seconds) to load before moving on.
                handler.postDelayed(timeoutRunnable, 15000);

                currentAd = AdFactory.create(data, new AdListener() {
                    @Override
                    public void onLoaded() {
                        handler.removeCallbacks(timeoutRunnable);
                        // An entry abandoned after its timeout no longer reports.
                        if (currentAd == null || currentAd.adData != data) return;
                        notifyLoaded();
                    }

                    @Override
                    public void onShown() {
                        notifyShown();
                    }

                    @Override
                    public void onClosed() {
                        notifyClosed();
                    }

                    @Override
                    public void onStarted() {
                        notifyStarted();
                    }

                    @Override
                    public void onCompleted() {
                        notifyCompleted();
                    }

                    @Override
                    public void onFailed(String error) {
                        handler.removeCallbacks(timeoutRunnable);
                        Logger.log(String.format("preload failed: %s", error));
                        // Only the current candidate may advance the waterfall, so a wrapper
                        // replaced after its timeout cannot trigger a second advance.
                        if (currentAd == null || currentAd.adData != data) return;
                        loadNextAd(error);
                    }
                });

                Logger.log(String.format("preload %s", currentAd.getName()));
                currentAd.preload(context);
            } catch (Throwable e) {
                // Clears every pending message on this handler, including the timeout, so the
                // failed entry is not advanced a second time.
                handler.removeCallbacksAndMessages(null);
                e.printStackTrace();
                Logger.logException(e.getMessage(), true);
                loadNextAd(e.getMessage());
            }
        } else {
            // errorIfAny carries the last reason, such as "timeout", an adapter error, or "EMPTY"
            // when the list had no entries.
            notifyFailed(new FailResponse(errorIfAny, loadResponse.code, 0));
        }
    }

    @Override
    public void onDestroy() {
        // After super.onDestroy() the notify methods return early through isDestroyed(), so the
        // wrapper's own callbacks during destroy reach no listener.
        super.onDestroy();
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

    /**
     * Maps server outcomes onto the ad; the casts rely on the service passing the matching
     * response subclass.
     */
    private class LoadCallback extends ResponseCallback {
        @Override
        public void onResponse(BaseResponse response) {
        }

        @Override
        public void onCancelled() {
            // A cancelled request returns to IDLE without telling listeners, so load() can be
            // called again.
            state = AdState.IDLE;
        }

        @Override
        public void onError(BaseResponse response) {
            onLoadError((ErrorResponse) response);
        }

        @Override
        public void onSuccess(BaseResponse response) {
            onLoadSuccess((LoadRewardedVideoSuccessResponse) response);
        }

        /**
         * A fresh response restarts the waterfall at index 0 with no current wrapper.
         */
        public void onLoadSuccess(LoadRewardedVideoSuccessResponse data) {
            if (isDestroyed()) return;

            loadResponse = data;
            dataIndex = -1;
            currentAd = null;
            loadNextAd("EMPTY");
        }

        public void onLoadError(ErrorResponse error) {
            notifyFailed(new FailResponse(error.getMessage(), error.code, 0));
        }
    }
}
