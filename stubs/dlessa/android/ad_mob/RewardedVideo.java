/*
 * Plain stand-in for the dlessa ads library's AdMob rewarded video; neither is served here. It
 * fills every request: a load reports onLoaded on the main thread, and show plays the video
 * through when the main thread comes round: opened, started, completed, rewarded, closed.
 */
package dlessa.android.ad_mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dlessa.android.ads.RewardedVideoEventListener;

public class RewardedVideo implements dlessa.android.ads.RewardedVideo {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoEventListener listener;
    private boolean loaded;

    public RewardedVideo(Context context, int consentStatus) {
    }

    @Override
    public void setEventListener(RewardedVideoEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) listener.onLoaded();
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> {
            RewardedVideoEventListener l = listener;
            if (l == null) return;
            l.onOpened();
            l.onStarted();
            l.onCompleted();
            l.onRewarded(null);
            l.onClosed();
        });
    }

    @Override
    public void resume() {
        // A video that plays through at once has nothing to resume.
    }

    @Override
    public void pause() {
        // A video that plays through at once has nothing to pause.
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
