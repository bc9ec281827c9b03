/*
 * Plain stand-in for the dlessa ads library's Facebook Audience Network helper; neither is served
 * here. It keeps the test device IDs it is given, and makes one of its own for this install.
 */
package dlessa.android.facebook_ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class Fa {

    private static final Set<String> TEST_DEVICE_IDS = new HashSet<>();

    public static String getTestDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("dlessa.facebook_ads", Context.MODE_PRIVATE);
        String id = prefs.getString("test_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("test_device_id", id).apply();
        }
        return id;
    }

    public static synchronized void addTestDeviceIds(Context context, String... ids) {
        Collections.addAll(TEST_DEVICE_IDS, ids);
    }

    private Fa() {
    }
}
