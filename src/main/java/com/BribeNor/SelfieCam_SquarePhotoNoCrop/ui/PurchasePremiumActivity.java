package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.android.billingclient.api.BillingClient;
import com.example.iaplibrary.BillingManager;
import com.example.iaplibrary.PurchaseManager;
import com.example.iaplibrary.model.PurchaseEntity;

/**
 * Premium screen, started for a result with the extras "fromActivity" and "path". It lists the
 * products SplashActivity registers; a tap starts BillingManager's purchase flow for it. Once
 * BillingManager reports that product purchased, it returns RESULT_OK with "value" "purchase" and
 * "from" the fromActivity it was given. Back returns no result. No rewarded ad is offered, so
 * "watchAds" is never returned.
 */
public class PurchasePremiumActivity extends AppCompatActivity implements PurchaseManager.PurchaseListener {
    /** The first two are subscriptions, the rest one-time products (as SplashActivity registers them). */
    private static final int[] PRODUCTS = {R.string.monthly_subs, R.string.yearly_subs, R.string.adfree_sku,
            R.string.filters_sku, R.string.collage_sku, R.string.onetime_sku};
    private BillingManager billingManager;
    private String selectedSku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_premium);
        billingManager = BillingManager.newBuilder(this).build();
        billingManager.setListener(this);
        final String[] skus = new String[PRODUCTS.length];
        for (int i = 0; i < skus.length; i++) {
            skus[i] = getString(PRODUCTS[i]);
        }
        ListView list = findViewById(R.id.lvProducts);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, skus));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSku = skus[position];
                billingManager.launchPurchaseFlow(selectedSku, position < 2 ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP);
                checkPurchased();
            }
        });
    }

    private void checkPurchased() {
        if (selectedSku != null && billingManager.isPurchased(selectedSku)) {
            Intent data = new Intent();
            data.putExtra("value", "purchase");
            data.putExtra("from", getIntent().getStringExtra("fromActivity"));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onPurchaseAcknowledged(PurchaseEntity purchase) {
        checkPurchased();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
