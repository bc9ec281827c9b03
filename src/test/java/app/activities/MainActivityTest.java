/*
 * Robolectric tests that launch MainActivity and check its behaviour end to end: the ads fragment,
 * interstitial counting, the exit popup's three choices, the no-ads rewarded video flow,
 * screen-off tracking and the Facebook ID print. Shared helpers launch an activity, read the
 * default preferences, press back and click popup buttons. After each step that posts work to the
 * main looper, the tests idle it, because ad loads and dialog changes arrive as posted messages.
 */
package app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import app.R;
import app.fragments.AdsFragment;
import app.services.RadioChannelPlayerService;
import app.utils.AppSettings;

import dlessa.android.facebook_ads.Fa;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs every message already posted to the main looper; posted work waits until the test runs
     * it here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MainActivity> launch() {
        // setup drives create, start, postCreate, resume and visible. Idling afterwards lets ad
        // loads posted during those steps complete.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void pressBack(MainActivity activity) {
        // Both events are needed: Activity starts tracking back on the down event and calls
        // onBackPressed on the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static BaseAdsActivity.NativeAdFragment popup(MainActivity activity) {
        // Finds the popup by type among the top-level fragments, giving null when none is showing.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof BaseAdsActivity.NativeAdFragment) return (BaseAdsActivity.NativeAdFragment) fragment;
        return null;
    }

    private static void click(MainActivity activity, int commandId) {
        // Precondition: the popup is showing. Otherwise popup returns null and this call fails
        // with a NullPointerException.
        popup(activity).getDialog().findViewById(commandId).performClick();
        idle();
    }

    @Test
    public void startsWithAdsFragmentAddedOnFirstCreateOnly() {
        ActivityController<MainActivity> controller = launch();

        // One child means the FrameLayout already holds the loaded native ad's view.
        Fragment ads = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment__ads__container);
        assertTrue(ads instanceof AdsFragment);
        assertEquals(1, ((ViewGroup) ads.getView()).getChildCount());
        // The popup's dialog style must not reach the activity's own theme.
        assertFalse(controller.get().getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating}).getBoolean(0, true));

        // After recreation the manager must hold just the restored fragment; a second one would
        // mean the ads fragment is added again on a restored create.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void interstitialIsShownCountedAndReloadedWhileVisibleOnly() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();

        // Five rounds. Each show opens the ad, idling delivers its close, and by then a fresh
        // interstitial is expected to be loaded again.
        for (int i = 0; i < 5; i++) {
            assertTrue(activity.showInterstitialAd());
            assertTrue(activity.isInterstitialAdBeingShown());
            idle();
            assertFalse(activity.isInterstitialAdBeingShown());
            assertTrue(activity.isInterstitialAdLoaded());
        }
        assertEquals(5, prefs().getInt("ads_interstitial_shown_count", 0));
        assertTrue(prefs().getLong("ads_interstitial_last_shown", 0) > 0);
        // The fifth show must send the fifth-interstitial event exactly once, prefixed with "us",
        // the country of Robolectric's default locale.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("us_user_saw_fifth_interstitial_ad")).count());

        // Once paused and stopped, the activity is no longer visible and is expected to refuse to
        // show an interstitial.
        controller.pause().stop();
        assertFalse(activity.showInterstitialAd());
    }

    @Test
    public void backOpensExitPopupWhoseStayLoadsANewAdAndMinimizeFinishes() {
        MainActivity activity = launch().get();

        // Back with the popup setting at its default of true opens the exit variant: no message,
        // and three buttons.
        pressBack(activity);
        View dialog = popup(activity).getDialog().getWindow().getDecorView();
        assertEquals(View.GONE, dialog.findViewById(R.id.text__message).getVisibility());
        assertEquals("Shut down radio", ((TextView) dialog.findViewById(R.id.text__negative)).getText().toString());
        assertEquals("Minimize", ((TextView) dialog.findViewById(R.id.text__neutral)).getText().toString());
        assertEquals("Stay", ((TextView) dialog.findViewById(R.id.text__positive)).getText().toString());

        click(activity, R.id.cmd__positive);
        assertNull(popup(activity));
        assertFalse(activity.isFinishing());
        // Exactly two onLoaded logs are expected under the marker tag: the popup's first ad and
        // the new one that Stay loads.
        assertEquals(2, ShadowLog.getLogsForTag("RUY_E648F7F7_44").stream()
                .filter(log -> log.msg.endsWith("AdMob NativeAdView -> onLoaded()")).count());

        pressBack(activity);
        click(activity, R.id.cmd__neutral);
        // Minimize finishes the activity but starts no service, unlike Shut down radio.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void shuttingDownFromExitPopupFinishesAndPausesThePlayer() {
        MainActivity activity = launch().get();

        pressBack(activity);
        // The negative button, Shut down radio, must both finish the activity and send the pause
        // intent to the player service.
        click(activity, R.id.cmd__negative);

        assertTrue(activity.isFinishing());
        Intent pauser = shadowOf(activity).getNextStartedService();
        assertEquals(RadioChannelPlayerService.class.getName(), pauser.getComponent().getClassName());
        assertEquals(RadioChannelPlayerService.ACTION_PAUSE, pauser.getAction());
    }

    @Test
    public void confirmationPopupShowsItsMessageAndNoKeepsTheApp() {
        MainActivity activity = launch().get();

        // With true, the popup is the confirmation variant, which carries a message and hides
        // Minimize.
        assertTrue(activity.showNativeAdFragmentForLeaving(true));
        idle();
        View dialog = popup(activity).getDialog().getWindow().getDecorView();
        assertEquals("Do you really want to leave the app?", ((TextView) dialog.findViewById(R.id.text__message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cmd__neutral).getVisibility());

        click(activity, R.id.cmd__positive);
        assertNull(popup(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFinishesWhenThePopupIsTurnedOff() {
        // Stored before launch, so the value is in place whenever the activity reads it.
        prefs().edit().putBoolean("ads_popup_enabled_for_back_button_exit", false).apply();
        MainActivity activity = launch().get();

        pressBack(activity);

        assertNull(popup(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAdsVideoRewardRestartsTheActivityWithoutAds() {
        MainActivity activity = launch().get();
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.action__no_ads_rewarded_video);
        // Before any reward, the video menu item must be offered.
        assertTrue(item.isVisible());
        assertTrue(item.isEnabled());

        shadowOf(activity).clickMenuItem(R.id.action__no_ads_rewarded_video);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The text matches DateTime's rendering of the default period, 3,600,000 ms.
        assertEquals("Watch a short video and use the app without ads for 1 hours 0 minutes 0 seconds?",
                shadowOf(dialog).getMessage().toString());
        // start is taken before the click and the upper bound after it, so the stored ending must
        // lie one hour past some moment during the click.
        long start = System.currentTimeMillis();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        long ending = AppSettings.Ads.getNoAdsRewardedVideosEnding(activity);
        assertTrue(ending >= start + 3_600_000L && ending <= System.currentTimeMillis() + 3_600_000L);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Both flags together clear the task, so the old activity with ads does not stay below the
        // new one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        // The restarted activity's ads container stays empty and the video item is hidden, because
        // Ads.isSupported is false while the ending lies in the future.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        Fragment ads = restarted.getSupportFragmentManager().findFragmentById(R.id.fragment__ads__container);
        assertEquals(0, ((ViewGroup) ads.getView()).getChildCount());
        assertFalse(shadowOf(restarted).getOptionsMenu().findItem(R.id.action__no_ads_rewarded_video).isVisible());
        assertFalse(restarted.isFinishing());
    }

    @Test
    public void passedNoAdsRewardIsClearedOnResumeAndTheActivityRestarts() {
        // An ending 1 ms in the past means the reward is over. On launch it is expected to be
        // reset to 0, and the activity restarted so that ads come back.
        AppSettings.Ads.setNoAdsRewardedVideosEnding(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - 1);

        MainActivity activity = launch().get();

        assertEquals(0L, AppSettings.Ads.getNoAdsRewardedVideosEnding(activity));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenOffTimeIsStoredWhileTheActivityLives() {
        ActivityController<MainActivity> controller = launch();
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);

        // The broadcast must reach a receiver that the activity registered, which stores a
        // positive screen-off time.
        RuntimeEnvironment.getApplication().sendBroadcast(screenOff);
        idle();
        assertTrue(prefs().getLong("device_last_screen_off", 0) > 0);

        controller.pause().stop().destroy();
        // After destroy, no receiver may remain for the action, which shows the receiver is
        // unregistered along with the activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(screenOff).isEmpty());
    }

    @Test
    public void createPrintsTheFacebookTestDeviceId() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer. stdout is restored in finally, so a
        // failure never leaves System.out redirected for later tests.
        System.setOut(new PrintStream(printed, true));
        try {
            launch();
        } finally {
            System.setOut(stdout);
        }

        // The printed ID must equal the one the Facebook helper returns for the application
        // context.
        assertTrue(printed.toString().contains("RUY_E648F7F7_44::")
                && printed.toString().contains("test device ID: " + Fa.getTestDeviceId(RuntimeEnvironment.getApplication())));
    }
}
