/*
 * Shows a saved photo whose path comes from the "filenew" intent extra, and lets the user share it
 * through a system chooser using a FileProvider URI. It also shows a three-face rating panel and,
 * for non-premium users, a banner ad, an interstitial and a more-apps view borrowed from
 * MainActivity.adHandler. The rating field links the face taps to the rate button's action. The
 * "RateCheck" preference links that action to updateBottomLayout, which runs again in onResume and
 * when the rate or email screen returns with request code 2299. onCreate must call
 * ButterKnife.bind before any view field is touched, because every view field is filled by that
 * call.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AnimatorHelper;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import ads.mediation.core.handler.InterstitialAdHandler;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;

public class ShareActivity extends AppCompatActivity {
    /**
     * Icon per rating, indexed by the rating field: 0 is bad, 1 is good, 2 is excellent.
     */
    public static int[] ratingIcons = {R.drawable.info, R.drawable.send, R.drawable.star};
    /**
     * Rate-button background per rating, using the same 0 to 2 indexing as ratingIcons.
     */
    public static int[] ratingBackgrounds = {R.drawable.box1, R.drawable.box2, R.drawable.box3};
    RelativeLayout adContainerView;
    ImageView badImage;
    TextView badText;
    AdView bannerAd;
    ImageView excellentImage;
    TextView excellentText;
    /**
     * Null when the extra is absent; shareImage then fails inside new File and only logs the
     * exception.
     */
    String filePath;
    ImageView goodImage;
    TextView goodText;
    ImageView img_view;
    private AppUtils rateHelper;
    private AnimatorHelper animatorHelper;
    TextView information0;
    TextView information1;
    TextView information2;
    private InterstitialAd interstitialAd;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RelativeLayout mainBottomLayout;
    LinearLayout feedbackLayout;
    LinearLayout moreAppsLayout;
    ImageView rateImage;
    TextView rateText;
    LinearLayout rateclick;
    TextView tvPath;
    /**
     * Selected face, 0 to 2. rateclick stays hidden until a face is tapped, so this default of 0
     * is not acted on before a real choice.
     */
    int rating = 0;

    /**
     * Switches between the plain prompt (information0) and the detail texts plus rate button;
     * exactly one of the two groups is visible after each call.
     */
    private void setRatingVisible(boolean visible) {
        if (visible) {
            this.information1.setVisibility(View.VISIBLE);
            this.information2.setVisibility(View.VISIBLE);
            this.rateclick.setVisibility(View.VISIBLE);
            this.information0.setVisibility(View.GONE);
            return;
        }
        this.information1.setVisibility(View.GONE);
        this.information2.setVisibility(View.GONE);
        this.rateclick.setVisibility(View.GONE);
        this.information0.setVisibility(View.VISIBLE);
    }

    /**
     * Premium users return early and interstitialAd stays null, which showInterstitialIfReady
     * tolerates.
     */
    private void loadInterstitialAd() {
        if (AppUtils.isPremiumUser(this)) {
            return;
        }
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAds_Id));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getString(R.string.deviceId));
        AdRequest request = builder.build();
        this.interstitialAd.loadAd(request);
        // Reloads a fresh ad each time one is closed, so a later share can show another without
        // calling this method again.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                InterstitialAd ad = ShareActivity.this.interstitialAd;
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice(ShareActivity.this.getString(R.string.deviceId));
                ad.loadAd(builder.build());
            }
        });
    }

    /**
     * Decides which bottom panels show. Before the user has rated (RateCheck false), non-premium
     * users see the feedback panel. After rating, feedback is hidden, and more-apps shows only
     * when the user is online and not premium, adHandler exists, and its isLoaded() returns true.
     * Premium hides both panels in either case.
     */
    private void updateBottomLayout() {
        if (this.prefs.getBoolean("RateCheck", false)) {
            if (AppUtils.isPremiumUser(this) || !AppUtils.getInstance().isOnline(this)) {
                this.mainBottomLayout.setVisibility(View.GONE);
                this.moreAppsLayout.setVisibility(View.GONE);
            } else {
                InterstitialAdHandler handler = MainActivity.adHandler;
                if (handler == null || !handler.isLoaded()) {
                    this.mainBottomLayout.setVisibility(View.GONE);
                    this.moreAppsLayout.setVisibility(View.GONE);
                } else {
                    this.mainBottomLayout.setVisibility(View.VISIBLE);
                    this.moreAppsLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (AppUtils.isPremiumUser(this)) {
            this.mainBottomLayout.setVisibility(View.GONE);
            this.moreAppsLayout.setVisibility(View.GONE);
        } else {
            this.mainBottomLayout.setVisibility(View.VISIBLE);
            this.moreAppsLayout.setVisibility(View.GONE);
            this.feedbackLayout.setVisibility(View.VISIBLE);
            // Returning here keeps the feedback panel visible; every other branch falls through
            // and hides it below.
            return;
        }
        this.feedbackLayout.setVisibility(View.GONE);
    }

    /**
     * Resets all three faces to their plain image and black text, then highlights the one matching
     * rating. For example, rating 1 gives good1 and the box2 colour. A value outside 0 to 2 leaves
     * all three plain.
     */
    private void updateRatingViews() {
        this.badImage.setImageResource(R.drawable.badsmile);
        this.goodImage.setImageResource(R.drawable.good);
        this.excellentImage.setImageResource(R.drawable.excellent);
        this.badText.setTextColor(ContextCompat.getColor(this, R.color.black));
        this.goodText.setTextColor(ContextCompat.getColor(this, R.color.black));
        this.excellentText.setTextColor(ContextCompat.getColor(this, R.color.black));
        int selected = this.rating;
        TextView textView;
        int colorRes;
        if (selected == 0) {
            this.badImage.setImageResource(R.drawable.badsmile1);
            textView = this.badText;
            colorRes = R.color.box1;
        } else if (selected == 1) {
            this.goodImage.setImageResource(R.drawable.good1);
            textView = this.goodText;
            colorRes = R.color.box2;
        } else if (selected != 2) {
            return;
        } else {
            this.excellentImage.setImageResource(R.drawable.excellent1);
            textView = this.excellentText;
            colorRes = R.color.box3;
        }
        textView.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Builds an ACTION_SEND intent for image/jpeg. For non-premium users it adds a subject and a
     * text ending in a store link built from this package name. Any exception, including a file
     * outside the FileProvider paths, is only printed, and the interstitial is then not attempted.
     */
    private void shareImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            File file = new File(this.filePath);
            intent.setType("image/jpeg");
            if (!AppUtils.isPremiumUser(this)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String shareText = getResources().getString(R.string.sharetext);
                String appName = getResources().getString(R.string.app_name);
                String shareText1 = getResources().getString(R.string.sharetext1);
                intent.putExtra(Intent.EXTRA_TEXT, (shareText + " " + appName + ". " + shareText1 + "\n\n") + "https://play.google.com/store/apps/details?id=" + getPackageName());
            }
            // The authority is this package name plus ".provider" and has to match the
            // FileProvider declared for the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
            // PackageManager.MATCH_DEFAULT_ONLY matches the activities that can
            // receive an implicit intent like the chooser's.
            for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                // The flag value 3 combines FLAG_GRANT_READ_URI_PERMISSION (1) and
                // FLAG_GRANT_WRITE_URI_PERMISSION (2). The grant goes to every package that can
                // handle the intent, because the target the user will pick is not known yet.
                grantUriPermission(resolveInfo.activityInfo.packageName, uri, 3);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
            // Runs right after the chooser starts, so any ad appears behind it.
            showInterstitialIfReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The container is visible only when visible is true, the device is online and the user is not
     * premium; any failed condition gives GONE.
     */
    public void setAdVisible(boolean visible) {
        this.adContainerView.setVisibility((!visible || !AppUtils.getInstance().isOnline(this) || AppUtils.isPremiumUser(this)) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returning from the rating / feedback flow
        if (requestCode == 2299) {
            updateBottomLayout();
        }
    }

    /**
     * Face taps store the rating, refresh highlights, fill the detail texts and set the rate
     * button's icon, text and background from the arrays. The background is applied after the
     * switch. A rateClick tap first sets RateCheck to true. Ratings 0 and 1 then open an email
     * with different message and title strings, and rating 2 opens app rating. Every rateClick
     * path returns before the background step.
     */
    void onClick(View view) {
        LinearLayout linearLayout;
        int backgroundRes;
        switch (view.getId()) {
            case R.id.bad:
                this.rating = 0;
                updateRatingViews();
                setRatingVisible(true);
                this.information1.setText(getResources().getString(R.string.rateText0));
                this.information2.setText(getResources().getString(R.string.detailRateText0));
                this.rateImage.setImageResource(ratingIcons[this.rating]);
                this.rateText.setText(getResources().getString(R.string.rateTextButton0));
                linearLayout = this.rateclick;
                // For example, tapping excellent sets rating 2, which selects the star icon and
                // the box3 background.
                backgroundRes = ratingBackgrounds[this.rating];
                break;
            case R.id.excellent:
                this.rating = 2;
                updateRatingViews();
                setRatingVisible(true);
                this.information1.setText(getResources().getString(R.string.rateText2));
                this.information2.setText(getResources().getString(R.string.detailRateText2));
                this.rateImage.setImageResource(ratingIcons[this.rating]);
                this.rateText.setText(getResources().getString(R.string.rateTextButton2));
                linearLayout = this.rateclick;
                backgroundRes = ratingBackgrounds[this.rating];
                break;
            case R.id.good:
                this.rating = 1;
                updateRatingViews();
                setRatingVisible(true);
                this.information1.setText(getResources().getString(R.string.rateText1));
                this.information2.setText(getResources().getString(R.string.detailRateText1));
                this.rateImage.setImageResource(ratingIcons[this.rating]);
                this.rateText.setText(getResources().getString(R.string.rateTextButton1));
                linearLayout = this.rateclick;
                backgroundRes = ratingBackgrounds[this.rating];
                break;
            case R.id.rateClick:
                int selected = this.rating;
                AppUtils appUtils;
                String subject, message, email;
                Resources resources;
                int titleRes;
                if (selected == 0) {
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // updateBottomLayout already reads true when the result comes back.
                    this.prefsEditor.putBoolean("RateCheck", true);
                    this.prefsEditor.apply();
                    appUtils = this.rateHelper;
                    subject = getString(R.string.app_name) + " 4.0";
                    message = getResources().getString(R.string.txt_give_suggation);
                    email = getResources().getString(R.string.emailSupport);
                    resources = getResources();
                    titleRes = R.string.txt_help;
                } else if (selected == 1) {
                    this.prefsEditor.putBoolean("RateCheck", true);
                    this.prefsEditor.apply();
                    appUtils = this.rateHelper;
                    subject = getString(R.string.app_name) + " 4.0";
                    message = getResources().getString(R.string.txt_feedback);
                    email = getResources().getString(R.string.emailSupport);
                    resources = getResources();
                    titleRes = R.string.txt_suggestion;
                } else if (selected == 2) {
                    this.prefsEditor.putBoolean("RateCheck", true);
                    this.prefsEditor.apply();
                    // The 2299 request code is what onActivityResult matches to refresh the bottom
                    // panels.
                    this.rateHelper.rateApp(this, getPackageName(), 2299);
                    return;
                } else {
                    return;
                }
                // The email screen is started with the same 2299 request code, so both rate paths
                // refresh the panels on return.
                appUtils.sendEmail(this, subject, message, email, resources.getString(titleRes), 2299);
                return;
            default:
                return;
        }
        // Reached only by the three face cases; rateClick and unknown ids return earlier.
        linearLayout.setBackgroundResource(backgroundRes);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must exist before ButterKnife.bind looks up views by id.
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        this.rateHelper = AppUtils.getInstance();
        this.animatorHelper = AnimatorHelper.getInstance();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefsEditor = this.prefs.edit();
        // The banner is created in code and put into adContainerView; onDestroy destroys it, and
        // setAdVisible controls its container.
        this.bannerAd = new AdView(this);
        this.bannerAd.setAdUnitId(getString(R.string.banner_Id));
        this.adContainerView.addView(this.bannerAd);
        AppUtils.getInstance().loadBannerAd(this, this.bannerAd);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareActivity.this.finish();
            }
        });
        // A missing extra leaves filePath null, so the path label is empty and Glide gets a null
        // model.
        this.filePath = getIntent().getStringExtra("filenew");
        this.tvPath.setText(this.filePath);
        // The same view object from adHandler is placed here. Clearing old children first avoids
        // adding it twice when the layout already holds views.
        if (!AppUtils.isPremiumUser(this) && MainActivity.adHandler != null) {
            if (this.moreAppsLayout.getChildCount() > 0) {
                this.moreAppsLayout.removeAllViews();
            }
            this.moreAppsLayout.addView(MainActivity.adHandler.getView());
        }
        // Starts with only the prompt showing; rateclick stays hidden until a face is chosen.
        setRatingVisible(false);
        // Glide shows ic_placeholder while loading and ic_error if the path can't be decoded, and
        // caches on disk with DiskCacheStrategy.ALL.
        Glide.with(this).load(this.filePath).apply(new RequestOptions().override(-1, -1).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_error).diskCacheStrategy(DiskCacheStrategy.ALL)).into(this.img_view);
        loadInterstitialAd();
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareActivity.this.getApplicationContext(), MainActivity.class);
                // With Intent.FLAG_ACTIVITY_CLEAR_TOP an existing MainActivity in the task
                // is brought forward, and the activities above it are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ShareActivity.this.startActivity(intent);
                ShareActivity.this.finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareActivity.this.shareImage();
            }
        });
        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + ShareActivity.this.getResources().getString(R.string.dev_name)));
                ShareActivity.this.startActivity(intent);
            }
        });
        // The pulse animations start 90 ms later, posted to badImage's message queue, so they run
        // after the view is attached.
        this.badImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShareActivity.this.animatorHelper.playPulseRepeating(ShareActivity.this.badImage, null);
                ShareActivity.this.animatorHelper.playPulseRepeating(ShareActivity.this.goodImage, null);
                ShareActivity.this.animatorHelper.playPulseRepeating(ShareActivity.this.excellentImage, null);
            }
        }, 90);
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before the activity is torn down.
        this.bannerAd.destroy();
        super.onDestroy();
        // Detaches the view shared from MainActivity.adHandler. A view that still has a
        // parent makes a later addView elsewhere throw IllegalStateException.
        this.moreAppsLayout.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume because online and premium state can change while the activity is
        // in the background.
        setAdVisible(true);
        // loadMoreApps() and load() run before updateBottomLayout, which checks isLoaded() again when deciding on the
        // more-apps panel.
        InterstitialAdHandler handler = MainActivity.adHandler;
        if (handler != null && !handler.isLoaded()) {
            MainActivity.adHandler.loadMoreApps();
            MainActivity.adHandler.load();
        }
        updateBottomLayout();
    }

    /**
     * Returns true only when a loaded interstitial was shown. Otherwise, when online, it defers to
     * adHandler.showInterstitial() and still returns false.
     */
    public boolean showInterstitialIfReady() {
        if (AppUtils.isPremiumUser(this)) {
            return false;
        }
        InterstitialAd ad = this.interstitialAd;
        if (ad == null || !ad.isLoaded()) {
            if (AppUtils.getInstance().isOnline(this)) {
                InterstitialAdHandler handler = MainActivity.adHandler;
                if (handler != null) {
                    handler.showInterstitial();
                }
            }
            return false;
        }
        // Reached only when a non-premium user has a loaded ad of this activity's own.
        this.interstitialAd.show();
        return true;
    }
}
