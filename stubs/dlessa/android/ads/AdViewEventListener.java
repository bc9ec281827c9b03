/*
 * Stand-in for the dlessa ads library's type of this name, which is not served here.
 */
package dlessa.android.ads;

public interface AdViewEventListener {

    void onLoaded();

    void onVideoEnded();

    void onFailedToLoad(int errorCode);
}
