/*
 * Checks app.utils.FirebaseAnalytics by reading what logEvent writes under the FirebaseAnalytics
 * log tag: one line per event, giving the name followed by key=value pairs.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> sent() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void sendLogsTheCountryPrefixedEventWithItsParameterCutToTheLimit() {
        // 120 characters, 20 over the expected cap of 100. The event must carry exactly 100, which
        // the test checks by finding a run of 100 but not a run of 101.
        String stationName = "s".repeat(120);

        FirebaseAnalytics.Event.USER_LISTENED_TO_RADIO_FOR_THREE_PLUS_MINUTES.send(context, FirebaseAnalytics.PARAM__STATION_NAME, stationName);

        assertEquals(1, sent().size());
        String event = sent().get(0);
        // Event names are expected to carry the country code as a prefix, "us" under Robolectric's
        // default locale, and as a parameter as well.
        assertTrue(event, event.startsWith("us_user_listened_for_3plus_mins "));
        assertTrue(event, event.contains(" country_code=us"));
        assertTrue(event, event.contains(" station_name=" + "s".repeat(100)) && !event.contains("s".repeat(101)));
    }

    @Test
    public void favoriteStationEventIsSentOnceOnly() {
        // A null parameter name and value are accepted. The second send must be dropped, leaving
        // one logged event.
        FirebaseAnalytics.Event.USER_ADDS_FAVORITE_STATION.send(context, null, null);
        FirebaseAnalytics.Event.USER_ADDS_FAVORITE_STATION.send(context, null, null);

        assertEquals(1, sent().size());
        assertEquals("us_user_adds_favorite_station country_code=us", sent().get(0));
    }
}
