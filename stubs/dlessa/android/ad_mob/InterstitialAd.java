/*
 * Plain stand-in for the dlessa ads library's AdMob interstitial; neither is served here. It fills
 * every request: a load reports onLoaded on the main thread, and show reports onOpened at once and
 * onClosed when the main thread comes round, as if the user closed the ad.
 */
package dlessa.android.ad_mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import dlessa.android.ads.Interstitial;
import dlessa.android.ads.InterstitialEventListener;

public class InterstitialAd implements Interstitial {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, int consentStatus) {
    }

    @Override
    public void setEventListener(InterstitialEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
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
        if (listener != null) listener.onOpened();
        handler.post(() -> {
            if (listener != null) listener.onClosed();
        });
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
