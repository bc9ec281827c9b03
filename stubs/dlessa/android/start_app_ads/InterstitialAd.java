/*
 * Plain stand-in for the dlessa ads library's StartApp interstitial; neither is served here. It
 * fills requests as the AdMob stand-in does.
 */
package dlessa.android.start_app_ads;

import android.content.Context;

public class InterstitialAd extends dlessa.android.ad_mob.InterstitialAd {

    public InterstitialAd(Context context) {
        super(context, 0);
    }
}
