/*
 * Loads one app open ad at a time and tries to show it each time the app comes to the foreground,
 * unless the user is premium. The manager registers for activity callbacks to track the activity
 * on screen. It also observes the process lifecycle, whose ON_START calls onStart. When nothing
 * can be shown a load is requested, and a dismissed ad is dropped before the next is requested, so
 * at most one ad is held. The static isShowingAd flag is set once the ad is displayed and cleared
 * when it is dismissed.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.SquareInstaPicApp;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows app open ads.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application application;
    private Activity currentActivity;
    /**
     * Static, so the flag is shared across instances and other code can read it without a
     * reference to this manager.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // Observing the process lifecycle means onStart runs when the app as a whole returns to
        // the foreground, not on every change between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        // Do not load an ad if there is an unused one.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("AppOpenManager", "error in loading");
                    }
                };
        AdRequest request = createAdRequest();
        // A loaded ad is only stored by the callback and nothing is shown when loading finishes,
        // so it appears on the next foreground start.
        AppOpenAd.load(
                this.application, SquareInstaPicApp.openAdId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }


    /**
     * Returns whether a loaded, unused ad is available.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // If the app open ad is already showing, do not show the ad again.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Dropped, so the next start loads a fresh ad instead.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // currentActivity is the last started or resumed activity, and it becomes null after
            // any activity is destroyed, even if another activity is still open.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // Also reached while an ad is on screen, and loadAd then returns at once because the
            // showing ad is still held.
            loadAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The premium check builds a billing manager from the current activity on every start.
        if (!AppUtils.isPremiumUser(currentActivity)) {
            showAdIfAvailable();
            Log.d("AppOpenManager", "onStart");
        }

    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
