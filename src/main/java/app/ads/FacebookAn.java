/*
 * Writes the device's Facebook Audience Network test device ID to standard output, after a fixed
 * marker and this class's ID, so it can be copied from a run's output.
 */
package app.ads;

import android.content.Context;

import dlessa.android.facebook_ads.Fa;

/**
 * Facebook Audience Network helpers.
 */
public final class FacebookAn {

    private static final String ID = "be63eb0e-4a1600a9-740c826e-2d7072c0.FacebookAn";

    /**
     * Prints this device's Facebook test device ID to stdout, so that it can be copied from a run.
     */
    public static void stealAndPrintTestDeviceIdToStdout(Context context) {
        System.out.println("RUY_E648F7F7_44" + "::" + ID + " -> Facebook test device ID: " + Fa.getTestDeviceId(context));
    }

    private FacebookAn() {
    }
}
