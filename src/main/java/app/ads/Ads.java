/*
 * Decides whether ads may show, from the stored time at which the no-ads reward ends.
 */
package app.ads;

import android.content.Context;

import app.utils.AppSettings;

public final class Ads {

    /**
     * @return {@code false} while a no-ads reward runs (its ending is after now).
     */
    public static boolean isSupported(Context context) {
        // An ending equal to now already counts as over.
        return AppSettings.Ads.getNoAdsRewardedVideosEnding(context) <= System.currentTimeMillis();
    }

    private Ads() {
    }
}
