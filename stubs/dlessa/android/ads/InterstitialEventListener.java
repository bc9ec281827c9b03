/*
 * Stand-in for the dlessa ads library's type of this name, which is not served here.
 */
package dlessa.android.ads;

public interface InterstitialEventListener {

    void onLoaded();

    void onFailedToLoad(int errorCode);

    void onOpened();

    void onClosed();
}
