/*
 * Launcher activity: it sets the main layout, then lets BaseAdsActivity's onCreate take over, and
 * inherits everything else.
 */
package app.activities;

import android.os.Bundle;

import app.R;

/**
 * The launcher activity.
 */
public class MainActivity extends BaseAdsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseAdsActivity looks up the ads container in its onCreate, so the layout comes first.
        setContentView(R.layout.activity__main);
        super.onCreate(savedInstanceState);
    }
}
