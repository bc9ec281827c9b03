/*
 * Stand-in for the dlessa ads library's type of this name, which is not served here.
 */
package dlessa.android.ads;

public interface Interstitial {

    void setEventListener(InterstitialEventListener listener);

    void load();

    boolean isLoaded();

    void show();

    void destroy();
}
