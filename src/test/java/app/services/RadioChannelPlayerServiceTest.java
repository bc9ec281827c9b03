/*
 * Checks the pause path end to end. The builder's intent must reach startService with this service
 * as its component and the pause action, and delivering that same intent to a created service must
 * make it stop itself.
 */
package app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RadioChannelPlayerServiceTest {

    @Test
    public void pauserReachesTheServiceWhichStopsItself() {
        Application application = RuntimeEnvironment.getApplication();

        // Robolectric records started services instead of running them, so the test fetches the
        // intent and delivers it by hand.
        RadioChannelPlayerService.IntentBuilder.newPauser(application).start();
        Intent pauser = shadowOf(application).getNextStartedService();
        assertEquals(RadioChannelPlayerService.class.getName(), pauser.getComponent().getClassName());
        assertEquals(RadioChannelPlayerService.ACTION_PAUSE, pauser.getAction());

        // startCommand(0, 1) passes flags 0 and start ID 1; isStoppedBySelf then shows that
        // stopSelf was called.
        RadioChannelPlayerService service = Robolectric.buildService(RadioChannelPlayerService.class, pauser).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
