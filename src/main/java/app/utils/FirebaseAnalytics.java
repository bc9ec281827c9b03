/*
 * Sends analytics events to Firebase Analytics, each tagged with the web service country code and
 * an optional custom parameter. Event.send first decides whether to skip the event. If not, it
 * builds a parameter Bundle, prefixes the event name with the country code through prefixEventName
 * and logs it. For the favorite-station event it then stores the send time in AppSettings, which
 * makes later sends of that event be skipped.
 */
package app.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics
{
    public static final String PARAM__COUNTRY_CODE = "country_code";
    public static final String PARAM__STATION_NAME = "station_name";

    /**
     * These are length limits for event names, parameter names and string parameter values; only
     * MAX_LEN__STRING_PARAM is applied in this class, by cutting the custom value.
     */
    public static final int MAX_LEN__EVENT_NAME = 40;
    public static final int MAX_LEN__PARAM_NAME = 40;
    public static final int MAX_LEN__STRING_PARAM = 100;

    public static enum Event
    {
        USER_LISTENED_TO_RADIO_FOR_ONE_PLUS_MINUTES     ("user_listened_for_1plus_mins"),
        USER_LISTENED_TO_RADIO_FOR_THREE_PLUS_MINUTES   ("user_listened_for_3plus_mins"),
        USER_ADDS_FAVORITE_STATION                      ("user_adds_favorite_station"),
        USER_SAW_FIFTH_INTERSTITIAL_AD                  ("user_saw_fifth_interstitial_ad"),
        USER_SAW_TENTH_INTERSTITIAL_AD                  ("user_saw_tenth_interstitial_ad"),
        USER_KEPT_APP_FOR_3PLUS_DAYS                    ("user_kept_app_for_3plus_days"),
        USER_KEPT_APP_FOR_7PLUS_DAYS                    ("user_kept_app_for_7plus_days"),
        USER_OPENS_APP_AT_3RD_TIME                      ("user_opens_app_at_3rd_time"),
        ;

        /**
         * This is the name without the country prefix; send adds the code in front before logging.
         */
        private final String eventName;

        private Event(String eventName)
        {
            this.eventName = eventName;
        }

        /**
         * Only USER_ADDS_FAVORITE_STATION is gated, by a stored last-sent time; every other event
         * is sent on each call. The custom parameter is attached only when both its name and value
         * are non-null.
         */
        public void send(Context context, String customParamName, String customParamValue)
        {
            boolean skipSending = false;

            /////////////////////////////////////////////////////////////////////
            // check whether the event should really be sent

            switch (this)
            {
                case USER_ADDS_FAVORITE_STATION:
                    if (AppSettings.Firebase.getEventUserAddsFavoriteStationLastSent(context) > 0L)
                    {
                        skipSending = true;
                    }
                    break;
            }

            /////////////////////////////////////////////////////////////////////
            // send the actual event

            if (!skipSending)
            {
                // A custom value longer than MAX_LEN__STRING_PARAM keeps only its first 100
                // characters.
                if (   customParamValue != null
                    && customParamValue.length() > MAX_LEN__STRING_PARAM
                   )
                {
                    customParamValue = customParamValue.substring(0, MAX_LEN__STRING_PARAM);
                }

                final Bundle eventParams = new Bundle();

                // The country code goes into every event's parameters, even when the custom
                // parameter is left out.
                eventParams.putString(PARAM__COUNTRY_CODE, AppSettings.getWebServiceCountryCode(context));

                if (   customParamName != null
                    && customParamValue != null
                   )
                {
                    eventParams.putString(customParamName, customParamValue);
                }

                final com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context);

                final String eventName;
                if (   this == USER_LISTENED_TO_RADIO_FOR_ONE_PLUS_MINUTES
                    && "ui1".equals("ui3")
                   )
                {
                    eventName = ("user_listened_to_radio_for_1plus_minutes");
                }
                else
                {
                    eventName = prefixEventName(context, this.eventName);
                }

                Log.d("RUY_E648F7F7_44", ID + " -> sending event: " + eventName);

                firebaseAnalytics.logEvent(eventName, eventParams);

                //////////////////////////////////////////////////////////////////////////
                // post handling

                switch (this)
                {
                    case USER_ADDS_FAVORITE_STATION:
                        // Storing the send time after logEvent makes the check at the top skip
                        // this event on every later call, so it is sent once.
                        AppSettings.Firebase.setEventUserAddsFavoriteStationLastSent(context, System.currentTimeMillis());
                        break;

                    default:
                        // no post-processing required
                }
            }
        }
    }

    /**
     * Joins the country code and the name with an underscore; with code de and name
     * user_adds_favorite_station the result is de_user_adds_favorite_station.
     */
    private static String prefixEventName(Context context, String eventName)
    {
        return String.format
        (
            "%s_%s",
            AppSettings.getWebServiceCountryCode(context),
            eventName
        );
    }

    private static final String ID = "ad3e494c-1f85fe79-7e7f8784-c8775668" + "." + "FirebaseAnalytics";

    /**
     * The private constructor blocks instances; only the nested enum and the static members are
     * used.
     */
    private FirebaseAnalytics()
    {
    }

}
