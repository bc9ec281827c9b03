/*
 * Activity base class that loads, shows and tears down ads in step with the Android lifecycle.
 * onCreate sets up an interstitial (AdMob first, StartApp if AdMob fails to load), a native ad
 * view that stays off-screen until the leaving dialog needs it, an AdsFragment slot and, in
 * MainActivity only, a rewarded video; onDestroy destroys the ad objects and unregisters the
 * screen-off receiver. The visible flag, kept by onStart, onResume, onPause and onStop, gates
 * showInterstitialAd. In MainActivity a menu item offers a no-ads rewarded video: confirming in a
 * Fad7 dialog plays it, and a reward stores an ending time and restarts the activity. onResume
 * restarts it again once that time has passed, and back presses can open NativeAdFragment, which
 * borrows the activity's loaded native ad view.
 */
package app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import app.R;
import app.ads.AdMob;
import app.ads.Ads;
import app.ads.FacebookAn;
import app.fragments.AdsFragment;
import app.services.RadioChannelPlayerService;
import app.utils.AppSettings;
import app.utils.DateTime;
import app.utils.FirebaseAnalytics;

import dlessa.android.ad_mob.InterstitialAd;
import dlessa.android.ad_mob.NativeAdView;
import dlessa.android.ads.AdView;
import dlessa.android.ads.AdViewEventListener;
import dlessa.android.ads.Interstitial;
import dlessa.android.ads.InterstitialEventListener;
import dlessa.android.ads.RewardedVideo;
import dlessa.android.ads.RewardedVideoEventListener;
import dlessa.android.facebook_ads.Fa;
import dlessa.android.start_app_ads.NativeAd;
import dlessa.android.start_app_ads.StartAppAds;

import haibison.android.fad7.ActivityWithFragments;
import haibison.android.fad7.Fad7;
import haibison.android.fad7.Fad7Handler;
import haibison.android.fad7.MessengerProvider;
import haibison.android.fad7.utils.Views;
import haibison.android.underdogs.CallSuper;
import haibison.android.underdogs.Internal;
import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Param;

/**
 * Base activity for showing ads.
 */
public abstract class BaseAdsActivity extends BaseActivity {

    /**
     * Used only as a prefix in log messages from this class.
     */
    private static final String ID = "be63eb0e-4a1600a9-740c826e-2d7072c0.BaseAdsActivity";

    /**
     * First task ID available to subclasses.
     */
    public static final int FIRST_TASK_ID = 198;

    /**
     * Fad7 task ID for the no-ads confirmation dialog; fad7Messenger matches replies against it.
     * It is below FIRST_TASK_ID (198), so the IDs subclasses start from do not collide with it.
     */
    private static final int TASK__NO_ADS_REWARDED_VIDEO = 99;

    /**
     * Holds either the AdMob or the StartApp interstitial. The setup methods replace it,
     * destroying the old one first, and onDestroy frees it and sets it to null.
     */
    private Interstitial interstitialAd;

    /**
     * The purpose of this variable is to receive a native ad view but not attach it to the view hierarchy.
     */
    private AdView nativeAdViewForNativeAdFragment;

    /**
     * Reward users for watching a video.
     */
    private RewardedVideo rewardedVideoAd;

    /**
     * True between onStart/onResume and onPause/onStop; showInterstitialAd does nothing while it
     * is false, so ads are never shown for an activity that is off screen.
     */
    private boolean visible = false;
    /**
     * Set when show() is called and again by the listener's onOpened, and cleared by onClosed;
     * isInterstitialAdBeingShown reads it.
     */
    private boolean interstitialAdBeingShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FacebookAn.stealAndPrintTestDeviceIdToStdout(this);
        Log.d("RUY_E648F7F7_44", "Fa's test device ID: " + Fa.getTestDeviceId(this));
        Fa.addTestDeviceIds(this,
                "1b3d21b8a97e76e8a70dfc16b54994308c38da894d0563c1f9b26403075ddd4c",
                "bcdda6118092fcf61c2fd560f3c6e8cd089db6ef45f8da1dc45c621dc6648272");

        // Ads are requested before the content checks below, so loading runs while the rest of
        // onCreate proceeds.
        setupInterstitialAds();
        checkToSetupNativeAdFragment();

        // Only on a fresh start: after recreation the fragment manager restores the AdsFragment it
        // already holds, and adding another would duplicate it.
        if (savedInstanceState == null) {
            // Layouts without the container simply get no AdsFragment.
            if (findViewById(R.id.fragment__ads__container) != null) {
                Log.d("RUY_E648F7F7_44", ID + "#onCreate() >> Building AdsFragment for R.layout#fragment__ads__container...");
                getSupportFragmentManager().beginTransaction().add(R.id.fragment__ads__container, new AdsFragment()).commit();
            }
        }

        // Loads the rewarded video only for MainActivity; other subclasses skip it inside the
        // method.
        checkToLoadRewardedVideoAd();

        // Paired with the unregister in onDestroy; the receiver records the time of each
        // screen-off.
        registerReceiver(screenStateReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
    }

    @Override
    protected void onResume() {
        // The rewarded video is resumed before super.onResume, mirroring onPause, where it is
        // paused before super.onPause.
        if (rewardedVideoAd != null) rewardedVideoAd.resume();

        super.onResume();
        visible = true;

        // Only MainActivity checks whether the no-ads reward has run out.
        if (getClass() == MainActivity.class && AppSettings.Ads.areNoAdsRewardedVideosEnabled(this)) {
            long noAdsRewardedVideosEnding = AppSettings.Ads.getNoAdsRewardedVideosEnding(this);
            // A value of 0 means no reward is running. Example: a reward ending at 1,000,000 ms
            // checked at 1,000,500 ms resets the ending to 0 and restarts the activity, so the ads
            // come back; checked at 999,000 ms, nothing happens.
            if (noAdsRewardedVideosEnding > 0 && noAdsRewardedVideosEnding <= System.currentTimeMillis()) {
                // The ending is reset before the restart so the new instance sees no reward and
                // does not restart again.
                AppSettings.Ads.setNoAdsRewardedVideosEnding(this, 0L);
                //Reward time over. Restart activity.
                new ActivityWithFragments.IntentBuilder(this, getClass()).makeRestartTask().start();
                finish();
            }//if has any reward time
        }//MainActivity && enabled
    }//Method

    @Override
    protected void onPause() {
        if (rewardedVideoAd != null) rewardedVideoAd.pause();
        super.onPause();
        visible = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        visible = false;
    }

    @Override
    protected void onDestroy() {
        // Gives a loaded interstitial one last chance to show before it is destroyed;
        // showInterstitialAd only acts while visible is true.
        showInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        // The native view is owned by this activity even while NativeAdFragment displays it, so it
        // is destroyed here.
        destroyNativeAdsForNativeAdFragment();

        if (rewardedVideoAd != null) rewardedVideoAd.destroy();

        // unregisterReceiver throws if the receiver is not registered, so a failure is logged
        // rather than allowed to abort onDestroy before super.onDestroy.
        try {
            unregisterReceiver(screenStateReceiver);
        } catch (Throwable cause) {
            Log.e("RUY_E648F7F7_44", cause.getMessage(), cause);
        }

        super.onDestroy();
    }

    /**
     * Destroys and drops the current native ad view; setupAdMobForNativeAdFragment and
     * setupStartAppForNativeAdFragment call it before building a replacement, so only one view is
     * alive at a time.
     */
    private void destroyNativeAdsForNativeAdFragment() {
        if (nativeAdViewForNativeAdFragment != null) {
            nativeAdViewForNativeAdFragment.destroy();
            nativeAdViewForNativeAdFragment = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Child fragments get the back press first; if one consumes it, nothing else happens.
        if (checkIfSubFragmentsHandledBackPressEvent(getSupportFragmentManager())) return;

        boolean forwardBackPressEvent = true;
        if (getClass() == MainActivity.class)
            if (AppSettings.Ads.isPopupEnabledForBackButtonExit(this)) {
                // When the leaving dialog is shown, the back press is consumed. When no native ad
                // is loaded yet, showNativeAdFragmentForLeaving returns false and the press falls
                // through to the normal back behaviour.
                forwardBackPressEvent = !showNativeAdFragmentForLeaving(false);
            }//if

        if (!forwardBackPressEvent) return;
        super.onBackPressed();
    }

    @Override
    @CallSuper
    protected void setupCommonOptionMenu(@NonNull Menu menu) {
        super.setupCommonOptionMenu(menu);

        // The no-ads item exists only for MainActivity; for other activities the menu is left as
        // the superclass built it.
        if (getClass() == MainActivity.class) {
            MenuItem miNoAdsRewardedVideo = menu.findItem(R.id.action__no_ads_rewarded_video);
            if (miNoAdsRewardedVideo != null) {
                boolean noAdsRewardedVideosEnabled = AppSettings.Ads.areNoAdsRewardedVideosEnabled(this);
                Log.d("RUY_E648F7F7_44", ID + ": AppSettings.Ads.areNoAdsRewardedVideosEnabled() -> " + noAdsRewardedVideosEnabled);
                // Visible only when ads are supported, the feature is on and no reward is running.
                // An ending of 0, or any past time, counts as not running; a future ending hides
                // the item until onResume restarts the activity.
                miNoAdsRewardedVideo.setVisible(Ads.isSupported(this)
                        && noAdsRewardedVideosEnabled
                        && AppSettings.Ads.getNoAdsRewardedVideosEnding(this) <= System.currentTimeMillis());
                // A visible item stays disabled until the video has loaded; the listener's
                // onLoaded invalidates the menu so this line runs again and enables it.
                miNoAdsRewardedVideo.setEnabled(miNoAdsRewardedVideo.isVisible() && isRewardedVideoAdLoaded());
            }
        }//if MainActivity
    }//setupCommonOptionMenu()

    @Override
    @CallSuper
    protected boolean handleCommonMenuItemClicks(int menuItemId) {
        if (getClass() == MainActivity.class)
            switch (menuItemId) {
                case R.id.action__no_ads_rewarded_video: {
                    // This activity is the MessengerProvider, so the OK or Cancel answer comes
                    // back through getMessenger to fad7Messenger under
                    // TASK__NO_ADS_REWARDED_VIDEO.
                    Fad7 fad7 = new Fad7(TASK__NO_ADS_REWARDED_VIDEO, new MessengerProvider[]{this});
                    // The message embeds the reward period as hours, minutes and seconds from the
                    // stored period in milliseconds.
                    fad7.setMessage(getString(R.string.pmsg__no_ads_rewarded_video_confirmation, DateTime.formatXHoursYMinutesZSeconds(this, AppSettings.Ads.getNoAdsRewardedVideosRewardedPeriod(this))))
                            .setPositiveButton(android.R.string.ok)
                            .setNegativeButton(android.R.string.cancel)
                            .show(getSupportFragmentManager());
                    return true;
                }
            }//switch

        // Every other item, and every item in activities other than MainActivity, goes to the
        // superclass.
        return super.handleCommonMenuItemClicks(menuItemId);
    }//handleCommonMenuItemClicks()

    /**
     * Receives button results from Fad7 dialogs opened by this activity.
     */
    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {
        @Override
        public void handleMessage(Fad7 fad7, int taskId, Message msg) {
            super.handleMessage(fad7, taskId, msg);

            switch (taskId) {
                case TASK__NO_ADS_REWARDED_VIDEO: {
                    switch (msg.what) {
                        // Only OK starts the video, and only if one is loaded. Other values, and
                        // other task IDs, are ignored.
                        case DialogInterface.BUTTON_POSITIVE: {
                            // The load state is checked again at click time, because the video may
                            // have been used or replaced since the menu was built.
                            if (isRewardedVideoAdLoaded()) {
                                showRewardedVideoAd();
                            }
                            break;
                        }
                    }//switch
                    // Other task IDs fall through untouched, which leaves subclass task IDs to
                    // their own handling.
                    break;
                }//TASK__NO_ADS_REWARDED_VIDEO
            }//switch
        }//handleMessage()
    });//new Fad7Handler

    @Override
    public Messenger getMessenger(Fad7 fad7) {
        // The same messenger serves every Fad7 dialog, whatever the dialog instance.
        return fad7Messenger;
    }//getMessenger()

    /**
     * Load and show {@link NativeAdFragment}.
     *
     * @return {@code false} if native ad view is not loaded yet and no attempt to show {@link NativeAdFragment}.
     */
    protected final boolean showNativeAdFragmentForLeaving(boolean confirmationForExiting) {
        // Returns true only when the dialog is actually shown, which lets onBackPressed consume
        // the key; it needs a loaded native view that already has a View.
        boolean ret = true;

        if (nativeAdViewForNativeAdFragment != null
                && nativeAdViewForNativeAdFragment.isLoaded()
                && nativeAdViewForNativeAdFragment.getView() != null) {
            NativeAdFragment nativeAdFragment = new NativeAdFragment();
            // The extras are written into the fragment's own arguments bundle, which
            // NativeAdFragment reads back in onViewCreated and when a button is clicked.
            Bundle extras = nativeAdFragment.getArguments();
            // Confirmation mode shows a message with two buttons: Yes exits, No does nothing.
            // Otherwise there is no message and three buttons: shut down the radio (exit),
            // minimise (close) and stay (nothing).
            if (confirmationForExiting) {
                extras.putInt(NativeAdFragment.EXTRA_MESSAGE, R.string.s__confirm_exiting_app);
                extras.putInt(NativeAdFragment.EXTRA_NEGATIVE_TEXT, android.R.string.yes);
                extras.putInt(NativeAdFragment.EXTRA_NEGATIVE_ACTION, NativeAdFragment.ACTION_EXIT);
                extras.putInt(NativeAdFragment.EXTRA_POSITIVE_TEXT, android.R.string.no);
                extras.putInt(NativeAdFragment.EXTRA_POSITIVE_ACTION, NativeAdFragment.ACTION_NOTHING);
            } else {
                extras.putInt(NativeAdFragment.EXTRA_NEGATIVE_TEXT, R.string.text__shutdown_radio);
                extras.putInt(NativeAdFragment.EXTRA_NEGATIVE_ACTION, NativeAdFragment.ACTION_EXIT);
                extras.putInt(NativeAdFragment.EXTRA_NEUTRAL_TEXT, R.string.msg__minimize_app);
                extras.putInt(NativeAdFragment.EXTRA_NEUTRAL_ACTION, NativeAdFragment.ACTION_CLOSE);
                extras.putInt(NativeAdFragment.EXTRA_POSITIVE_TEXT, R.string.msg__stay_in_app);
                extras.putInt(NativeAdFragment.EXTRA_POSITIVE_ACTION, NativeAdFragment.ACTION_NOTHING);
            }
            nativeAdFragment.show(getSupportFragmentManager());
        } else ret = false;

        return ret;
    }//showNativeAdFragmentForLeaving()

    protected boolean isInterstitialAdLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    protected boolean isInterstitialAdBeingShown() {
        // Also false once the interstitial has been destroyed and nulled, even if the flag was
        // never cleared.
        return interstitialAd != null && interstitialAdBeingShown;
    }

    /**
     * @return {@code true} if interstitial ad is loaded and shown.
     */
    protected boolean showInterstitialAd() {
        // Returns true only while visible and with the flag set: either an ad was just shown here,
        // or onOpened had already set the flag.
        boolean ret = false;
        Log.d("RUY_E648F7F7_44", ID + "#showInterstitialAd()");
        if (visible) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAdBeingShown = true;
            }

            if (interstitialAdBeingShown) {
                // The stored shown-count is incremented once per successful call. Example: the
                // call that raises it to 5 sends the fifth-ad event and the one that reaches 10
                // sends the tenth; counts such as 4, 6 or 11 send nothing.
                int interstitialShownCount = AppSettings.Ads.incrementInterstitialShownCount(this);
                final String msg = ID + " -> Interstitial ad shown: " + interstitialShownCount;
                Log.i("RUY_E648F7F7_44", msg);
                System.out.println("RUY_E648F7F7_44" + "::" + msg);
                switch (interstitialShownCount) {
                    case 5:
                        FirebaseAnalytics.Event.USER_SAW_FIFTH_INTERSTITIAL_AD.send(this, null, null);
                        break;
                    case 10:
                        FirebaseAnalytics.Event.USER_SAW_TENTH_INTERSTITIAL_AD.send(this, null, null);
                        break;
                }

                // Records when an interstitial was last shown, so that timing can be checked
                // against this time elsewhere.
                AppSettings.Ads.setInterstitialLastShown(this, System.currentTimeMillis());

                ret = true;
            }//if shown
        }//if visible

        return ret;
    }//showInterstitialAd()

    /**
     * Invoked when interstitial ad is shown and closed. This is useful when the natural flow must continue after showing an interstitial ad. For
     * ex: after saving data.
     */
    protected void onInterstitialAdClosed() {
    }//onInterstitialAdClosed()

    private void checkToSetupNativeAdFragment() {
        // Does nothing unless the popup native ad is enabled and AdMob is supported; StartApp is
        // reached only as a fallback from the AdMob listener.
        if (AppSettings.Ads.isPopupNativeEnabled(getContext())) {
            // NativeAdFragment's dismiss path calls this again, so a fresh native ad is loaded for
            // the next time the dialog opens.
            if (AdMob.isSupported(getContext())) setupAdMobForNativeAdFragment();
        }
    }//checkToSetupNativeAdFragment()

    private void setupAdMobForNativeAdFragment() {
        if (AdMob.isSupported(getContext())) {
            String nativeAdAdvancedAdUnitId = AdMob.getNativeAdAdvancedAdUnitId(getContext());
            // With no AdMob ad unit ID nothing is loaded, and any earlier view is left in place.
            if (nativeAdAdvancedAdUnitId != null) {
                // An earlier native view is destroyed before the field is overwritten, so it is
                // not lost undestroyed.
                destroyNativeAdsForNativeAdFragment();

                // AlertDialogTheme is applied to the wrapper's copy of the activity's theme before
                // the ad view is built with it; the activity's own theme stays as it is.
                nativeAdViewForNativeAdFragment = new NativeAdView(
                        new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme),
                        AppSettings.Ads.getAdMobConsentStatus(this),
                        R.layout.dl_ad_mob__025f9c20__ad_mob__native_ad__unified);
                // Loading is asynchronous; until onLoaded arrives, isLoaded stays false and
                // showNativeAdFragmentForLeaving returns false.
                nativeAdViewForNativeAdFragment.setEventListener(new AdViewEventListener() {
                    @Override
                    public void onLoaded() {
                        Log.d("RUY_E648F7F7_44", BaseAdsActivity.this.getClass() + " -> AdMob NativeAdView -> onLoaded()");
                    }//onLoaded()

                    @Override
                    public void onVideoEnded() {
                    }

                    @Override
                    public void onFailedToLoad(int errorCode) {
                        Log.d("RUY_E648F7F7_44", BaseAdsActivity.this.getClass() + " -> AdMob NativeAdView -> onFailedToLoad() -> " + errorCode);
                        // An AdMob failure swaps in a StartApp native view, which replaces and
                        // destroys the AdMob one.
                        setupStartAppForNativeAdFragment();
                    }//onFailedToLoad()
                });
                nativeAdViewForNativeAdFragment.loadAd();
            }
        }
    }//setupAdMobForNativeAdFragment()

    /**
     * Load from StartApp.
     */
    private void setupStartAppForNativeAdFragment() {
        // Requires both general ad support and StartApp being enabled; otherwise the failed AdMob
        // view stays in the field, not loaded.
        if (Ads.isSupported(getContext()) && StartAppAds.isEnabled(getContext())) {
            // The failed AdMob view is destroyed before the StartApp view takes its field.
            destroyNativeAdsForNativeAdFragment();

            // Uses the same dialog theme wrapper as the AdMob path, so the ad matches the dialog
            // that hosts it.
            nativeAdViewForNativeAdFragment = new NativeAd(new ContextThemeWrapper(getContext(), R.style.AlertDialogTheme), NativeAd.Layout.BIG);
            nativeAdViewForNativeAdFragment.setEventListener(new AdViewEventListener() {
                @Override
                public void onLoaded() {
                    Log.d("RUY_E648F7F7_44", BaseAdsActivity.this.getClass() + " -> StartApp NativeAdView -> onLoaded()");
                }//onLoaded()

                @Override
                public void onVideoEnded() {
                }

                @Override
                public void onFailedToLoad(int errorCode) {
                    // A StartApp failure is only logged; there is no further fallback, so the
                    // dialog is not offered until a later reload succeeds.
                    Log.d("RUY_E648F7F7_44", BaseAdsActivity.this.getClass() + " -> StartApp NativeAdView -> onFailedToLoad() -> " + errorCode);
                }
            });
            nativeAdViewForNativeAdFragment.loadAd();
        }//if enabled
    }//setupStartAppForNativeAdFragment()

    /**
     * Interstitials always start with AdMob; StartApp is used only through the failure callback
     * below.
     */
    private void setupInterstitialAds() {
        //Setup AdMob
        setupAdMobInterstitialAd();
    }//setupInterstitialAds()

    /**
     * Setup interstitial ad from AdMob.
     */
    private void setupAdMobInterstitialAd() {
        if (AdMob.isSupported(getContext())) {
            // The field is cleared before the old instance is destroyed, so it never points at a
            // destroyed interstitial.
            if (interstitialAd != null) {
                Interstitial tmp = interstitialAd;
                interstitialAd = null;
                tmp.destroy();
            }

            interstitialAd = new InterstitialAd(this, AppSettings.Ads.getAdMobConsentStatus(this));
            interstitialAd.setEventListener(new InterstitialEventListener() {
                @Override
                public void onLoaded() {
                }//onLoaded()

                @Override
                public void onFailedToLoad(int errorCode) {
                    // A failed AdMob load replaces the AdMob interstitial with a StartApp one for
                    // the rest of this activity's life, unless setup runs again.
                    setupStartAppInterstitialAd();
                }//onFailedToLoad()

                @Override
                public void onOpened() {
                    interstitialAdBeingShown = true;
                }

                @Override
                public void onClosed() {
                    interstitialAdBeingShown = false;
                    // Reloads right away so another ad is ready for the next call; skipped while
                    // finishing, because onDestroy is about to destroy it.
                    if (!isFinishing()) interstitialAd.load();

                    // Subclasses continue their own flow here, after the ad has been dismissed.
                    onInterstitialAdClosed();
                }//onClosed()
            });
            interstitialAd.load();
        }
    }//private void setupAdMobInterstitialAd()

    /**
     * Load from StartApp.
     */
    private void setupStartAppInterstitialAd() {
        // Same checks as the native fallback; if StartApp is not usable, the failed AdMob
        // interstitial stays in place, not loaded.
        if (Ads.isSupported(getContext()) && StartAppAds.isEnabled(getContext())) {
            if (interstitialAd != null) {
                Interstitial tmp = interstitialAd;
                interstitialAd = null;
                tmp.destroy();
            }

            interstitialAd = new dlessa.android.start_app_ads.InterstitialAd(this);
            interstitialAd.setEventListener(new InterstitialEventListener() {
                @Override
                public void onLoaded() {
                }//onLoaded()

                @Override
                public void onFailedToLoad(int errorCode) {
                }//onFailedToLoad()

                @Override
                public void onOpened() {
                    interstitialAdBeingShown = true;
                }

                @Override
                public void onClosed() {
                    interstitialAdBeingShown = false;
                    // Reloads the StartApp interstitial after each close, the same as the AdMob
                    // path.
                    if (!isFinishing()) interstitialAd.load();

                    onInterstitialAdClosed();
                }//onClosed()
            });
            interstitialAd.load();
        }//if enabled
    }//setupStartAppInterstitialAd()

    private void checkToLoadRewardedVideoAd() {
        // Finishing activities and activities other than MainActivity never load a rewarded video,
        // so the menu item never appears for them.
        if (!isFinishing() && getClass() == MainActivity.class && Ads.isSupported(this)) {
            checkToLoadAdMobRewardedVideoAd();
            // Rebuilds the menu right away so the item shows as disabled while the video is
            // loading.
            supportInvalidateOptionsMenu();
        }//if
    }//checkToLoadRewardedVideoAd()

    private void checkToLoadAdMobRewardedVideoAd() {
        if (AdMob.isSupported(this)) {
            // With no rewarded ad unit ID nothing is created, and isRewardedVideoAdLoaded keeps
            // returning false.
            String rewardedVideoAdUnitId = AdMob.getRewardedVideoAdUnitId(this);
            if (rewardedVideoAdUnitId != null) {
                // The old listener is detached and the old instance destroyed before a new video
                // replaces it, so the old one cannot reward or reload again, nor leak.
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.setEventListener(null);
                    rewardedVideoAd.destroy();
                }
                rewardedVideoAd = new dlessa.android.ad_mob.RewardedVideo(this, AppSettings.Ads.getAdMobConsentStatus(this));
                rewardedVideoAd.setEventListener(new RewardedVideoEventListener() {
                    @Override
                    public void onLoaded() {
                        Log.d("RUY_E648F7F7_44", BaseAdsActivity.this.getClass() + "::RewardedVideoEventListener::onLoaded()");
                        // Refreshes the menu so setupCommonOptionMenu can enable the no-ads item
                        // now that a video is loaded.
                        supportInvalidateOptionsMenu();
                    }//onLoaded()

                    @Override
                    public void onOpened() {
                    }

                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onClosed() {
                        Log.d("RUY_E648F7F7_44", BaseAdsActivity.this.getClass() + "::RewardedVideoEventListener::onClosed()");
                        // Each closed video is replaced by a freshly loaded one, so the next offer
                        // has its own video.
                        checkToLoadAdMobRewardedVideoAd();
                    }//onClosed()

                    @Override
                    public void onRewarded(Object o) {
                        // The reward ends this activity; the restarted instance sees the new
                        // ending time and hides ads and the menu item.
                        rewardUserForWatchingVideoAdAndRestart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onFailedToLoad(int errorCode) {
                        Log.d("RUY_E648F7F7_44", BaseAdsActivity.this.getClass() + "::RewardedVideoEventListener::onFailedToLoad() -> " + errorCode);
                    }//onFailedToLoad()
                });
                rewardedVideoAd.loadAd();
            }//if
        }//if
    }//checkToLoadAdMobRewardedVideoAd()

    protected boolean isRewardedVideoAdLoaded() {
        // False when no video was ever created, as for activities other than MainActivity.
        return rewardedVideoAd != null ? rewardedVideoAd.isLoaded() : false;
    }//isRewardedVideoAdLoaded()

    protected void showRewardedVideoAd() {
        // Quietly does nothing if the video is missing or not yet loaded.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) rewardedVideoAd.show();
    }//showRewardedVideoAd()

    /**
     * Apply "no ad" period and restart activity.
     */
    private void rewardUserForWatchingVideoAdAndRestart() {
        // Ending = now + rewarded period. Example: now = 5,000,000 ms and a period of 3,600,000 ms
        // store 8,600,000 ms, so the reward lasts one hour of wall-clock time, even across
        // restarts.
        AppSettings.Ads.setNoAdsRewardedVideosEnding(getContext(), System.currentTimeMillis() + AppSettings.Ads.getNoAdsRewardedVideosRewardedPeriod(getContext()));
        new ActivityWithFragments.IntentBuilder(getContext(), getClass()).makeRestartTask().start();
        finish();
    }//rewardUserForWatchingVideoAdAndRestart()

    /**
     * Records the time of each screen-off in AppSettings. It is registered in onCreate for
     * ACTION_SCREEN_OFF only, and the action check below ignores anything else, including a null
     * intent.
     */
    private final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Log.d("RUY_E648F7F7_44", ID + ": received: " + action);
                // Display.getState exists only from Lollipop on; any error while reading it is
                // only logged, so the timestamp below is still saved.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        Log.d("RUY_E648F7F7_44", ID + ": default display's state: " + getWindow().getWindowManager().getDefaultDisplay().getState());
                    } catch (Throwable cause) {
                        Log.e("RUY_E648F7F7_44", cause.getMessage(), cause);
                    }
                }//if

                AppSettings.setDeviceLastScreenOff(ctx, System.currentTimeMillis());
            }//ACTION_SCREEN_OFF
        }//onReceive()
    };//screenStateReceiver

    /**
     * Dialog showing the loaded native ad when the user requests to leave.
     */
    @Internal
    public static final class NativeAdFragment extends Fad7 {

        /**
         * Prefix for the EXTRA_ keys, each built as this ID, a dot and the field's name.
         */
        private static final String ID = "495219ea-53942498-48b3e8ff-fe138b1a.NativeAdFragment";

        /**
         * {@link Integer} or {@link CharSequence}: the message.
         * <br>
         * <span>Data type: {@link Integer} or {@link CharSequence}</span>
         * <br>
         * <span>Param type: {@link Param.Type#INPUT}</span>
         */
        @Param(dataTypes = {int.class, CharSequence.class}, type = Param.Type.INPUT)
        public static final String EXTRA_MESSAGE = ID + '.' + "MESSAGE";

        /**
         * {@link Integer} or {@link CharSequence}: negative-button text.
         * <br>
         * <span>Data type: {@link Integer} or {@link CharSequence}</span>
         * <br>
         * <span>Param type: {@link Param.Type#INPUT}</span>
         */
        @Param(dataTypes = {int.class, CharSequence.class}, type = Param.Type.INPUT)
        public static final String EXTRA_NEGATIVE_TEXT = ID + '.' + "NEGATIVE_TEXT";

        /**
         * Negative-button action: {@link #ACTION_NOTHING} (default), {@link #ACTION_CLOSE} or {@link #ACTION_EXIT}.
         * <br>
         * <span>Data type: {@code int}</span>
         * <br>
         * <span>Param type: {@link Param.Type#INPUT}</span>
         */
        @Param(dataTypes = int.class, type = Param.Type.INPUT)
        public static final String EXTRA_NEGATIVE_ACTION = ID + '.' + "NEGATIVE_ACTION";

        /**
         * {@link Integer} or {@link CharSequence}: neutral-button text.
         * <br>
         * <span>Data type: {@link Integer} or {@link CharSequence}</span>
         * <br>
         * <span>Param type: {@link Param.Type#INPUT}</span>
         */
        @Param(dataTypes = {int.class, CharSequence.class}, type = Param.Type.INPUT)
        public static final String EXTRA_NEUTRAL_TEXT = ID + '.' + "NEUTRAL_TEXT";

        /**
         * Neutral-button action: {@link #ACTION_NOTHING} (default), {@link #ACTION_CLOSE} or {@link #ACTION_EXIT}.
         * <br>
         * <span>Data type: {@code int}</span>
         * <br>
         * <span>Param type: {@link Param.Type#INPUT}</span>
         */
        @Param(dataTypes = int.class, type = Param.Type.INPUT)
        public static final String EXTRA_NEUTRAL_ACTION = ID + '.' + "NEUTRAL_ACTION";

        /**
         * {@link Integer} or {@link CharSequence}: positive-button text.
         * <br>
         * <span>Data type: {@link Integer} or {@link CharSequence}</span>
         * <br>
         * <span>Param type: {@link Param.Type#INPUT}</span>
         */
        @Param(dataTypes = {int.class, CharSequence.class}, type = Param.Type.INPUT)
        public static final String EXTRA_POSITIVE_TEXT = ID + '.' + "POSITIVE_TEXT";

        /**
         * Positive-button action: {@link #ACTION_NOTHING} (default), {@link #ACTION_CLOSE} or {@link #ACTION_EXIT}.
         * <br>
         * <span>Data type: {@code int}</span>
         * <br>
         * <span>Param type: {@link Param.Type#INPUT}</span>
         */
        @Param(dataTypes = int.class, type = Param.Type.INPUT)
        public static final String EXTRA_POSITIVE_ACTION = ID + '.' + "POSITIVE_ACTION";

        // <editor-fold defaultstate="collapsed" desc="Constants">
        public static final int ACTION_NOTHING = 0;

        /**
         * Finishes the activity and also starts the radio player service's pauser intent, so
         * playback stops.
         */
        public static final int ACTION_EXIT = 1;

        /**
         * Finishes the activity only; the player service is not told anything.
         */
        public static final int ACTION_CLOSE = 2;
        // </editor-fold>

        private final View.OnClickListener commandViewsOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int action;
                switch (v.getId()) {
                    case R.id.cmd__positive: {
                        action = getArguments().getInt(EXTRA_POSITIVE_ACTION, ACTION_NOTHING);
                        break;
                    }//positive
                    case R.id.cmd__neutral: {
                        action = getArguments().getInt(EXTRA_NEUTRAL_ACTION, ACTION_NOTHING);
                        break;
                    }//neutral
                    case R.id.cmd__negative: {
                        action = getArguments().getInt(EXTRA_NEGATIVE_ACTION, ACTION_NOTHING);
                        break;
                    }//negative
                    default: {
                        action = ACTION_NOTHING;
                        break;
                    }//default
                }//switch

                // The borrowed native ad view is detached first, so it is not left inside this
                // fragment's hierarchy whatever the action does next.
                bodyView.removeAllViews();
                switch (action) {
                    case ACTION_CLOSE: {
                        finishActivity();
                        break;
                    }//ACTION_CLOSE
                    case ACTION_EXIT: {
                        finishActivity();
                        RadioChannelPlayerService.IntentBuilder.newPauser(getContext()).start();
                        break;
                    }//ACTION_EXIT
                    default: {
                        // Staying dismisses the dialog and requests a new native ad, so the next
                        // leaving dialog does not reuse the ad just seen.
                        dismiss();

                        getActivity().runOnUiThread(() -> {
                            ((BaseAdsActivity) getActivity()).checkToSetupNativeAdFragment();
                        });

                        break;
                    }//default
                }//switch
            }//onClick()
        };//commandViewsOnClickListener

        /**
         * Container that receives the native ad view; filled in onViewCreated and emptied on click
         * and in onDestroy.
         */
        private ViewGroup bodyView;
        private TextView textMessage, textNegative, textNeutral, textPositive;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Not cancellable: back or outside taps do nothing, so the user has to pick one of the
            // buttons.
            setCancellable(false);
            setIcon(R.mipmap.ic_launcher);
            setStyle(STYLE_NO_TITLE, 0);
        }//onCreate()

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ViewGroup ret = null;

            // The layout is inflated only when the fragment is not a dialog or the inflater serves
            // an alert dialog; otherwise null is returned and no view fields are set.
            if (!getShowsDialog() || isUsedForAlertDialog(inflater)) {
                ret = (ViewGroup) inflater.inflate(R.layout.activity__main__fragment__native_ad, container, false);

                bodyView = (ViewGroup) Views.findById(ret, R.id.body);

                textMessage = (TextView) Views.findById(ret, R.id.text__message);
                textNegative = (TextView) Views.findById(ret, R.id.text__negative);
                textNeutral = (TextView) Views.findById(ret, R.id.text__neutral);
                textPositive = (TextView) Views.findById(ret, R.id.text__positive);
            }//if

            return ret;
        }//onCreateView()

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            View contentView;
            {
                // Reads the activity's native ad view directly, so this fragment can only be
                // hosted by a BaseAdsActivity.
                BaseAdsActivity activity = (BaseAdsActivity) getActivity();
                if (activity.nativeAdViewForNativeAdFragment != null
                        && activity.nativeAdViewForNativeAdFragment.isLoaded()
                        && activity.nativeAdViewForNativeAdFragment.getView() != null) {
                    // fillAdContent runs before getView is added, so the view is populated when it
                    // appears. If no ad is ready, for example after a recreate, an empty TextView
                    // takes its place.
                    activity.nativeAdViewForNativeAdFragment.fillAdContent();
                    contentView = activity.nativeAdViewForNativeAdFragment.getView();
                } else
                    contentView = new TextView(getContext());
            }

            // A view can have only one parent, so any earlier host, such as a previous dialog's
            // body, is emptied before the view is added here.
            ViewParent contentViewParent = contentView.getParent();
            if (contentViewParent instanceof ViewGroup) ((ViewGroup) contentViewParent).removeAllViews();
            bodyView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Each text extra may be a string resource ID (resolved with getString) or a
            // CharSequence; a missing key hides the message or the whole button.
            if (getArguments().containsKey(EXTRA_MESSAGE)) {
                Object msg = getArguments().get(EXTRA_MESSAGE);
                if (msg instanceof Integer) msg = getString((int) msg);
                textMessage.setText((CharSequence) msg);
                textMessage.setVisibility(View.VISIBLE);
            } else
                textMessage.setVisibility(View.GONE);

            View cmdNegative = view.findViewById(R.id.cmd__negative),
                    cmdNeutral = view.findViewById(R.id.cmd__neutral),
                    cmdPositive = view.findViewById(R.id.cmd__positive);
            if (getArguments().containsKey(EXTRA_NEGATIVE_TEXT)) {
                Object text = getArguments().get(EXTRA_NEGATIVE_TEXT);
                if (text instanceof Integer) text = getString((int) text);
                textNegative.setText((CharSequence) text);
                cmdNegative.setVisibility(View.VISIBLE);
            } else
                cmdNegative.setVisibility(View.GONE);

            if (getArguments().containsKey(EXTRA_NEUTRAL_TEXT)) {
                Object text = getArguments().get(EXTRA_NEUTRAL_TEXT);
                if (text instanceof Integer) text = getString((int) text);
                textNeutral.setText((CharSequence) text);
                cmdNeutral.setVisibility(View.VISIBLE);
            } else
                cmdNeutral.setVisibility(View.GONE);

            if (getArguments().containsKey(EXTRA_POSITIVE_TEXT)) {
                Object text = getArguments().get(EXTRA_POSITIVE_TEXT);
                if (text instanceof Integer) text = getString((int) text);
                textPositive.setText((CharSequence) text);
                cmdPositive.setVisibility(View.VISIBLE);
            } else
                cmdPositive.setVisibility(View.GONE);

            // Hidden buttons get the listener as well, but they cannot be clicked while GONE.
            for (View v : new View[]{
                    //Order is not matter in this case
                    cmdNegative,
                    cmdNeutral,
                    cmdPositive}) v.setOnClickListener(commandViewsOnClickListener);
        }//onViewCreated()

        @Override
        public void onDestroy() {
            // Detaches the native view, which belongs to the activity, so the activity can still
            // reuse or destroy it after this fragment is gone.
            if (bodyView != null) bodyView.removeAllViews();

            super.onDestroy();
        }//onDestroy()
    }//NativeAdFragment
}//BaseAdsActivity
