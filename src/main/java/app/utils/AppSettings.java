/*
 * Wraps the default SharedPreferences with typed getters and setters under fixed keys, grouped
 * into nested classes for Firebase event bookkeeping and for ads. Each getter supplies its own
 * default, which is used until a value is stored. Every setter writes with apply, which changes
 * the in-memory value at once and saves to disk in the background. Tests read several keys
 * directly, so renaming a key breaks them as well as losing stored values.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's settings and state, kept in the default SharedPreferences.
 */
public final class AppSettings
{
    /**
     * Fetched on each call rather than kept. Android hands back the same instance for a given
     * preferences file within a process.
     */
    private static SharedPreferences prefs(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The country whose stations the app serves. With none stored, the device locale's country,
     * in lower case.
     */
    public static String getWebServiceCountryCode(Context context)
    {
        // Lowered with Locale.ROOT, so a device country of US yields "us" without locale-specific
        // casing rules applying.
        return prefs(context).getString("web_service_country_code", Locale.getDefault().getCountry().toLowerCase(Locale.ROOT));
    }

    public static void setDeviceLastScreenOff(Context context, long time)
    {
        prefs(context).edit().putLong("device_last_screen_off", time).apply();
    }

    public static final class Firebase
    {
        public static long getEventUserAddsFavoriteStationLastSent(Context context)
        {
            return prefs(context).getLong("firebase_event_user_adds_favorite_station_last_sent", 0L);
        }

        public static void setEventUserAddsFavoriteStationLastSent(Context context, long time)
        {
            prefs(context).edit().putLong("firebase_event_user_adds_favorite_station_last_sent", time).apply();
        }

        private Firebase()
        {
        }
    }

    public static final class Ads
    {
        public static boolean areNoAdsRewardedVideosEnabled(Context context)
        {
            return prefs(context).getBoolean("ads_no_ads_rewarded_videos_enabled", true);
        }

        /**
         * The time the running no-ads reward ends, or 0 when none runs.
         */
        public static long getNoAdsRewardedVideosEnding(Context context)
        {
            return prefs(context).getLong("ads_no_ads_rewarded_videos_ending", 0L);
        }

        public static void setNoAdsRewardedVideosEnding(Context context, long time)
        {
            // Writing 0 marks that no reward is running, since Ads.isSupported then sees an ending
            // that has already passed.
            prefs(context).edit().putLong("ads_no_ads_rewarded_videos_ending", time).apply();
        }

        /**
         * How long, in milliseconds, a watched video keeps the ads away: one hour unless stored
         * otherwise.
         */
        public static long getNoAdsRewardedVideosRewardedPeriod(Context context)
        {
            // 60 * 60 * 1000L is 3,600,000 ms, which DateTime renders as 1 hours 0 minutes 0
            // seconds.
            return prefs(context).getLong("ads_no_ads_rewarded_videos_rewarded_period", 60 * 60 * 1000L);
        }

        /**
         * MainActivityTest stores false under this key to make a back press finish the activity
         * with no popup.
         */
        public static boolean isPopupEnabledForBackButtonExit(Context context)
        {
            return prefs(context).getBoolean("ads_popup_enabled_for_back_button_exit", true);
        }

        public static boolean isPopupNativeEnabled(Context context)
        {
            return prefs(context).getBoolean("ads_popup_native_enabled", true);
        }

        public static int getAdMobConsentStatus(Context context)
        {
            // 0 until a value is stored; AdsFragment passes it unchanged to the native ad.
            return prefs(context).getInt("ads_ad_mob_consent_status", 0);
        }

        /**
         * @return the new count.
         */
        public static int incrementInterstitialShownCount(Context context)
        {
            // apply updates the in-memory value before writing to disk, so the next read sees it
            // and back-to-back calls return 1, 2, 3.
            int count = prefs(context).getInt("ads_interstitial_shown_count", 0) + 1;
            prefs(context).edit().putInt("ads_interstitial_shown_count", count).apply();
            return count;
        }

        public static void setInterstitialLastShown(Context context, long time)
        {
            prefs(context).edit().putLong("ads_interstitial_last_shown", time).apply();
        }

        private Ads()
        {
        }
    }

    private AppSettings()
    {
    }
}
