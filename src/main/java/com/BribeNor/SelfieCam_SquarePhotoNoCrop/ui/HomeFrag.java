/*
 * Shows the app's home screen and turns button clicks into menu actions on the host MainActivity
 * or into activity starts. For users that AppUtils does not report as premium, it loads native ads
 * from the Google Mobile Ads SDK into two places: the on-screen adlayout, reloaded on every
 * onResume(), and the container inside an exit dialog, reloaded when the dialog is built or shown
 * again. Both ad paths fill a UnifiedNativeAdView through populateAdView(). Each keeps its current
 * ad in a field so the ad can be destroyed when it is replaced. The exit dialog is built in
 * onCreateView(), and its Yes button finishes the host activity.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class HomeFrag extends Fragment {


    /**
     * These four view fields are filled by HomeFrag_ViewBinding when onCreateView() calls
     * ButterKnife.bind(), so they stay null until a view has been created.
     */
    View btnCollage;
    View btn_premium;
    RelativeLayout adlayout;
    TextView txt_gopremium;
    /**
     * Null until createExitDialog() first runs; showExitDialog() builds the dialog itself if it is
     * still null.
     */
    AlertDialog exitDialog=null;
    /**
     * nativeAd belongs to the exit dialog's adContainer and adLayoutNativeAd to adlayout. Each is
     * released before it is replaced, and onDestroy() releases both.
     */
    UnifiedNativeAd nativeAd,adLayoutNativeAd;
    /**
     * Reassigned every time createExitDialog() inflates a new dialog view, so a dialog ad that
     * arrives late is always placed in the latest dialog.
     */
    RelativeLayout adContainer;
    /**
     * Registers each asset view of adView with the SDK and fills it from nativeAd. A video ad uses
     * the MediaView and hides the static image; otherwise the first image, if any, goes into the
     * ImageView and the MediaView is hidden. A missing icon is set to GONE and frees its space,
     * while a missing price, store, rating or advertiser becomes INVISIBLE and keeps its space.
     * The headline, body and call-to-action are always set. The inflated layout must contain every
     * id looked up here, because the casts and setters assume each view exists.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Requests one native ad for the exit dialog, with the test device id from resources added to
     * the request. When the ad arrives, any earlier dialog ad is paused if its video controller
     * reports playback state 1, then destroyed, and the new ad replaces everything in adContainer.
     */
    private void loadDialogAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.nativeAds_Id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @SuppressLint("InflateParams")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // If getActivity() is null when the ad arrives, the new ad is dropped and nothing is
                // inflated.
                if (getActivity() == null) {
                    return;
                }
                // Inflated without a parent because it is added to adContainer below; the lint
                // suppression above covers this.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified1, null);

                if (nativeAd != null) {
                    if (nativeAd.getVideoController().hasVideoContent()) {
                        if (nativeAd.getVideoController().getPlaybackState() == 1) {
                            nativeAd.getVideoController().pause();
                        }
                    }
                    nativeAd.destroy();
                    nativeAd = null;
                }

                // Keeping the ad in the field lets onDestroy() and the dialog buttons release it
                // later.
                nativeAd = unifiedNativeAd;
                populateAdView(nativeAd, adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        videoOptions.getStartMuted();
        videoOptions.getCustomControlsRequested();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        // A failed load only reaches this empty callback, so adContainer keeps whatever it already
        // showed.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        builder.withAdListener(adListener);
        AdLoader adLoader = builder.build();

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(getString(R.string.deviceId));
        adLoader.loadAd(adRequestBuilder.build());
    }

    /**
     * Follows the same flow as loadDialogAd() but for the on-screen adlayout, which is made
     * VISIBLE only after an ad has been populated into it. This request carries a network extras
     * bundle that sets max_ad_content_rating to G for the AdMob adapter, and it adds no test
     * device. Because onResume() calls it on every resume, each resume destroys the previous ad
     * once the new one arrives.
     */
    private void loadAdLayoutAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.nativeAds_Id));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @SuppressLint("InflateParams")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (getActivity() == null) {
                    return;
                }
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified1, null);

                if (adLayoutNativeAd != null) {
                    if (adLayoutNativeAd.getVideoController().hasVideoContent()) {
                        if (adLayoutNativeAd.getVideoController().getPlaybackState() == 1) {
                            adLayoutNativeAd.getVideoController().pause();
                        }
                    }
                    adLayoutNativeAd.destroy();
                    adLayoutNativeAd = null;
                }

                adLayoutNativeAd = unifiedNativeAd;
                populateAdView(adLayoutNativeAd, adView);
                adlayout.removeAllViews();
                adlayout.addView(adView);
                adlayout.setVisibility(View.VISIBLE);
            }
        });


        Bundle extras = new Bundle();
        String MAX_AD_CONTENT_RATING_G = "G";
        extras.putString("max_ad_content_rating", MAX_AD_CONTENT_RATING_G);


        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);


        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        builder.withAdListener(adListener);
        AdLoader adLoader = builder.build();

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        adLoader.loadAd(adRequestBuilder.build());
    }


    /**
     * Releases both held ads before super.onDestroy(). The fields keep their references.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adLayoutNativeAd != null) {
            adLayoutNativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Casts the host to BaseActivity, so any other host throws ClassCastException; the action bar
     * and the done control are hidden before inflating. createExitDialog() runs on each view
     * creation, replacing exitDialog and adContainer and, for non-premium users, starting a dialog
     * ad load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((BaseActivity) getActivity()).setDoneVisible(false);
        View view = inflater.inflate(R.layout.frag_home_new_new, container, false);
        // Binding must happen here, before onResume() reads adlayout and txt_gopremium.
        ButterKnife.bind(this, view);
        createExitDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity)getActivity()).emptyTempDirectory();
    }

    /**
     * Premium users get the manage-purchase label and a hidden adlayout. Everyone else triggers a
     * fresh load, and adlayout stays as it was until that ad arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(AppUtils.isPremiumUser(getActivity())){
            txt_gopremium.setText(getResources().getString(R.string.managePurchase));
            adlayout.setVisibility(View.GONE);
        }else{
            loadAdLayoutAd();
        }
    }

    /**
     * Reached only through the listeners that HomeFrag_ViewBinding sets. The five feature buttons
     * pass a fixed action string to MainActivity.handleMenuAction(); the other three start
     * activities.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCamera:
                ((MainActivity) getActivity()).handleMenuAction("CAMERA");
                break;
            case R.id.btnLooks:
                ((MainActivity) getActivity()).handleMenuAction("LOOKS");
                break;
            case R.id.btnNoCrop:
                ((MainActivity) getActivity()).handleMenuAction("NOCROP");
                break;
            case R.id.btnCollage:
                ((MainActivity) getActivity()).handleMenuAction("COLLAGE");
                break;
            case R.id.btnCutOut:
                ((MainActivity) getActivity()).handleMenuAction("CUTCUTOUT");
                break;
            case R.id.btnYourCreation:
                startActivity(new Intent(getActivity(),FolderActivity.class));//Open to Your Creation Activity
                break;
            // Opens the purchase screen with request code 20122, the extra fromActivity set to
            // NoDialog and an empty path; the result comes back to this fragment's
            // onActivityResult.
            case R.id.btn_premium:
                Intent intent=new Intent(getActivity(),PurchasePremiumActivity.class);
                intent.putExtra("fromActivity","NoDialog");
                intent.putExtra("path","");
                startActivityForResult(intent,20122);
                break;
            case R.id.txtPrivacyPolicy:
                try {
                    Uri address = Uri.parse("https://policy.example/");
                    Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
                    // Starting only when some activity handles ACTION_VIEW avoids
                    // ActivityNotFoundException; any other exception is caught and printed.
                    if (openLinkIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(openLinkIntent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Handles three cases. An existing hidden dialog gets a fresh ad load for non-premium users
     * and is then shown. A dialog that is already showing makes the call return with nothing done.
     * A missing dialog is built by createExitDialog(), which starts its own load, and is then
     * shown. Example: onCreateView() has already loaded one ad, so the first showExitDialog() call
     * loads a second, which destroys and replaces the first when it arrives.
     */
    public void showExitDialog() {
        if (exitDialog!=null && !exitDialog.isShowing()) {
            if (!AppUtils.isPremiumUser(getActivity())) {
                loadDialogAd();
            }
        }else if(exitDialog!=null){
            return;
        }else{
            createExitDialog();
        }
        exitDialog.show();
    }

    /**
     * Builds a non-cancelable dialog from the dialogexit layout, so only its yes and cancel views
     * close it. Both buttons release the dialog ad the same way (pause if playback state is 1,
     * destroy, clear the field) and empty adContainer, so the next showing starts with no ad until
     * a new one loads. The listeners read exitDialog only when clicked, after the assignment at
     * the end has set it.
     */
    public void createExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View v = View.inflate(getActivity(), R.layout.dialogexit, null);
        builder.setView(v);

        RelativeLayout yes = v
                .findViewById(R.id.yes);

        RelativeLayout cancel = v
                .findViewById(R.id.cancel);
        adContainer = v.findViewById(R.id.adlayout);

        if (!AppUtils.isPremiumUser(getActivity())) {
            loadDialogAd();
        }else{
            adContainer.setVisibility(View.GONE);
        }

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (nativeAd != null) {
                    if (nativeAd.getVideoController().hasVideoContent()) {
                        if (nativeAd.getVideoController().getPlaybackState() == 1) {
                            nativeAd.getVideoController().pause();
                        }
                    }
                    nativeAd.destroy();
                    nativeAd = null;
                }
                adContainer.removeAllViews();
                exitDialog.dismiss();
                // The finish is posted to run 200 ms after dismiss() is requested, so it happens
                // after this click handler has returned.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getActivity().supportFinishAfterTransition();
                    }
                }, 200);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (nativeAd != null) {
                    if (nativeAd.getVideoController().hasVideoContent()) {
                        if (nativeAd.getVideoController().getPlaybackState() == 1) {
                            nativeAd.getVideoController().pause();
                        }
                    }
                    nativeAd.destroy();
                    nativeAd = null;
                }
                adContainer.removeAllViews();
                exitDialog.dismiss();
            }
        });
        exitDialog = builder.create();
    }
}
