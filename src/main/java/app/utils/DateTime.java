/*
 * Formats millisecond durations as hours, minutes and seconds text.
 */
package app.utils;

import android.content.Context;

import app.R;

public final class DateTime
{
    /**
     * Writes a duration out as hours, minutes and seconds, e.g. 3,723,000 ms as 1 hours 2 minutes
     * 3 seconds.
     */
    public static String formatXHoursYMinutesZSeconds(Context context, long ms)
    {
        long seconds = ms / 1000;
        // Sub-second parts are dropped, so 1,999 ms gives 0, 0, 1. Hours are not capped, so
        // 90,000,000 ms gives 25 hours.
        return context.getString(R.string.ptext__x_hours_y_minutes_z_seconds, seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private DateTime()
    {
    }
}
