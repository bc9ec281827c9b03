/*
 * Plain stand-in for the dlessa ads library's StartApp switch; neither is served here.
 */
package dlessa.android.start_app_ads;

import android.content.Context;

public final class StartAppAds {

    public static boolean isEnabled(Context context) {
        return true;
    }

    private StartAppAds() {
    }
}
