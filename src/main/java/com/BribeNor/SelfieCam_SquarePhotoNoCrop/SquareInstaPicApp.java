/*
 * Sets up process-wide state when the application starts. It keeps the application context in a
 * static field for getAppContext and reads the app-open ad id from resources. It initializes the
 * Mobile Ads SDK, creates the app-open ad manager, and installs a ViewPump Calligraphy interceptor
 * with a default font. Under low memory it clears Glide's in-memory cache.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop;

import android.content.Context;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import androidx.multidex.MultiDexApplication;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class SquareInstaPicApp extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getAppContext returns null if called earlier.
     */
    private static Context appContext;
    public static String openAdId;

    public static Context getAppContext() {
        return SquareInstaPicApp.appContext;
    }

    public void onCreate() {
        super.onCreate();
        SquareInstaPicApp.appContext = getApplicationContext();
        SquareInstaPicApp.openAdId = SquareInstaPicApp.appContext.getResources().getString(R.string.open_ad_id);
        MobileAds.initialize(SquareInstaPicApp.appContext, SquareInstaPicApp.appContext.getResources().getString(R.string.app_Id));
        MobileAds.initialize(SquareInstaPicApp.appContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus status) {
                // Nothing to do once the ads SDK is ready.
            }
        });
        new AppOpenManager(this);
        final ViewPump.Builder builder = ViewPump.builder();
        // The default font and the per-view fontPath attribute apply only in contexts wrapped by
        // ViewPumpContextWrapper, as BaseActivity.attachBaseContext does.
        builder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/ARIAL.TTF").setFontAttrId(R.attr.fontPath).build()));
        ViewPump.init(builder.build());
    }

    public void onLowMemory() {
        super.onLowMemory();
        // Drops Glide's in-memory bitmap cache. Disk caches are untouched, so images reload from
        // disk or source on next use.
        com.bumptech.glide.Glide.get(this).clearMemory();
    }
}
