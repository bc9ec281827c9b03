/*
 * Stand-in for the dlessa ads library's type of this name, which is not served here.
 */
package dlessa.android.ads;

public interface RewardedVideo {

    void setEventListener(RewardedVideoEventListener listener);

    void loadAd();

    boolean isLoaded();

    void show();

    void resume();

    void pause();

    void destroy();
}
