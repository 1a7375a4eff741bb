/*
 * Keeps one process-wide interstitial ad and shows it to users who are not premium. The ad is
 * loaded when the manager is first built and loaded again after each close. The first getInstance
 * call fixes the Context used for every later load, because later calls ignore their argument.
 * When no ad is ready, showAd falls back to the interstitial handler held in a static field of
 * MainActivity, but only while the device is online.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.content.Context;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ads.mediation.core.handler.InterstitialAdHandler;

public class InterstitialAdManager {
    private static InterstitialAdManager sharedInstance;
    private InterstitialAd interstitialAd;

    public static InterstitialAdManager getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new InterstitialAdManager(context);
        }
        return sharedInstance;
    }

    private InterstitialAdManager(Context context) {
        initAds(context);
    }

    private void initAds(Context context) {

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitialAds_Id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requesting the next ad as soon as one closes lets a later showAd call find one
                // loaded instead of taking the fallback path.
                interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(context.getString(R.string.deviceId)).build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(context.getString(R.string.deviceId)).build());
    }

    public void showAd(BaseActivity activity) {
        // Premium users get nothing at all, neither this ad nor the fallback handler's.
        if (!AppUtils.isPremiumUser(activity.getApplication())) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                if (activity != null) {
                    if (AppUtils.getInstance().isOnline(activity)) {
                        // Fall back to the main screen's ad handler.
                        InterstitialAdHandler adHandler = MainActivity.adHandler;
                        if (adHandler != null) {
                            adHandler.showInterstitial();
                        }
                    }
                }
            }
        }
    }


    public void release() {
    }
}
