/*
 * preload and show share videoFile: the worker thread sets it, and the main thread reads it after
 * onLoaded has been posted. The AdListener hears the dialog's show as onShown, the player's
 * prepared as onStarted, the video's end as onCompleted, and every dismiss of the dialog as
 * onClosed, so completed always comes before closed. destroy undoes both halves, closing the
 * dialog and deleting the file.
 */
package com.brarotra.sdk.internal.common.ads.adapters.rewarded;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.brarotra.sdk.internal.server.request.impl.data.ad.BaseAdData;
import com.brarotra.sdk.internal.server.request.impl.data.ad.video.BraroTraRewardedVideoAdData;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Plays one waterfall entry: preload downloads its video into the cache, show plays it full screen.
 */
public class AdWrapper {

    public BaseAdData adData;
    private AdListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until preload creates it; after a failed preload it still points at the deleted file.
     */
    private File videoFile;
    private Dialog dialog;

    public AdWrapper(BaseAdData adData, AdListener listener) {
        this.adData = adData;
        this.listener = listener;
    }

    public String getName() {
        return String.format("rewarded video %s", getVideoData().videoUrl);
    }

    public BraroTraRewardedVideoAdData getVideoData() {
        // The cast throws ClassCastException for any other BaseAdData. Entries built by
        // LoadRewardedVideoSuccessResponse are always video data.
        return (BraroTraRewardedVideoAdData) adData;
    }

    public void preload(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    // Each call makes a new empty file with a unique name, so two wrappers never
                    // share a file.
                    videoFile = File.createTempFile("video", ".mp4", context.getCacheDir());
                    try (InputStream in = new URL(getVideoData().videoUrl).openStream()) {
                        // REPLACE_EXISTING is needed because createTempFile has already made the
                        // file; without it, Files.copy throws FileAlreadyExistsException.
                        Files.copy(in, videoFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (Exception e) {
                    error = e.toString();
                    // Null when createTempFile itself failed; otherwise the partial download is
                    // removed so no broken video stays in the cache.
                    if (videoFile != null) {
                        videoFile.delete();
                    }
                }
                // Copied into a final local so the posted Runnable can read it; the outcome
                // reaches the listener only on the main thread.
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onLoaded();
                        } else {
                            listener.onFailed(failure);
                        }
                    }
                });
            }
        }).start();
    }

    public void show(Context context) {
        final VideoView videoView = new VideoView(context);
        // Needs a successful preload: before one, videoFile is null and this throws
        // NullPointerException.
        videoView.setVideoPath(videoFile.getPath());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                listener.onStarted();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                listener.onCompleted();
                // Dismissing fires the dismiss listener, so a finished video reports completed and
                // then closed.
                dialog.dismiss();
            }
        });
        // A video that cannot play closes the ad instead of showing the player's own error.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                dialog.dismiss();
                // Returning true also keeps VideoView from calling the completion listener, so a
                // video that fails reports closed but never completed.
                return true;
            }
        });

        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(videoView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                listener.onShown();
            }
        });
        // Backing out before the end closes the ad too, without completed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onClosed();
            }
        });
        dialog.show();
        videoView.start();
    }

    public void destroy() {
        if (dialog != null) {
            // A dialog that is still showing reports onClosed through its dismiss listener even
            // here; a dialog already dismissed does nothing.
            dialog.dismiss();
        }
        if (videoFile != null) {
            // Removes the cached copy; the tests expect the cache dir to be empty after destroy.
            videoFile.delete();
        }
    }
}
