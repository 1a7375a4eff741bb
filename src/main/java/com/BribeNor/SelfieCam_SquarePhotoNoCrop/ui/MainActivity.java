/*
 * Hosts the app's screens as fragments and routes navigation, image pickers and returned results
 * between them. handleMenuAction maps an action string to a fragment swap or a Matisse picker once
 * the storage check (and, for CAMERA, the camera check) passes. It stores the action in
 * pendingAction, so onRequestPermissionsResult can replay it after a grant and onActivityResult
 * can decide where picked images go. onActivityResult dispatches by request code to fragments
 * looked up by their class-name tag, and onBackPressed passes back presses to the first visible
 * fragment in a fixed order. Temp files are cleared when home is shown and when the activity
 * finishes, and ads load on create.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.Annotation;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.CameraStoragePermissions;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets.ShapedImageView;
import com.yalantis.ucrop.UCrop;

import ads.mediation.core.handler.InterstitialAdHandler;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

public class MainActivity extends BaseActivity implements InterstitialAdHandler.Listener {
    public int currentIndex = 0;
    /**
     * Bitmap source for the native filter library: each requested name is opened as a path inside
     * the app's assets. It is registered with the library in the HOME branch of handleMenuAction.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            Log.i("libCGE_java", "Loading file: " + name);
            AssetManager am = getAssets();
            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
                // A missing or unreadable asset yields null rather than an exception; the stream
                // was never opened, so nothing needs closing.
                return null;
            }
            // decodeStream returns null when the bytes are not a decodable image, so the result
            // can be null even after a successful open.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            // The stream is closed only after decoding; a close failure is ignored because the
            // bitmap is already built.
            try {
                is.close();
            } catch (IOException e) {
            }
            return bitmap;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            Log.i("libCGE_java", "Loading bitmap over, you can choose to recycle or cache");
            // The bitmap is recycled at once, so it is neither cached nor usable after this
            // callback returns.
            bmp.recycle();
        }
    };
    View parentView;
    Toolbar toolbar;
    /**
     * Passed to BackgroundFragment as SELECTED_BG by openBackgroundPicker; starts at 0.
     */
    public int selectedBackground = 0;
    private String pendingAction; // last requested action, resumed after a permission result
    public static InterstitialAdHandler adHandler;
    @Override
    public void onAdClosed() {

    }
    /**
     * Empties and then removes the image saver's temp path, but only when storage permission is
     * already held. Only direct children are deleted, and File.delete returns false rather than
     * throwing on a non-empty folder. Any exception is logged and swallowed. It reads imageSaver,
     * so onCreate must have assigned it first.
     */
    private void clearTempFiles() {
        if (CameraStoragePermissions.getInstance().checkStoragePermission(this)) {
            try {
                File tempDir = imageSaver.getTempPath();
                if (tempDir.exists()) {
                    if (tempDir.isDirectory()) {
                        File[] files = tempDir.listFiles();
                        for (File file : files) {
                            file.delete(); // delete each child
                        }
                    }
                    // The existence check comes before the directory check, so a plain file at
                    // this path is deleted here as well.
                    tempDir.delete(); // delete the folder itself
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Premium users skip this. It relies on adHandler, which onCreate assigns before
     * calling here.
     */
    private void loadAds() {
        if (!AppUtils.isPremiumUser(this) ) {
            adHandler.loadMoreApps();
            adHandler.load();

        }
    }

    /**
     * Opens the Matisse image picker for up to max images and sends the result to onActivityResult
     * under code. Only images are listed, with no preview and no original-size option, in portrait
     * only, with thumbnails at 0.85 scale loaded through Glide.
     */
    public void openMatisse(int max,boolean camera,boolean countable,int code) {
        SelectionCreator matisse = Matisse.from(this).choose(MimeType.ofImage());
        matisse.theme(R.style.Matisse_Zhihu);
        matisse.countable(countable);
        matisse.maxSelectable(max);
        matisse.originalEnable(false);
        matisse.showPreview(false);
        matisse.showSingleMediaType(true);
        matisse.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size));
        matisse.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        matisse.thumbnailScale(0.85f);
        matisse.imageEngine(new GlideEngine());
        // forResult launches the picker, so every option above has to be set before this call to
        // apply.
        matisse.forResult(code);

        // Applies the slide animation to the transition into the picker that was just started.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }

    /**
     * Forwards to the collage fragment found under its class-name tag; nothing happens if that
     * fragment has not been added.
     */
    public void applyToCollage(Annotation annotation,ShapedImageView imageView,boolean first) {
        GridCollageFragment frag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
        if (frag != null) {
            frag.replaceImageView(annotation,  imageView,first);
        }
    }

    /**
     * Records the action so the 1001 result handler can route the picks, then opens a countable
     * picker. For example, COLLAGE passes 9, allowing up to nine images. A null action opens
     * nothing.
     */
    public void startPickerForAction(String action, int maxCount, int code) {
        if (action == null)
            return;
        pendingAction = action; // record intent in case we need to restart after permission result
        openMatisse(maxCount, maxCount == 1, true, code);
    }

    /**
     * pendingAction is stored before any permission check. If checkStoragePermission or
     * checkCameraPermission returns false, onRequestPermissionsResult can then call this method
     * again with the same action after a grant. An unknown action only updates pendingAction.
     */
    public void handleMenuAction(String action) {
        if (action == null) return;
        pendingAction = action; // record current requested action

        switch (action) {
            case "HOME":
                if (CameraStoragePermissions.getInstance().checkStoragePermission(this)) {
                    replaceFragmentSlide(HomeFrag.class.getName(), null, null);
                    // Temp files from earlier edits are cleared each time home is shown.
                    clearTempFiles();

                    // The asset loader is registered again on every HOME action, not just once.
                    CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
                }
                break;
            case "NOCROP":
            case "LOOKS":
                if (CameraStoragePermissions.getInstance().checkStoragePermission(this)) {
                    // NOCROP and LOOKS share one single-image picker under code 1001;
                    // onActivityResult tells them apart by pendingAction.
                    openMatisse(1, true, false, 1001);
                }
                break;
            case "ACTION_GALLERY_CREATIONS":
                // Only the storage check runs; after a grant, the replay reaches this case again,
                // which again only checks.
                CameraStoragePermissions.getInstance().checkStoragePermission(this);
                break;
            case "CAMERA":
                // needs both storage and camera permission
                if (CameraStoragePermissions.getInstance().checkStoragePermission(this)) {
                    // The camera check is reached only after storage passes. If it starts a
                    // request, the grant replays CAMERA, which checks storage again first.
                    if (CameraStoragePermissions.getInstance().checkCameraPermission(this)) {
                        replaceFragmentSlide(CameraFrag.class.getName(), HomeFrag.class.getName(), null);
                    }
                }
                break;
            case "COLLAGE":
                if (CameraStoragePermissions.getInstance().checkStoragePermission(this)) {
                    // Goes through startPickerForAction, which sets pendingAction to the same
                    // value again and allows nine images.
                    startPickerForAction(action, 9, 1001);
                }
                break;
            case "CUTCUTOUT":
                if (CameraStoragePermissions.getInstance().checkStoragePermission(this)) {
                    // One image is picked under 1001, and onActivityResult routes it by
                    // pendingAction.
                    openMatisse(1, false, true, 1001);
                }
                break;
        }
    }

    /**
     * A null path is ignored; otherwise the no-crop screen opens with arguments built from the
     * path.
     */
    public void showSquareNoCrop(String path) {
        if (path != null)
            replaceFragmentSlide(SquareNoCropFrag.class.getName(), HomeFrag.class.getName(), SquareNoCropFrag.createArgs(path));
    }

    public void setToolbarTitle(String title) {
        // toolbar is filled by ButterKnife.bind in onCreate, so a call before that hits a null
        // field.
        toolbar.setTitle(title);
    }

    /**
     * Opens the background screen with the image string and the current selectedBackground index.
     */
    public void openBackgroundPicker(String images) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES", images);
        bundle.putInt("SELECTED_BG", selectedBackground);
        replaceFragmentZoom(BackgroundFragment.class.getName(), CutOutImageFrag.class.getName(), bundle);
    }

    /**
     * Result 20122 is forwarded to every listed fragment whose isVisible() returns true, so more than one
     * can receive it. All other codes are handled only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20122 is passed on unchanged to each visible fragment, in this order. A non-OK
        // 20122 result falls into the else branch, where no case matches, so it is dropped.
        if (requestCode == 20122 && resultCode == RESULT_OK){
            HomeFrag homeFrag = (HomeFrag) getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
            if (homeFrag != null && homeFrag.isVisible()) {
                homeFrag.onActivityResult(requestCode, resultCode, data);
            }
            SquareNoCropFrag squareNoCropFrag = (SquareNoCropFrag) getSupportFragmentManager().findFragmentByTag(SquareNoCropFrag.class.getName());
            if (squareNoCropFrag != null && squareNoCropFrag.isVisible()) {
                squareNoCropFrag.onActivityResult(requestCode, resultCode, data);
            }
            PhotoGridFrag photoGridFrag = (PhotoGridFrag) getSupportFragmentManager().findFragmentByTag(PhotoGridFrag.class.getName());
            if (photoGridFrag != null && photoGridFrag.isVisible()) {
                photoGridFrag.onActivityResult(requestCode, resultCode, data);
            }

            GridCollageFragment collageFrag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
            if (collageFrag != null && collageFrag.isVisible()) {
                collageFrag.onActivityResult(requestCode, resultCode, data);
            }

            CameraFrag cameraFrag = (CameraFrag) getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
            if (cameraFrag != null && cameraFrag.isVisible()) {
                cameraFrag.onActivityResult(requestCode, resultCode, data);
            }
            FilterFragment filterFrag = (FilterFragment) getSupportFragmentManager().findFragmentByTag(FilterFragment.class.getName());
            if (filterFrag != null && filterFrag.isVisible()) {
                filterFrag.onActivityResult(requestCode, resultCode, data);
            }
        }else {

            // 1001 is the shared picker code. Where the images go depends on pendingAction as last
            // set by handleMenuAction or startPickerForAction.
            if (requestCode == 1001 && resultCode == RESULT_OK) {
                List<Uri> path = Matisse.obtainResult(data);
                ArrayList<String> images = new ArrayList<>();
                for (Uri u : path) {
                    // Each Uri is resolved to a file path, with .jpg passed as the suffix
                    // argument; the list keeps the picker's order.
                    images.add(imageSaver.getRealPathFromUri(this, u, ".jpg"));
                }
                // An empty selection changes nothing.
                if (images.size() <= 0) return;
                if (pendingAction.equals("NOCROP")) {
                    showSquareNoCrop(images.get(0));
                }else if (pendingAction.equals("LOOKS")) {
                    // For LOOKS, an existing photo grid only swaps its selected photo. A new grid
                    // with all the picked images opens only when none is found.
                    PhotoGridFrag frag = (PhotoGridFrag) getSupportFragmentManager().findFragmentByTag(PhotoGridFrag.class.getName());
                    if (frag != null) {
                        frag.replaceSelectedPhoto(images.get(0));
                        return;
                    }
                    if (pendingAction.equals("LOOKS")) {

                        replaceFragmentSlide(PhotoGridFrag.class.getName(), HomeFrag.class.getName(), PhotoGridFrag.createArguments(images, true));


                    }
                } else if (pendingAction.equals("COLLAGE")) {
                    // COLLAGE hands the whole list, up to nine paths, to the collage screen.
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("SELECTED_IMAGES", images);
                    replaceFragmentSlide(GridCollageFragment.class.getName(), HomeFrag.class.getName(), bundle);

                } else if (pendingAction.equals("CUTCUTOUT")) {
                    Bundle bundle = new Bundle();
                    // Only the first path is passed, as a single string, under the same key name
                    // the collage uses for a list.
                    bundle.putString("SELECTED_IMAGES", images.get(0));
                    replaceFragmentSlide(CutOutImageFrag.class.getName(), HomeFrag.class.getName(), bundle);

                }
            } else if (requestCode == 202 && resultCode == RESULT_OK && cameraUri != null) {
                // For 202 the path is resolved from cameraUri. When that yields null, a path is
                // read from the result extras instead, and any failure there is logged and leaves
                // path null.
                String path = imageSaver.getRealPathFromUri(this, cameraUri, ".jpg");
                if (path == null) {
                    try {
                        path = data.getExtras().getStringArrayList("key_captured_image_path").get(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (path != null) showSquareNoCrop(path);
                // Cleared after use, so a later 202 result without a fresh Uri fails the cameraUri
                // != null test and is skipped.
                cameraUri = null;
            } else if (requestCode == 201 && resultCode == RESULT_OK) {
                // For 201 the path is resolved from the returned Intent itself.
                String path = imageSaver.getPathFromIntent(this, data);
                if (path != null)
                    showSquareNoCrop(path);
            } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                // After a uCrop result, the no-crop screen takes precedence over the photo grid
                // when both have been added. Visibility is not checked here.
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    SquareNoCropFrag squareNoCropFrag = (SquareNoCropFrag) getSupportFragmentManager().findFragmentByTag(SquareNoCropFrag.class.getName());
                    PhotoGridFrag photoGridFrag = (PhotoGridFrag) getSupportFragmentManager().findFragmentByTag(PhotoGridFrag.class.getName());
                    if (squareNoCropFrag != null) {

                        squareNoCropFrag.replacePhoto(resultUri.getPath());
                    } else if (photoGridFrag != null) {
                        photoGridFrag.replaceSelectedPhoto(resultUri.getPath());
                    }
                }
            } else if (requestCode == 24 && resultCode == RESULT_OK) {
                // 24: the first pick becomes the collage's image path. If a background screen
                // exists, the pick is also used there, so both fragments receive it when both are
                // present.
                List<Uri> path = Matisse.obtainResult(data);
                ArrayList<String> images = new ArrayList<>();
                for (Uri u : path) {
                    images.add(imageSaver.getRealPathFromUri(this, u, ".jpg"));
                }
                if (images.size() > 0) {
                    GridCollageFragment frag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
                    if (frag != null) {
                        frag.setImagePath(images.get(0));
                    }
                    // BackgroundFragment's "add" asks under the same code: the pick becomes a sticker.
                    BackgroundFragment bg = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
                    if (bg != null) bg.addCollageSticker(1, 0, images.get(0));
                }
            } else if (requestCode == 27 && resultCode == RESULT_OK) {
                // 27: the first pick is loaded as the background in each of the collage and
                // background screens that exist.
                List<Uri> path = Matisse.obtainResult(data);
                ArrayList<String> images = new ArrayList<>();
                for (Uri u : path) {
                    images.add(imageSaver.getRealPathFromUri(this, u, ".jpg"));
                }
                if (images.size() > 0) {
                    GridCollageFragment frag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
                    if (frag != null) {
                        frag.loadBackground(images.get(0));
                    }
                    BackgroundFragment bg = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
                    if (bg != null) {
                        bg.loadBackground(images.get(0));
                    }
                }
            } else if (requestCode == 30 && resultCode == RESULT_OK) {

                // 30 and 25 read a single Uri from data.getData rather than a Matisse list.
                String path = imageSaver.getRealPathFromUri(this, data.getData(), ".jpg");
                GridCollageFragment frag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
                if (frag != null) {
                    frag.replaceSticker(path);
                }

            } else if (requestCode == 28 && resultCode == RESULT_OK) {

                // 28 adds the first pick as a new sticker, whereas 30 and 31 replace the current
                // one.
                List<Uri> path = Matisse.obtainResult(data);
                ArrayList<String> images = new ArrayList<>();
                for (Uri u : path) {
                    images.add(imageSaver.getRealPathFromUri(this, u, ".jpg"));
                }
                if (images.size() > 0) {
                    GridCollageFragment frag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
                    if (frag != null)
                        frag.addSticker(images.get(0));
                }

            } else if (requestCode == 34 && resultCode == RESULT_OK) {
                List<Uri> path = Matisse.obtainResult(data);
                ArrayList<String> images = new ArrayList<>();
                for (Uri u : path) {
                    images.add(imageSaver.getRealPathFromUri(this, u, ".jpg"));
                }
                if (images.size() > 0) {

                    CutOutImageFrag frag = (CutOutImageFrag) getSupportFragmentManager().findFragmentByTag(CutOutImageFrag.class.getName());
                }
            } else if (requestCode == 25 && resultCode == RESULT_OK) {
                String path = imageSaver.getRealPathFromUri(this, data.getData(), ".jpg");
                GridCollageFragment frag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
                if (frag != null)
                    frag.setImagePath(path);
            } else if (requestCode == 26 && resultCode == RESULT_OK) {
                // 26 and 31 take a ready-made path from the PATH extra; a missing bundle or key
                // returns with no change.
                if (data.getExtras() == null)
                    return;
                if (!data.getExtras().containsKey("PATH"))
                    return;
                String path = (String) data.getExtras().get("PATH");
                GridCollageFragment frag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
                if (frag != null)
                    frag.setImagePath(path);
            } else if (requestCode == 31 && resultCode == RESULT_OK) {
                if (data.getExtras() == null)
                    return;
                if (!data.getExtras().containsKey("PATH"))
                    return;
                String path = (String) data.getExtras().get("PATH");
                GridCollageFragment frag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
                if (frag != null) {
                    frag.replaceSticker(path);
                }
            }
        }
    }

    /**
     * The Uri read by the 202 result; it is reset to null after each handled 202.
     */
    private Uri cameraUri;
    /**
     * Singleton assigned in onCreate. clearTempFiles and onActivityResult both read it, so both
     * depend on onCreate having run.
     */
    private NoCropImageUtils imageSaver;

    /**
     * The first fragment in this order whose isVisible() returns true consumes back: home, square no-crop,
     * photo grid, camera, cut-out, background, collage. The default back behaviour runs only when
     * none matched.
     */
    @Override
    public void onBackPressed() {
        CameraFrag cameraFrag = (CameraFrag) getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());

        HomeFrag homeFrag = (HomeFrag) getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
        SquareNoCropFrag squareNoCropFrag = (SquareNoCropFrag) getSupportFragmentManager().findFragmentByTag(SquareNoCropFrag.class.getName());
        PhotoGridFrag photoGridFrag = (PhotoGridFrag) getSupportFragmentManager().findFragmentByTag(PhotoGridFrag.class.getName());
        GridCollageFragment collageFrag = (GridCollageFragment) getSupportFragmentManager().findFragmentByTag(GridCollageFragment.class.getName());
        CutOutImageFrag cutOutFrag = (CutOutImageFrag) getSupportFragmentManager().findFragmentByTag(CutOutImageFrag.class.getName());
        BackgroundFragment backgroundFrag = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag(BackgroundFragment.class.getName());
        if (homeFrag != null && homeFrag.isVisible()) {
            homeFrag.showExitDialog();
        } else if (squareNoCropFrag != null && squareNoCropFrag.isVisible()) {
            squareNoCropFrag.onExitRequested();
        } else if (photoGridFrag != null && photoGridFrag.isVisible()) {
            photoGridFrag.onExitRequested();
        } else if (cameraFrag != null && cameraFrag.isVisible()) {
            cameraFrag.closePanel();
        } else if (cutOutFrag != null && cutOutFrag.isVisible()) {
            cutOutFrag.finishHost();
        }else if (backgroundFrag != null && backgroundFrag.isVisible()) {
            backgroundFrag.handleBack();
        }  else if (collageFrag != null && collageFrag.isVisible()) {
            collageFrag.onBackPressed();

        } else {
            super.onBackPressed();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before handleMenuAction and loadAds run. The field is static,
        // so the most recently created activity's request replaces any earlier one.
        adHandler = new InterstitialAdHandler(this, this);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // toolbar is non-null here only because ButterKnife.bind ran on the line before. The bar
        // is then hidden until showActionBar is called.
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();

        AppUtils.getInstance();

        // This must come before handleMenuAction("HOME"), because its clearTempFiles call reads
        // imageSaver.
        imageSaver = NoCropImageUtils.getInstance();

        // Shows home at start. If storage permission is missing, pendingAction stays HOME and a
        // later grant replays it.
        handleMenuAction("HOME");

        loadAds();
    }

    @Override
    protected void onDestroy() {
        releaseAds();
        super.onDestroy();

    }

    @Override
    protected void onPause() {

        super.onPause();
        // Temp files are cleared only when the activity is really finishing, not on every pause
        // such as when a picker opens.
        if (isFinishing()) {
            clearTempFiles();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101, 102 and 103 all replay pendingAction when the first requested permission was
        // granted. A denial or an empty result leaves the action pending with nothing rerun, and
        // other codes are ignored.
        switch (requestCode) {
            case 101:
            case 102:
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resume action if action-dependent permission was pending
                    if (pendingAction != null) {
                        handleMenuAction(pendingAction);
                    }
                }
                break;
        }
    }

    public void emptyTempDirectory() {
        // Delegates to the utility's own deleteFiles on its temp directory, without the permission
        // check that clearTempFiles makes.
        NoCropImageUtils.getInstance().deleteFiles(NoCropImageUtils.getInstance().getTempDirectory());
    }

    public void hideActionBar() {
        getSupportActionBar().hide();
    }

    public void showActionBar() {
        getSupportActionBar().show();
        // Reverses hideActionBar and also turns on the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
