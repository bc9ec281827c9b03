/*
 * Plain stand-in for the dlessa ads library's StartApp native ad; neither is served here. It fills
 * requests as the AdMob stand-in does, with a plain view showing a placeholder word.
 */
package dlessa.android.start_app_ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dlessa.android.ad_mob.NativeAdView;

public class NativeAd extends NativeAdView {

    public enum Layout {
        BIG
    }

    public NativeAd(Context context, Layout layout) {
        super(context, 0, 0);
    }

    @Override
    protected View createView() {
        TextView view = new TextView(context);
        view.setText("Ad");
        return view;
    }
}
