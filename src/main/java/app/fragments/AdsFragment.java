/*
 * Builds an ad container. The view is returned empty at once, and only when ads are supported does
 * a native ad load start; its onLoaded callback fills the ad and adds the ad's view. A failed load
 * leaves the container empty. The ad lives as long as the view, and onDestroyView releases it.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.R;
import app.ads.Ads;
import app.utils.AppSettings;

import dlessa.android.ad_mob.NativeAdView;
import dlessa.android.ads.AdView;
import dlessa.android.ads.AdViewEventListener;

/**
 * Shows an ad while ads are supported, and nothing otherwise.
 */
public class AdsFragment extends Fragment {

    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FrameLayout ret = new FrameLayout(inflater.getContext());

        // Checked once per view: a no-ads reward that starts later leaves an already shown ad in
        // place until the view is rebuilt.
        if (Ads.isSupported(getContext())) {
            adView = new NativeAdView(getContext(), AppSettings.Ads.getAdMobConsentStatus(getContext()),
                    R.layout.dl_ad_mob__025f9c20__ad_mob__native_ad__unified);
            adView.setEventListener(new AdViewEventListener() {
                @Override
                public void onLoaded() {
                    adView.fillAdContent();
                    ret.addView(adView.getView());
                }

                @Override
                public void onVideoEnded() {
                }

                @Override
                public void onFailedToLoad(int errorCode) {
                }
            });
            adView.loadAd();
        }

        return ret;
    }

    @Override
    public void onDestroyView() {
        // adView stays null when ads were not supported at view creation.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroyView();
    }
}
