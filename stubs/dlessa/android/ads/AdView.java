/*
 * Stand-in for the dlessa ads library's type of this name, which is not served here.
 */
package dlessa.android.ads;

import android.view.View;

/**
 * An ad that shows as a view, such as a native ad.
 */
public interface AdView {

    void setEventListener(AdViewEventListener listener);

    void loadAd();

    boolean isLoaded();

    /**
     * @return the ad's view, or {@code null} before it has loaded.
     */
    View getView();

    void fillAdContent();

    void destroy();
}
