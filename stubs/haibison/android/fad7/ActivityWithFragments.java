/*
 * Stand-in for the fad7 dialog library's class of this name, which is not served here.
 */
package haibison.android.fad7;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Base activity that hosts support fragments.
 */
public class ActivityWithFragments extends FragmentActivity {

    /**
     * Builds and starts the intent of an activity.
     */
    public static class IntentBuilder {

        private final Context context;
        private final Intent intent;

        public IntentBuilder(Context context, Class<?> activityClass) {
            this.context = context;
            intent = new Intent(context, activityClass);
        }

        /**
         * Starts the activity as a new task, clearing the task it replaces.
         */
        public IntentBuilder makeRestartTask() {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
