/*
 * Service driven by start commands that IntentBuilder makes. A factory picks the action, start
 * sends the explicit intent through startService, and onStartCommand acts on it, with the pause
 * action stopping the service.
 */
package app.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Plays radio channels. Commands come as intents built by {@link IntentBuilder}.
 */
public class RadioChannelPlayerService extends Service {

    public static final String ACTION_PAUSE = "app.services.RadioChannelPlayerService.PAUSE";

    public static final class IntentBuilder {

        private final Context context;
        private final Intent intent;

        /**
         * Private, so only the factories make builders and every intent carries a set action.
         */
        private IntentBuilder(Context context, String action) {
            this.context = context;
            intent = new Intent(context, RadioChannelPlayerService.class).setAction(action);
        }

        public static IntentBuilder newPauser(Context context) {
            return new IntentBuilder(context, ACTION_PAUSE);
        }

        public void start() {
            context.startService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Pausing shuts playback down: nothing plays once the service has stopped.
        if (intent != null && ACTION_PAUSE.equals(intent.getAction())) stopSelf();
        // Not sticky: if Android kills the process, the service is not recreated until another
        // start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
