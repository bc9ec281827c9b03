package app.utils;

import android.util.Log;

public final class Run
{
    /**
     * Returns null on success. Otherwise it logs and returns the caught Throwable rather than
     * rethrowing it.
     */
    public static Throwable run(Runnable runnable)
    {
        Throwable errorInfo = null;

        try
        {
            runnable.run();
        }
        catch (Throwable ti)
        {
            errorInfo = ti;
            Log.e("RUY_E648F7F7_44", ti.getMessage(), ti);
        }

        return errorInfo;
    }

    private Run()
    {
    }
}
