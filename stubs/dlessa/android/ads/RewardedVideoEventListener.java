/*
 * Stand-in for the dlessa ads library's type of this name, which is not served here.
 */
package dlessa.android.ads;

public interface RewardedVideoEventListener {

    void onLoaded();

    void onOpened();

    void onStarted();

    void onClosed();

    void onRewarded(Object reward);

    void onCompleted();

    void onFailedToLoad(int errorCode);
}
