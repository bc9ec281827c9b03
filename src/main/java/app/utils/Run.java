/*
 * Runs a Runnable, catching anything it throws, Errors included, then logs it and returns the
 * Throwable; null means it finished normally.
 */
package app.utils;

import android.util.Log;

public final class Run
{
    public static Throwable run(Runnable runnable)
    {
        Throwable errorInfo = null;

        try
        {
            runnable.run();
        }
        catch (Throwable cause)
        {
            errorInfo = cause;
            Log.e("RUY_E648F7F7_44", cause.getMessage(), cause);
        }

        return errorInfo;
    }

    private Run()
    {
    }
}
