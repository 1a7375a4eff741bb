/*
 * Provides a base activity that shared screens build on. It wraps its context so the application's
 * ViewPump font setup reaches inflated views. It swaps fragments into R.id.content_main with
 * slide, zoom or no animation, and starts SubActivity and UCrop for results. It keeps toolbar menu
 * items that the setVisible helpers toggle, and routes the Done menu action to whichever editor
 * fragment is showing. Ad calls go to an InterstitialAdManager obtained in onCreate.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.AdjustFrag;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.BackgroundFragment;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.CutOutImageFrag;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.FilterFragment;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.GridCollageFragment;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.InterstitialAdManager;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.PhotoGridFrag;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.SquareNoCropFrag;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.SubActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.UriUtils;
import com.yalantis.ucrop.UCrop;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.IOException;

public class BaseActivity extends AppCompatActivity {
    private InterstitialAdManager adsManager;
    /**
     * doneItem and homeItem stay null until onCreateOptionsMenu runs; until then the setVisible
     * helpers do nothing. extraItem is not assigned in this class, so it stays null unless a
     * subclass sets it.
     */
    protected MenuItem doneItem;
    protected MenuItem extraItem;
    protected MenuItem homeItem;

    /**
     * Free-style cropping lets the user change the aspect ratio. The output is scaled to at most
     * 2000 by 2000 pixels, and UCrop returns its result through the activity's onActivityResult.
     */
    private void startCrop(Activity activity, Uri source, Uri destination) {
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.black));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.black));
        options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setToolbarTitle(getString(R.string.crop));
        UCrop.of(source, destination).withMaxResultSize(2000, 2000).withOptions(options).start(activity);
    }

    public void cropImage(Activity activity, String path) {
        try {
            // If getExternalCacheDir returns null, createTempFile falls back to the default temp
            // directory. If an IOException occurs, it is printed and no crop is started.
            File file = File.createTempFile("temp", ".jpg", activity.getExternalCacheDir());
            startCrop(activity, UriUtils.getInstance().getUri(path), Uri.fromFile(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The action and any extras go to SubActivity, and the result comes back in onActivityResult
     * with requestCode. A null bundle simply adds no extras.
     */
    public void startSubActivity(String action, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.alpha, R.anim.alpha_dim);
    }

    /**
     * tag must be a fully qualified Fragment class name, because Fragment.instantiate builds the
     * new instance from it. Any fragment already under that tag is removed first, so a fresh
     * instance with the new bundle is always shown.
     */
    public void replaceFragmentSlide(String tag, String backStackName, Bundle bundle) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        fragment = Fragment.instantiate(this, tag, bundle);
        // With a back-stack name, Back pops to the previous fragment; with null, the replacement
        // is not recorded. commitAllowingStateLoss lets this run after state is saved, but the
        // change may be lost if the activity is then recreated.
        if (backStackName != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The animation arguments are enter, exit, pop-enter and pop-exit: slide in on enter,
            // slide out on pop, and none for the outgoing fragment.
            transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            transaction.replace(R.id.content_main, fragment, tag);
            transaction.addToBackStack(backStackName);
            transaction.commitAllowingStateLoss();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
        transaction.replace(R.id.content_main, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setDoneVisible(boolean visible) {
        if (this.doneItem != null) {
            this.doneItem.setVisible(visible);
        }
    }

    /**
     * Needs a support action bar, because getSupportActionBar is used without a null check.
     * Sticker mode shows the sticker title and a cross icon and hides Done; otherwise it shows the
     * given title, a back arrow and Done.
     */
    public void setToolbarState(boolean stickerMode, String title) {
        boolean doneVisible;
        if (stickerMode) {
            getSupportActionBar().setTitle(R.string.sticker);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.cross);
            doneVisible = false;
        } else {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
            doneVisible = true;
        }
        setDoneVisible(doneVisible);
    }

    /**
     * Wrapping here lets the Calligraphy interceptor installed by the application set fonts on
     * every view this activity inflates.
     */
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    /**
     * Works the same as replaceFragmentSlide, but with zoom animations on enter and pop.
     */
    public void replaceFragmentZoom(String tag, String backStackName, Bundle bundle) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        fragment = Fragment.instantiate(this, tag, bundle);
        if (backStackName != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out);
            transaction.replace(R.id.content_main, fragment, tag);
            transaction.addToBackStack(backStackName);
            transaction.commitAllowingStateLoss();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out);
        transaction.replace(R.id.content_main, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setHomeVisible(boolean visible) {
        if (this.homeItem != null) {
            this.homeItem.setVisible(visible);
        }
    }

    /**
     * Works the same as replaceFragmentSlide, but with no transition animations.
     */
    public void replaceFragment(String tag, String backStackName, Bundle bundle) {
        FragmentTransaction transaction;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
        fragment = Fragment.instantiate(this, tag, bundle);
        if (backStackName != null) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_main, fragment, tag);
            transaction.addToBackStack(backStackName);
            transaction.commitAllowingStateLoss();
            return;
        }
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setExtraVisible(boolean visible) {
        if (this.extraItem != null) {
            this.extraItem.setVisible(visible);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Until this runs, releaseAds and showAdInActivity do nothing.
        this.adsManager = InterstitialAdManager.getInstance(this);
    }

    /**
     * Returning true makes the inflated menu show. Done and Home are captured here for the
     * visibility helpers.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.doneItem = menu.findItem(R.id.actionDone);
        this.homeItem = menu.findItem(R.id.actionHome);
        setExtraVisible(true);
        return true;
    }

    /**
     * The ad manager is not released here; callers must call releaseAds themselves.
     */
    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar Up arrow acts as Back, ids other than Done go to the superclass, and Done is
        // dispatched to an editor fragment below.
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId != R.id.actionDone) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // The first matching editor fragment handles the done action.
            GridCollageFragment gridCollage = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
            FilterFragment filter = (FilterFragment) getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
            CutOutImageFrag cutOut = (CutOutImageFrag) getSupportFragmentManager().findFragmentByTag(CutOutImageFrag.class.getName());
            AdjustFrag adjust = (AdjustFrag) getSupportFragmentManager().findFragmentByTag(AdjustFrag.class.getName());
            BackgroundFragment background = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
            PhotoGridFrag photoGrid = (PhotoGridFrag) getSupportFragmentManager().findFragmentByTag(PhotoGridFrag.class.getName());
            SquareNoCropFrag squareNoCrop = (SquareNoCropFrag) getSupportFragmentManager().findFragmentByTag(SquareNoCropFrag.class.getName());
            // Checks run in this order: photo grid, square no-crop, grid collage, filter, adjust,
            // cut-out, background. Grid collage and background are chosen whenever they are found,
            // visible or not; every other fragment is chosen only while visible.
            if (photoGrid == null || !photoGrid.isVisible()) {
                if (squareNoCrop == null || !squareNoCrop.isVisible()) {
                    if (gridCollage != null) {
                        gridCollage.onSaveClick();
                    } else if (filter == null || !filter.isVisible()) {
                        if (adjust == null || !adjust.isVisible()) {
                            if (cutOut == null || !cutOut.isVisible()) {
                                if (background != null) {
                                    background.onSaveClick();
                                }
                            } else {
                                cutOut.saveResultImage();
                            }
                        } else {
                            adjust.runSave();
                        }
                    } else {
                        filter.onFilterConfirmed();
                    }
                } else {
                    squareNoCrop.onSaveClicked();
                }
            } else {
                photoGrid.saveAndShare();
            }
        }
        // Home and Done are always consumed, even when no editor fragment matched.
        return true;
    }

    public void releaseAds() {
        if (this.adsManager != null) {
            this.adsManager.release();
        }
    }

    public void showAdInActivity() {
        if (this.adsManager != null) {
            // Passes this activity to the manager so the ad can be shown over it.
            this.adsManager.showAd(this);
        }
    }
}
