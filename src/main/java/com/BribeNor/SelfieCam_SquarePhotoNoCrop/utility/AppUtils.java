/*
 * Groups helpers for unit conversion, watermarking, ads, billing checks, the soft keyboard,
 * connectivity and outbound intents. Static methods need no instance, while the rest go through a
 * lazily made singleton that holds no state. Several methods cast the Context to Activity or
 * AppCompatActivity, so those need an activity rather than an application context.
 * hasNetworkConnection and isOnline read the same active network, but only isOnline accepts a null
 * Context.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.example.iaplibrary.BillingManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AppUtils {
    private static AppUtils sharedInstance;
    private AppUtils() {
    }

    public static AppUtils getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AppUtils();
        }
        return sharedInstance;
    }

    public static int dpToPx( final Context context, final int dp) {
        if (context != null) {
            // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives
            // 4.5 + 0.5 = 5, and 10 dp at density 2.0 gives 20.
            return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
        } else {
            // -1 marks a missing context and is not a real size, so callers need to check for it
            // before using the result.
            return -1;
        }

    }

    public static Bitmap drawWatermark(Context context, Bitmap srcBitmap, Bitmap watermark) {
        // Drawing happens on a new bitmap of the source's size and config, and the source bitmap
        // itself is not modified.
        Bitmap result = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());

        // scale the watermark down if it is larger than src
        float photoScale = 1.0f;
        // The margin is taken off each dimension once, giving the room left for the mark.
        float srcWidth = srcBitmap.getWidth() - context.getResources().getDimension(R.dimen.pir_watermark_margin);
        float srcHeight = srcBitmap.getHeight() - context.getResources().getDimension(R.dimen.pir_watermark_margin);
        float finalWatermarkWidth;
        float finalWatermarkHeight;
        float watermarkWidth = watermark.getWidth();
        float watermarkHeight = watermark.getHeight();
        // watermarkScale is width over height and watermarkPhotoScale is its inverse. photoScale
        // stays 1, so a scaled mark fills all of the room on the side that overflows.
        float watermarkScale = watermarkWidth / watermarkHeight;
        float watermarkPhotoScale = watermarkHeight / watermarkWidth;

        // Only one branch runs, the side that overflows most, and scaling keeps the aspect ratio.
        // For example, with 1000x800 left inside the margin and a 1200x300 mark, the mark becomes
        // 1000x250.
        if (watermarkWidth > srcWidth && watermarkWidth / srcWidth >= watermarkHeight / srcHeight) {
            finalWatermarkWidth = srcWidth * photoScale;
            finalWatermarkHeight = finalWatermarkWidth * watermarkPhotoScale;
            watermark = Bitmap.createScaledBitmap(watermark, (int)finalWatermarkWidth, (int)finalWatermarkHeight, false);

        } else if (watermarkHeight > srcHeight) {
            finalWatermarkHeight = srcHeight * photoScale;
            finalWatermarkWidth = finalWatermarkHeight * watermarkScale;
            watermark = Bitmap.createScaledBitmap(watermark, (int)finalWatermarkWidth, (int)finalWatermarkHeight, false);
        }

        // A mark that fits both ways keeps its original size.
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(srcBitmap, 0, 0, null);
        // The mark goes in the bottom-right corner, one margin from both edges. With a 1100x900
        // source, a margin of 100 and the 1000x250 mark from above, it lands at x 0 and y 550.
        canvas.drawBitmap(watermark,
                srcBitmap.getWidth() - watermark.getWidth() - context.getResources().getDimension(R.dimen.pir_watermark_margin),
                srcBitmap.getHeight() - watermark.getHeight() - context.getResources().getDimension(R.dimen.pir_watermark_margin),
                null);

        return result;
    }

    private AdSize getAdSize(Context context) {
        // Determine the screen width to use for the ad width.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The ad width is in dp: 1080 pixels at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public static boolean hasNetworkConnection(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static boolean isPremiumUser(Context context) {
        BillingManager manager = BillingManager
                .newBuilder(context)
                .build();
        // Returns true if any one of six product ids is owned. A new manager is built on every
        // call, and the checks stop at the first purchase found.
        return
                manager.isPurchased(context.getResources().getString(R.string.monthly_subs))
                || manager.isPurchased(context.getResources().getString(R.string.yearly_subs))
                || manager.isPurchased(context.getResources().getString(R.string.adfree_sku))
                || manager.isPurchased(context.getResources().getString(R.string.filters_sku))
                || manager.isPurchased(context.getResources().getString(R.string.collage_sku))
                || manager.isPurchased(context.getResources().getString(R.string.onetime_sku));
    }

    public int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // Returns 0 when the theme defines no actionBarSize, and recycle hands the array back to
        // the system.
        actionBarHeight = (int) styledAttributes.getDimension(0, 0f);
        styledAttributes.recycle();
        return actionBarHeight;
    }

    public int dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Unlike dpToPx this uses Math.round and has no null check: 3 dp at density 1.5 also gives
        // 5, but a null context throws.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics));
    }

    public void hideKeyboard(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setAdListener(Context context, EmptyCallback callback) {
    }

    public void loadBannerAd(Context context, AdView adView) {
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice(context.getString(R.string.deviceId));
        AdRequest adRequest1 = adRequest.build();
        // Sizing goes through getAdSize, so the context must be an Activity here too. The test
        // device id is added to every banner request.
        adView.setAdSize(getAdSize(context));
        adView.loadAd(adRequest1);
    }

    public void rateApp(Context context, String packageName, int requestCode) {
        String packageNameString = "https://play.google.com/store/apps/details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the store page in whatever app handles the link, and the request code lets the
        // caller's onActivityResult recognize the return.
        intent.setData(Uri.parse(packageNameString));

        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    public void sendEmail(Context context, String subject, String messageBody, String recipient, String chooser, int requestCode) {
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail. A
            // missing handler is caught and only printed.
            Intent intent = new Intent(Intent.ACTION_SENDTO,  Uri.fromParts("mailto", recipient, null) );
            intent.putExtra( Intent.EXTRA_SUBJECT, subject );
            intent.putExtra( Intent.EXTRA_TEXT, messageBody );
            ((Activity)context).startActivityForResult(Intent.createChooser( intent, chooser), requestCode);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((AppCompatActivity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics;
    }

    public void showKeyboard(Context context, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, and the EditText needs focus for
        // the request to take effect.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public boolean isOnline(Context context) {
        try {
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                return netInfo != null && netInfo.isConnected();
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure in the lookup is printed and then treated as offline.
            e.printStackTrace();
        }
        return false;
    }
}
