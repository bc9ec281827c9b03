/*
 * Ad settings for AdMob: support follows the shared Ads.isSupported rule, and the native and
 * rewarded video unit IDs come from string resources.
 */
package app.ads;

import android.content.Context;

import app.R;

public final class AdMob {

    public static boolean isSupported(Context context) {
        return Ads.isSupported(context);
    }

    public static String getNativeAdAdvancedAdUnitId(Context context) {
        return context.getString(R.string.ad_mob__native_ad_advanced_ad_unit_id);
    }

    public static String getRewardedVideoAdUnitId(Context context) {
        return context.getString(R.string.ad_mob__rewarded_video_ad_unit_id);
    }

    private AdMob() {
    }
}
