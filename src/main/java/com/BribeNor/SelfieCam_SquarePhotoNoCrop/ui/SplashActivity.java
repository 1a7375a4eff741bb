/*
 * Registers the subscription and one-time purchase product ids with BillingManager, styles the
 * splash title with a font from assets, then opens MainActivity after 3100 ms. The delayed task
 * checks whether the activity was destroyed in the meantime, so leaving the splash early does not
 * start MainActivity. That check exists only on JELLY_BEAN_MR1 and later.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.example.iaplibrary.BillingManager;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // In-app and subscription ids go in separate lists because the builder takes them through
        // different setters.
        List<String> inAppSkuList = new ArrayList<>();
        List<String> subsSkuList = new ArrayList<>();
        subsSkuList.add(getResources().getString(R.string.monthly_subs));
        subsSkuList.add(getResources().getString(R.string.yearly_subs));
        inAppSkuList.add(getResources().getString(R.string.adfree_sku));
        inAppSkuList.add(getResources().getString(R.string.filters_sku));
        inAppSkuList.add(getResources().getString(R.string.collage_sku));
        inAppSkuList.add(getResources().getString(R.string.onetime_sku));
        BillingManager.Builder newBuilder = BillingManager.newBuilder(this);
        newBuilder.setInAppSkus(inAppSkuList);
        newBuilder.setSubsSkus(subsSkuList);
        // The built manager is not kept here; build() is called for its effect.
        newBuilder.build();
        ((TextView) findViewById(R.id.txtSplash)).setTypeface(Typeface.createFromAsset(getAssets(), "FuturaBQ-Medium.otf"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isDestroyed exists only from JELLY_BEAN_MR1. On older versions the check is
                // skipped and MainActivity starts even if the splash was closed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && SplashActivity.this.isDestroyed()) {
                    return;
                }
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishes the splash, letting a shared-element exit transition play where
                // supported, so Back from MainActivity doesn't return here.
                SplashActivity.this.supportFinishAfterTransition();
            }
        }, 3100);
    }
}
