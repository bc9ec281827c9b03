/*
 * Plain stand-in for the dlessa ads library's AdMob native ad; neither is served here. It fills
 * every request: a load inflates the given layout, which shows a placeholder, and reports onLoaded
 * on the main thread.
 */
package dlessa.android.ad_mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import dlessa.android.ads.AdView;
import dlessa.android.ads.AdViewEventListener;

public class NativeAdView implements AdView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final Context context;
    private final int layoutResId;
    private AdViewEventListener listener;
    private View view;

    public NativeAdView(Context context, int consentStatus, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    protected View createView() {
        return LayoutInflater.from(context).inflate(layoutResId, null);
    }

    @Override
    public void setEventListener(AdViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        handler.post(() -> {
            view = createView();
            if (listener != null) listener.onLoaded();
        });
    }

    @Override
    public boolean isLoaded() {
        return view != null;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void fillAdContent() {
        // The placeholder's view holds all there is to show.
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        view = null;
    }
}
