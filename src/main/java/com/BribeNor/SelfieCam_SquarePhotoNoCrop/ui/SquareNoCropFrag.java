/*
 * Shows one photo uncropped on a square canvas whose background is a blurred or mosaic copy of the
 * photo, a chosen pattern, or a gradient, with filters, flips, rotations, masks, shadow or
 * feather, stickers and text on top. The photo is decoded into originalBitmap. Filters always
 * restart from originalBitmap on a worker thread and hand the result back through tempBitmap.
 * filteredBitmap holds the committed image and currentBitmap the shown, possibly uncommitted one.
 * baseBitmap feeds the background blur and mosaic. Bottom panels are swapped by sliding one out
 * and letting the slide-out's end callback, steered by pendingAction, slide the next one in.
 * Saving captures the square layout, may add a watermark, writes a JPEG and opens the share
 * screen.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.BackgroundAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.FilterAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.MaskAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter.FilterItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter.FilterList;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.BitmapBlur;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.ScaleRotateTouchListener;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.StickerCatalog;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener.TouchCallback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.OverlayItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.IndexedCallback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;

import java.io.File;
import java.io.IOException;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;

import org.wysaid.common.SharedContext;
import org.wysaid.nativePort.CGEImageHandler;

/**
 * Extends the sticker and text base fragment and uses its inherited stickerView, text and sticker
 * containers, tab icons, title and ivAddSticker fields.
 */
public class SquareNoCropFrag extends StickerParentFrag
{
    private FilterAdapter filterAdapter;
    private BackgroundAdapter backgroundAdapter;
    private BackgroundAdapter gradientAdapter;
    private MaskAdapter maskAdapter;
    /**
     * Read from the "path" argument in onCreate; when it is null, onViewCreated shows a toast and
     * leaves the screen before anything is decoded.
     */
    String imagePath;

    /**
     * The bitmap on screen, including flips, rotations and brightness or contrast results that no
     * OK button has committed yet.
     */
    public Bitmap currentBitmap;
    /**
     * The committed image. The brightness and contrast sliders always start from it, and each
     * cancel button restores currentBitmap to it.
     */
    Bitmap filteredBitmap;
    /**
     * The decoded photo. Each filter run starts from it, and the crop button saves it, so earlier
     * edits are not carried into either.
     */
    Bitmap originalBitmap;
    /**
     * Source for the background blur and mosaic. It is the photo until a pattern or gradient is
     * picked, and then it is that resource bitmap.
     */
    Bitmap baseBitmap;
    Bitmap backgroundBitmap;
    /**
     * Written by filterTask on its worker thread and read by filterDone on the UI thread.
     */
    Bitmap tempBitmap;
    LinearLayout commonLayout, backgroundLayout, stickerLayout, filterLayout, textLayout, resetLayout, blurLayout,
            mosaicLayout, gradientLayout, shadowLayout, featherLayout, frameMasklayout;
    RelativeLayout imageLayout,bottom1Layout,rotationLayout,tfilterLayout,adLayout;
    private FilterItem currentFilter;


    ImageView mGridLine, image,maskimage,backgroundImage, saveView;
    // editMode: 1 = blurred background, 2 = mosaic background
    // shadowMode: 0 = plain, 1 = shadow, 2 = feather
    // pendingAction: panel to slide in once the current one has slid out
    int editMode = 0, shadowMode = 0, pendingAction = 0 ;

    View horizontalEditor;
    RecyclerView rvBgs, rvFilter, rvGradient, rvFrames;
    SeekBar seekBar,contrastSeek,brightSeek;
    TextView tvSaved;
    AlertDialog savingDialog=null,exitDialog=null;
    Bitmap watermarkBitmap = null;
    TextView purchaseFilter;
    ImageView ivWatermark;
    /**
     * Cleared by a watch-ads or purchase result for the watermark. saveImage stamps the watermark
     * only while this is true and the user is not premium.
     */
    boolean showWatermark = true;
    private boolean isRotating;
    View progressBar;
    /**
     * Both helpers are process-wide instances taken in onCreate.
     */
    private NoCropImageUtils imageHelper;
    private AppUtils screenHelper;
    /**
     * previewBitmap is a radius-15 blur of the photo made once in onViewCreated and used as the
     * fill cut by each mask. textBitmap holds the latest capture of the square layout for the text
     * editor and is recycled before each new capture.
     */
    private Bitmap previewBitmap = null,textBitmap;
    private Handler rotationHandler;
    private Runnable rotationStop = new Runnable() {
        @Override
        public void run() {
            isRotating=false;
        }
    };
    /**
     * Moves, scales and rotates the image view itself rather than its bitmap, which is why reset
     * sets the view's scale, translation and rotation back.
     */
    ScaleRotateTouchListener touchListener;

    /**
     * Shared by three seek bars. The bar is told apart by identity, and only the brightness and
     * contrast branches reach the code that replaces currentBitmap.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Falls back to the shown bitmap, although every branch that reaches the assignment
            // below replaces it.
            Bitmap newBitmap = currentBitmap;
            if (seekBar == brightSeek) {
                // Brightness and contrast each start from filteredBitmap, not from the other
                // slider's output. So with contrast moved to 0 and then brightness to 60, the
                // screen shows only the brightness change on filteredBitmap.
                newBitmap = adjustBrightness(filteredBitmap, progress);
            } else if (seekBar == contrastSeek) {
                newBitmap = adjustContrast(filteredBitmap, progress);
            } else if (seekBar == SquareNoCropFrag.this.seekBar) {
                // A strength of 0 is not used. The bar is moved to 2 and the effect is drawn at 2
                // instead.
                if (progress == 0) {
                    SquareNoCropFrag.this.seekBar.setProgress(2);
                    if (editMode == 1) {
                        fadeToBitmap(getActivity(),backgroundImage,BitmapBlur.blurBitmap(getActivity(),baseBitmap, 2));
                    } else if (editMode == 2) {
                        // Pixelation runs off the UI thread, and the background cross-fades to the
                        // result only when the callback arrives.
                        pixelate(baseBitmap, 2, new Callback() {
                            @Override
                            public void onResult(Object bitmap) {
                                fadeToBitmap(getActivity(),backgroundImage, (Bitmap) bitmap);
                            }
                        });
                    }
                } else if (editMode == 1) {
                    fadeToBitmap(getActivity(),backgroundImage,BitmapBlur.blurBitmap(getActivity(),baseBitmap, progress));
                } else if (editMode == 2) {
                    // Resolution is progress plus 20, so the 0..25 bar gives 22..45 after the
                    // 0-to-2 bump. While an earlier pixelate is still running, pixelate drops the
                    // call, so a fast drag renders only some of the values.
                    pixelate(baseBitmap, progress, new Callback() {
                        @Override
                        public void onResult(Object bitmap) {

                            fadeToBitmap(getActivity(),backgroundImage, (Bitmap) bitmap);
                        }
                    });
                }
                // The main seek bar only restyles backgroundImage. The photo bitmaps stay as they
                // are.
                return;
            } else {
                // Any other seek bar leaves the image unchanged.
                return;
            }
            // Not committed: a cancel restores filteredBitmap, and an OK copies this into it.
            currentBitmap = newBitmap;
            image.setImageBitmap(currentBitmap);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    private Runnable filterTask = new Runnable() {
        // One run at a time, each reading currentFilter when it starts, and tempBitmap only ever
        // holds a finished result, so the last result shown is of the last filter chosen.
        @Override
        public synchronized void run() {
            // The fragment may have been detached while the thread waited on the synchronized
            // lock. It then stops before touching the bitmaps or the activity.
            if (getActivity() == null)
                return;
            // Always filters originalBitmap, so a flip or rotation held in filteredBitmap is
            // replaced by the newly filtered original.
            // Runs off the UI thread; the result goes to filterDone through the shared tempBitmap
            // field.
            tempBitmap = applyCgeFilter(currentFilter.getConfig(),originalBitmap);
            // UI work must run on the main thread, so the result is shown by filterDone.
            getActivity().runOnUiThread(filterDone);
        }
    };
    /**
     * Hides the spinner and installs the new filtered bitmap. A null result leaves the previous
     * image and bitmaps untouched.
     */
    private Runnable filterDone = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }
            progressBar.setVisibility(View.GONE);

            if (tempBitmap != null) {
                filteredBitmap = tempBitmap;
                // Both bitmaps become the bare filtered result, so any uncommitted flip or
                // brightness change is dropped here.
                currentBitmap = filteredBitmap;

                // The shadow and feather versions are only shown. currentBitmap and filteredBitmap
                // keep the plain filtered bitmap, so those effects come back from the filtered
                // image on every rerun.
                if (shadowMode == 0) {
                    image.setImageBitmap(filteredBitmap);
                } else if (shadowMode == 1) {
                    applyShadow(filteredBitmap);
                } else if (shadowMode == 2) {
                    fadeToBitmap(getActivity(), image, applyFeather(filteredBitmap));
                }
            }
        }
    };

    /**
     * Every listed view goes to the same clickListener, which switches on the view id. Other
     * buttons get the listener in onViewCreated.
     */
    private void bindClicks() {
        resetLayout.setOnClickListener(clickListener);
        blurLayout.setOnClickListener(clickListener);
        mosaicLayout.setOnClickListener(clickListener);
        gradientLayout.setOnClickListener(clickListener);
        shadowLayout.setOnClickListener(clickListener);
        featherLayout.setOnClickListener(clickListener);
        commonLayout.setOnClickListener(clickListener);
        backgroundLayout.setOnClickListener(clickListener);
        stickerLayout.setOnClickListener(clickListener);
        filterLayout.setOnClickListener(clickListener);
        textLayout.setOnClickListener(clickListener);
        frameMasklayout.setOnClickListener(clickListener);
        saveView.setOnClickListener(clickListener);

    }

    /**
     * The key "path" must match the one read back in onCreate.
     */
    public static Bundle createArgs(String imagePath) {
        Bundle args = new Bundle();
        args.putString("path", imagePath);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before any view exists, so only non-view state is set up here.
        super.onCreate(savedInstanceState);
        imageHelper = NoCropImageUtils.getInstance();
        screenHelper = AppUtils.getInstance();
        rotationHandler=new Handler();
        // Expects the bundle built by createArgs. A fragment created without arguments fails on
        // this line.
        imagePath = getArguments().getString("path");
        // The first entry of the shared FilterList array is changed in place, so its intensity and
        // free flag stay set for every other user of that array.
        currentFilter = FilterList.items[0];
        currentFilter.intensity=1F;
        currentFilter.setFree(true);
        touchListener = new ScaleRotateTouchListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is cast to BaseActivity, so this fragment can only live inside one.
        title = getString(R.string.noCrop);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(title);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).setDoneVisible(true);
        ((BaseActivity) getActivity()).setHomeVisible(false);
        View root = inflater.inflate(R.layout.frag_square_nocrop, container, false);
        // Fills the view fields that are never looked up with findViewById here, such as
        // ivWatermark, so it has to run before ivWatermark gets its listener below.
        ButterKnife.bind(this, root);
        if(!AppUtils.isPremiumUser(getActivity()))
        {
            showWatermark = true;
        }
        else
        {
            showWatermark =false;
        }

        ivWatermark.setOnClickListener(clickListener);
        return root;
    }

    /**
     * Uses request code 20121, which the watermark button shares. onActivityResult tells the two
     * apart through the returned "from" extra.
     */
    private void openFilterPurchase() {
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "Filter");
        intent.putExtra("path", "");
        startActivityForResult(intent, 20121);
    }

    /**
     * The purchase badge is visible only when setFilter picked a paid filter for a non-premium
     * user. Saving then opens the purchase screen instead.
     */
    private void saveOrPurchase() {
        if (purchaseFilter.getVisibility() == View.VISIBLE &&
                !AppUtils.isPremiumUser(getActivity())) {
            openFilterPurchase();
        } else
            saveImage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20121) {
            // -1 is Activity.RESULT_OK. A cancelled purchase screen changes nothing.
            if (resultCode == -1) {
                if (data == null)
                    return;
                Bundle bundle = data.getExtras();
                String value = bundle.getString("value");
                String from = bundle.getString("from");
                // Watching an ad unlocks only the feature that asked, watermark or filter. A
                // purchase re-checks premium status and hides both the watermark and the filter
                // badge.
                if (value.equals("watchAds")) {
                    if (from.equals("Watermark")) {
                        showWatermark = false;
                        ivWatermark.setAnimation(null);
                        ivWatermark.setVisibility(View.GONE);
                    }
                    if (from.equals("Filter")) {
                        purchaseFilter.setVisibility(View.GONE);
                    }
                }
                if (value.equals("purchase")) {
                    if (AppUtils.isPremiumUser(getActivity())) {
                        showWatermark = false;
                        ivWatermark.setAnimation(null);
                        ivWatermark.setVisibility(View.GONE);
                        purchaseFilter.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Captures the square layout as it is drawn on screen, so the background, the transformed
     * photo, the mask and the stickers all end up in the file.
     */
    private void saveImage() {
        Bitmap result = null;
        try {
            imageLayout.setDrawingCacheEnabled(true);
            result = Bitmap.createBitmap(imageLayout.getDrawingCache());
            imageLayout.setDrawingCacheEnabled(false);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // The drawing cache can fail on large views. If it does, the layout is drawn into a fresh
        // ARGB_8888 bitmap of its own size.
        if (result == null) {
            try {
                result = Bitmap.createBitmap(imageLayout.getWidth(), imageLayout.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                imageLayout.draw(canvas);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
        // Free users get the logo watermark unless an ad unlocked its removal.
        if (!AppUtils.isPremiumUser(getActivity()) && showWatermark) {
            result = AppUtils.drawWatermark(getActivity(), result, watermarkBitmap);
        }

        showSavingDialog();
        String path = imageHelper.createImageFile(getActivity(), ".jpg").getPath();
        imageHelper.saveJpegToFile(result, path);
        // The capture is recycled once written, so it must not be used after this line.
        result.recycle();

        if (path != null) {
            imageHelper.scanMediaFile(getActivity(), path);
            // Waits one second before closing the dialog and opening the share screen, passing the
            // saved file under "filenew". The activity's ad is shown after that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissSavingDialog();
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    intent.putExtra("filenew", path);
                    startActivity(intent);
                    ((BaseActivity) getActivity()).showAdInActivity();
                }
            }, 1000L);
        }

    }

    /**
     * Needs savingDialog and adLayout to exist, which initSavingDialog sets up.
     */
    public void dismissSavingDialog() {
        adLayout.removeAllViews();
        savingDialog.dismiss();
    }

    private Bitmap applyCgeFilter(String conf,Bitmap bitmap)
    {
        // All handler work sits between makeCurrent() and release(); new handler calls belong
        // inside that span.
        SharedContext context = SharedContext.create();
        // The GL context is made current on the calling thread, which for filters is filterTask's
        // worker thread.
        context.makeCurrent();
        CGEImageHandler handler = new CGEImageHandler();
        handler.initWithBitmap(bitmap);
        handler.setFilterWithConfig(conf);
        // Intensity is fixed at 0.8 here, whatever intensity the chosen FilterItem holds.
        handler.setFilterIntensity(0.8f);
        handler.processFilters();
        Bitmap result = handler.getResultBitmap();
        context.release();
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no path there is nothing to edit, so the fragment pops itself and skips all setup.
        if(imagePath==null)
        {
            Toast.makeText(getActivity(),"Image Not Found",Toast.LENGTH_SHORT).show();
            getParentFragmentManager().popBackStack();
            return;
        }
        // Free users get the dialog now. Premium users have it built on first use by
        // showSavingDialog.
        if (!AppUtils.isPremiumUser(getActivity())) initSavingDialog();

        ivAddSticker.setVisibility(View.GONE);

        rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is kept across view recreations when it already exists. The filter adapter
        // below is rebuilt every time.
        if (backgroundAdapter == null)
            backgroundAdapter = new BackgroundAdapter(getActivity(), StickerCatalog.bigStickerIds, new Callback() {
                @Override
                public void onResult(Object object) {
                    int resId = (int) object;
                    backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId);
                    // A picked pattern becomes baseBitmap, so later blur and mosaic work on the
                    // pattern rather than the photo. It is shown unblurred.
                    baseBitmap=backgroundBitmap;
                    fadeToBitmap(getActivity(),backgroundImage, backgroundBitmap);
                }
            });
        rvBgs.setAdapter(backgroundAdapter);
        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (maskAdapter== null)
            maskAdapter =new MaskAdapter(getActivity(), OverlayItem.getMasks(), new IndexedCallback() {
                @Override
                public void onResult(Object object,int index) {
                    // Decodes the tapped mask shape, fills previewBitmap out to the shape's size,
                    // cuts the shape's opaque area away and cross-fades the result into maskimage.
                    Bitmap original=BitmapFactory.decodeResource(getResources(),OverlayItem.getMasks().get(index).shapeRes);
                    Bitmap first=imageHelper.resizeToFill(previewBitmap,original.getWidth(),original.getHeight());
                    Bitmap masked=applyMask(first,original);
                    fadeToBitmap(getActivity(),maskimage,masked);
                }
            });
        rvFrames.setAdapter(maskAdapter);
        rvGradient.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (gradientAdapter==null)
            gradientAdapter=new BackgroundAdapter(getActivity(), StickerCatalog.gridStickerIds, new Callback() {
                @Override
                public void onResult(Object object) {
                    int resId = (int) object;
                    backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId);
                    baseBitmap=backgroundBitmap;
                    fadeToBitmap(getActivity(),backgroundImage, backgroundBitmap);
                }
            });
        rvGradient.setAdapter(gradientAdapter);
        rvFilter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new FilterAdapter(getActivity(), progressBar, true, FilterList.items, new Callback() {
            @Override
            public void onResult(Object object) {
                FilterItem f = (FilterItem) object;
                setFilter(f);
            }
        });
        rvFilter.setAdapter(filterAdapter);
        imageLayout = view.findViewById(R.id.imagelayout);
        backgroundImage=view.findViewById(R.id.backgroundimage);
        // The canvas side is the screen width minus 10 dp. On a 1080-pixel-wide screen at density
        // 3 that is 1080 - 30 = 1050 pixels square.
        DisplayMetrics metrics = screenHelper.getDisplayMetrics(getActivity());
        final int padding = screenHelper.dipToPixels(getActivity(), 10f);
        final int screenWidth = metrics.widthPixels - padding;
        final Point square = new Point(screenWidth, screenWidth);
        // Posted so it runs after the first layout pass, when imageLayout has layout params to
        // change.
        imageLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams lParam = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
                lParam.height = square.y;
                lParam.width = square.x;
                imageLayout.setLayoutParams(lParam);
                if (!AppUtils.isPremiumUser(getActivity())) {
                    if (showWatermark) {
                        // The watermark is built to the canvas width, so it matches the size of
                        // the saved capture.
                        watermarkBitmap = NoCropImageUtils.createAppLogo(getActivity(), square.x, 1f);
                        ivWatermark.setImageBitmap(watermarkBitmap);
                        ivWatermark.setAnimation(null);
                        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.scale);
                        ivWatermark.startAnimation(myAnim);
                        ivWatermark.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mGridLine.setVisibility(View.GONE);
        // All three working bitmaps start as the same object, so nothing differs until a filter,
        // flip or background choice replaces one of them.
        originalBitmap = imageHelper.decodeScaledWithExif(imagePath, 2000, 2000);
        filteredBitmap=originalBitmap;
        baseBitmap=filteredBitmap;
        image = view.findViewById(R.id.image);
        commonLayout = view.findViewById(R.id.commonlayout);
        backgroundLayout = view.findViewById(R.id.backgroundlayout);
        stickerLayout = view.findViewById(R.id.stickerlayout);
        filterLayout = view.findViewById(R.id.filterlayout);
        textLayout = view.findViewById(R.id.textlayout);
        resetLayout = view.findViewById(R.id.resetlayout);
        blurLayout = view.findViewById(R.id.blurlayout);
        mosaicLayout = view.findViewById(R.id.mosaiclayout);
        gradientLayout = view.findViewById(R.id.gradientlayout);
        shadowLayout = view.findViewById(R.id.shadowlayout);
        featherLayout = view.findViewById(R.id.featherlayout);

        horizontalEditor = view.findViewById(R.id.horizontaleditor);
        view.findViewById(R.id.cancel2).setOnClickListener(clickListener);
        saveView = view.findViewById(R.id.save);
        seekBar = view.findViewById(R.id.seekbar);
        image.setImageBitmap(originalBitmap);
        image.setOnTouchListener(touchListener);
        contrastSeek = view.findViewById(R.id.contrastseek);
        brightSeek = view.findViewById(R.id.brightseek);
        tfilterLayout = view.findViewById(R.id.tfilterlayout);
        view.findViewById(R.id.filterok).setOnClickListener(clickListener);
        view.findViewById(R.id.filtercancel).setOnClickListener(clickListener);
        bottom1Layout=view.findViewById(R.id.bottom1layout);
        rotationLayout=view.findViewById(R.id.rotationlayout);
        view.findViewById(R.id.leftrotation).setOnClickListener(clickListener);
        view.findViewById(R.id.rightrotation).setOnClickListener(clickListener);
        view.findViewById(R.id.horizontalrotation).setOnClickListener(clickListener);
        view.findViewById(R.id.verticalrotation).setOnClickListener(clickListener);
        view.findViewById(R.id.rotationcancel).setOnClickListener(clickListener);
        filterLayout=view.findViewById(R.id.filterlayout);
        filterLayout.setOnClickListener(clickListener);
        view.findViewById(R.id.rotationok).setOnClickListener(clickListener);
        view.findViewById(R.id.tool).setOnClickListener(clickListener);
        view.findViewById(R.id.crop).setOnClickListener(clickListener);
        view.findViewById(R.id.tfilter).setOnClickListener(clickListener);
        view.findViewById(R.id.rotation).setOnClickListener(clickListener);

        // The sliders' starting value of 40 is set before their listener, so it does not change
        // the photo. Only later moves apply brightness or contrast.
        currentBitmap = originalBitmap;
        // Both sliders run 0..127. For contrast, 64 gives a factor of 1.0, 0 gives 0.5 and 127
        // gives about 1.49. For brightness, 40 adds 40 to each channel.
        contrastSeek.setMax(127);
        brightSeek.setMax(127);
        contrastSeek.setProgress(40);
        brightSeek.setProgress(40);
        contrastSeek.setOnSeekBarChangeListener(seekListener);
        brightSeek.setOnSeekBarChangeListener(seekListener);

        // Blurred at radius 15 once. Later background changes do not update the mask fill.
        previewBitmap=BitmapBlur.blurBitmap(getActivity(),baseBitmap, 15);
        bindClicks();
        // The screen opens in blur mode: the seek bar runs 0..25 starting at 15, and the
        // background shows a radius-15 blur of the photo.
        hideSubTools();
        horizontalEditor.setVisibility(View.VISIBLE);
        seekBar.setMax(25);
        seekBar.setProgress(15);
        editMode = 1;
        seekBar.setVisibility(View.VISIBLE);
        fadeToBitmap(getActivity(),backgroundImage,BitmapBlur.blurBitmap(getActivity(),baseBitmap, 15));
        seekBar.setOnSeekBarChangeListener(seekListener);
        // The grid line shows only while a finger is on the photo.
        touchListener.callback = new TouchCallback() {
            @Override
            public void onTouchEnd() {
                mGridLine.setVisibility(View.GONE);
            }

            @Override
            public void onTouchStart() {
                mGridLine.setVisibility(View.VISIBLE);
            }
        };

    }
    /**
     * Records the chosen filter, sets the purchase badge, shows the spinner and starts a new
     * thread that runs filterTask. Because filterTask's run is synchronized, calls made in quick
     * succession queue up.
     */
    private void setFilter(FilterItem f)
    {
        // currentFilter is set in onCreate, so this only guards calls made before that.
        if(currentFilter==null)  return;
        currentFilter = f;
        currentFilter.reset();
        currentFilter.setFree(f.isFree());
        progressBar.setVisibility(View.VISIBLE);
        // The badge shows only for a paid filter and a non-premium user. saveOrPurchase reads it
        // to decide whether saving is allowed.
        if (f.isFree() || AppUtils.isPremiumUser(getActivity()))
            purchaseFilter.setVisibility(View.GONE);
        else purchaseFilter.setVisibility(View.VISIBLE);
        new Thread(filterTask).start();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.tool:
                    hideSubTools();
                    hideAllPanels();
                    bottom1Layout.setVisibility(View.VISIBLE);
                    slideIn(bottom1Layout);
                    break;
                case R.id.horizontalrotation:
                    // Each flip or turn makes a new bitmap from currentBitmap. The change stays
                    // uncommitted until rotation OK copies it into filteredBitmap.
                    Matrix m = new Matrix();

                    m.preScale(-1, 1);
                    currentBitmap=Bitmap.createBitmap(currentBitmap,0,0,currentBitmap.getWidth(),currentBitmap.getHeight(),m,true);
                    image.setImageBitmap(currentBitmap);
                    break;
                case R.id.verticalrotation:
                    m = new Matrix();

                    m.preScale(1, -1);
                    currentBitmap=Bitmap.createBitmap(currentBitmap,0,0,currentBitmap.getWidth(),currentBitmap.getHeight(),m,true);
                    image.setImageBitmap(currentBitmap);
                    break;
                case R.id.leftrotation:
                    m = new Matrix();
                    // A 270-degree turn is a quarter turn counterclockwise. Width and height swap,
                    // so 1600x1200 becomes 1200x1600.
                    m.postRotate(270);
                    currentBitmap=Bitmap.createBitmap(currentBitmap,0,0,currentBitmap.getWidth(),currentBitmap.getHeight(),m,true);
                    image.setImageBitmap(currentBitmap);
                    break;
                case R.id.rightrotation:
                    m = new Matrix();
                    m.postRotate(90);
                    currentBitmap=Bitmap.createBitmap(currentBitmap,0,0,currentBitmap.getWidth(),currentBitmap.getHeight(),m,true);
                    image.setImageBitmap(currentBitmap);
                    break;
                // Drops the uncommitted flips and turns. pendingAction 2 makes the slide-out's end
                // callback hide this panel and slide the tool bar back in.
                case R.id.rotationcancel:
                    slideOut(rotationLayout);
                    pendingAction=2;
                    currentBitmap=filteredBitmap;
                    image.setImageBitmap(currentBitmap);
                    break;
                case R.id.rotationok:
                    slideOut(rotationLayout);
                    pendingAction=2;
                    filteredBitmap=currentBitmap;
                    image.setImageBitmap(filteredBitmap);
                    break;
                // Slides the tool bar away, and pendingAction 1 opens the rotation panel once that
                // slide ends.
                case R.id.rotation:
                    bottom1Layout.setVisibility(View.INVISIBLE);
                    slideOut(bottom1Layout);
                    pendingAction=1;
                    break;
                // Writes originalBitmap to a temporary JPEG in the external cache and passes its
                // path to the activity's cropper, so filters and turns are not part of what gets
                // cropped.
                case R.id.crop:
                    hideStickerTools();
                    bottom1Layout.setVisibility(View.INVISIBLE);
                    slideOut(bottom1Layout);
                    File file = null;
                    try {
                        file = File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir());
                        String temp = NoCropImageUtils.getInstance().saveJpegToFile(originalBitmap, file.getPath());
                        ((BaseActivity) getActivity()).cropImage(getActivity(), temp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tfilter:
                    bottom1Layout.setVisibility(View.INVISIBLE);
                    slideOut(bottom1Layout);
                    pendingAction=3;
                    break;
                // Commits the brightness and contrast result shown in currentBitmap, so the next
                // slider move starts from it.
                case R.id.filterok:
                    slideOut(tfilterLayout);
                    pendingAction=4;
                    filteredBitmap=currentBitmap;
                    image.setImageBitmap(filteredBitmap);
                    break;
                case R.id.filtercancel:
                    slideOut(tfilterLayout);
                    pendingAction=4;
                    currentBitmap=filteredBitmap;
                    image.setImageBitmap(currentBitmap);
                    break;
                case R.id.backgroundlayout:
                    hideSubTools();
                    hideAllPanels();
                    rvBgs.setVisibility(View.VISIBLE);
                    break;
                case R.id.commonlayout:
                    hideSubTools();
                    hideAllPanels();
                    horizontalEditor.setVisibility(View.VISIBLE);
                    break;
                case R.id.stickerlayout:
                    hideSubTools();
                    hideAllPanels();
                    openStickerPanel();
                    break;
                // Keeps the open panel and switches the seek bar to mosaic at 5, which is
                // resolution 25. If setProgress changes the value, the seek listener starts a
                // pixelate first and the direct call below then finds the spinner showing and
                // returns. If the bar was already at 5, the direct call does the work.
                case R.id.mosaiclayout:
                    hideSubTools();

                    editMode = 2;
                    seekBar.setVisibility(View.VISIBLE);
                    seekBar.setProgress(5);
                    pixelate(baseBitmap, 5, new Callback() {
                        @Override
                        public void onResult(Object object) {
                            fadeToBitmap(getActivity(),backgroundImage, (Bitmap) object);
                        }
                    });
                    break;
                // The text editor gets a capture of the whole canvas as its backdrop. The previous
                // capture is recycled first.
                case R.id.textlayout:
                    hideSubTools();
                    hideAllPanels();
                    if(textBitmap!=null&&!textBitmap.isRecycled())
                        textBitmap.recycle();
                    textBitmap = imageHelper.captureView(imageLayout);
                    setBlurredBackground(textBitmap, true);
                    break;
                case R.id.frameMasklayout:
                    hideSubTools();
                    hideAllPanels();
                    rvFrames.setVisibility(View.VISIBLE);
                    break;
                case R.id.filterlayout:
                    hideSubTools();
                    hideAllPanels();
                    rvFilter.setVisibility(View.VISIBLE);
                    break;
                // Decodes the photo again, clears stickers, returns to plain blur mode at 15 and
                // undoes the view's move, scale and rotation. currentFilter is kept, but the
                // reloaded photo is shown unfiltered.
                case R.id.resetlayout:
                    hideSubTools();
                    editMode = 1;
                    shadowMode = 0;
                    stickerView.removeAllStickers();
                    seekBar.setVisibility(View.VISIBLE);
                    originalBitmap = imageHelper.decodeScaledWithExif(imagePath, 2000, 2000);
                    filteredBitmap=originalBitmap;
                    baseBitmap=filteredBitmap;
                    currentBitmap=originalBitmap;
                    fadeToBitmap(getActivity(),backgroundImage, BitmapBlur.blurBitmap(getActivity(),baseBitmap, 15));
                    fadeToBitmap(getActivity(),image, filteredBitmap);
                    seekBar.setProgress(15);
                    image.setScaleX(1);
                    image.setScaleY(1);
                    image.setTranslationX(0);
                    image.setTranslationY(0);
                    image.setRotation(0);
                    break;
                // Blurs baseBitmap, which is the photo or the last picked pattern.
                case R.id.blurlayout:
                    hideSubTools();
                    editMode = 1;
                    seekBar.setVisibility(View.VISIBLE);
                    seekBar.setProgress(15);
                    fadeToBitmap(getActivity(), backgroundImage, BitmapBlur.blurBitmap(getActivity(), baseBitmap, 15));
                    break;
                // Toggles shadow: 0 becomes 1, 1 becomes 0, and feather (2) becomes 1. The filter
                // is rerun because filterDone is where the mode is applied.
                case R.id.shadowlayout:
                    hideSubTools();
                    if (shadowMode == 0 || shadowMode == 2) {
                        shadowMode = 1;
                        if (currentFilter != null) setFilter(currentFilter);
                    } else {
                        shadowMode = 0;
                        if (currentFilter != null) setFilter(currentFilter);
                    }
                    break;
                case R.id.featherlayout:
                    hideSubTools();
                    if (shadowMode == 0 || shadowMode == 1) {
                        shadowMode = 2;
                        if (currentFilter != null) setFilter(currentFilter);
                    } else {
                        shadowMode = 0;
                        if (currentFilter != null) setFilter(currentFilter);
                    }
                    break;
                // Only the gradient list is shown. Other open panels stay, since hideAllPanels is
                // not called.
                case R.id.gradientlayout:
                    hideSubTools();
                    rvGradient.setVisibility(View.VISIBLE);
                    break;
                case R.id.cancel2:
                    onExitRequested();
                    break;
                case R.id.save:
                    onSaveClicked();
                    break;
                // Opens the purchase screen tagged "Watermark" with the same request code as the
                // filter purchase.
                case R.id.ivWatermark:
                    Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                    intent.putExtra("fromActivity", "Watermark");
                    intent.putExtra("path", "");
                    startActivityForResult(intent, 20121);
                    return;
            }
        }
    };

    /**
     * Uses INVISIBLE for the seek bar, so its row keeps its space in the layout.
     */
    public void hideSubTools() {
        rvGradient.setVisibility(View.GONE);
        seekBar.setVisibility(View.INVISIBLE);
    }

    public void hideAllPanels()
    {
        horizontalEditor.setVisibility(View.GONE);
        rvBgs.setVisibility(View.GONE);
        rvFilter.setVisibility(View.GONE);
        rvFrames.setVisibility(View.GONE);

        bottom1Layout.setVisibility(View.GONE);
        tfilterLayout.setVisibility(View.GONE);
        rotationLayout.setVisibility(View.GONE);
    }
    /**
     * Draws the photo over a soft glow built from its own alpha. The OUTER blur gives alpha only
     * outside the shape, and extractAlpha reports in offsetXY the negative offset of the larger
     * alpha bitmap. For an opaque rectangle this gives a 6-pixel-radius halo around the edges.
     */
    public void applyShadow(Bitmap bitmap) {

        BlurMaskFilter blurFilter = new BlurMaskFilter(
                6f, BlurMaskFilter.Blur.OUTER
        );
        Paint shadowPaint = new Paint();
        shadowPaint.setMaskFilter(blurFilter);

        int[] offsetXY = new int[2];
        Bitmap shadowImage = bitmap.extractAlpha(shadowPaint, offsetXY);
        // extractAlpha returns an alpha-only bitmap, so it is copied into a mutable ARGB_8888
        // bitmap that the photo can be drawn onto in colour.
        shadowImage = shadowImage.copy(Bitmap.Config.ARGB_8888, true);

        // setPremultiplied exists from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!shadowImage.isPremultiplied()) {
                shadowImage.setPremultiplied(true);
            }
        }

        Canvas c = new Canvas(shadowImage);
        // Drawing at minus the offset puts the photo back at its place inside the larger bitmap,
        // with the halo around it.
        c.drawBitmap(bitmap, -offsetXY[0], -offsetXY[1], null);
        fadeToBitmap(getActivity(), image, shadowImage);
    }

    /**
     * Multiplies the photo's alpha by the alpha of the sample drawable stretched to the photo's
     * size, using DST_IN. Where the drawable is transparent the photo vanishes, and where it is
     * opaque the photo stays.
     */
    Bitmap applyFeather(Bitmap bitmap) {
        Bitmap materialBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sample);
        Bitmap originalBitmap = Bitmap.createScaledBitmap(bitmap,
                bitmap.getWidth(),
                bitmap.getHeight(), false);

        materialBitmap = Bitmap.createScaledBitmap(materialBitmap,
                originalBitmap.getWidth(),
                originalBitmap.getHeight(), false);
        Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
                originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(resultBitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        c.drawBitmap(originalBitmap, 0, 0, null);
        c.drawBitmap(materialBitmap, 0, 0, p);
        p.setXfermode(null);
        return resultBitmap;
    }

    /**
     * Slides the panel up from one of its own heights below to its resting place over 400 ms, then
     * clears the animation so no offset remains.
     */
    public void slideIn(RelativeLayout view) {

        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animate.setDuration(400);
        animate.setFillAfter(true);
        animate.setFillEnabled(true);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the panel down by its own height over 400 ms. The caller sets its visibility and
     * pendingAction first.
     */
    public void slideOut(RelativeLayout view) {
        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animate.setDuration(400);
        animate.setFillAfter(true);
        animate.setFillEnabled(true);
        view.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                switch (pendingAction)
                {
                    case 1:
                        rotationLayout.setVisibility(View.VISIBLE);
                        slideIn(rotationLayout);
                        pendingAction=0;
                        break;
                    case 2:
                        pendingAction=0;
                        rotationLayout.setVisibility(View.GONE);
                        bottom1Layout.setVisibility(View.VISIBLE);
                        slideIn(bottom1Layout);
                        break;
                    case 3:
                        pendingAction=0;
                        tfilterLayout.setVisibility(View.VISIBLE);
                        slideIn(tfilterLayout);
                        break;
                    case 4:
                        pendingAction=0;
                        tfilterLayout.setVisibility(View.GONE);
                        bottom1Layout.setVisibility(View.VISIBLE);
                        slideIn(bottom1Layout);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * The watermark is recycled with the view. The post in onViewCreated builds a new one when the
     * view comes back.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (watermarkBitmap != null) {
            watermarkBitmap.recycle();
        }
    }

    /**
     * Adds the same amount to each colour channel and leaves alpha alone. With brightness 40, the
     * pixel (100, 150, 250) becomes (140, 190, 255), because channels are clamped at 255.
     */
    public Bitmap adjustBrightness(Bitmap bitmap, int brightness) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);


        float cm[] = {
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0
        };
        ColorMatrix cMatrix = new ColorMatrix();
        cMatrix.set(cm);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return newBitmap;
    }

    /**
     * Multiplies each colour channel by (contrast + 64) / 128 around zero rather than around
     * mid-grey. With contrast 0, the factor is 0.5 and a channel of 200 becomes 100.
     */
    public Bitmap adjustContrast(Bitmap bitmap, int contrast) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        ColorMatrix cMatrix = new ColorMatrix();
        double value = ((double) contrast + 64) / 128.0;
        cMatrix.set(new float[]{
                (float) value, 0, 0, 0, 0,
                0, (float) value, 0, 0, 0,
                0, 0, (float) value, 0, 0,
                0, 0, 0, 1, 0
        });
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return newBitmap;
    }


    /**
     * Only one job runs at a time. A visible spinner means a job is running, and new calls are
     * then dropped. The output has the input's size and config, and it is delivered to the
     * callback on the UI thread.
     */
    private void pixelate(final Bitmap bitmap, final int progress, final Callback callback) {
        if(progressBar.isShown())
            return;
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        bitmap.getConfig());
                Pixelate.render(bitmap, newBitmap,
                        new PixelateLayer[]{new PixelateLayer.Builder(PixelateLayer.Shape.Square).setResolution(progress + 20).build()});
                if (callback != null) {
                    // If the fragment was detached during rendering, the result is dropped.
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            callback.onResult(newBitmap);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Draws the source unscaled at the top-left and then the mask with DST_OUT. The output is
     * sized to the mask and keeps source pixels only where the mask is transparent: mask alpha 255
     * gives alpha 0, and mask alpha 0 leaves the source pixel as it was.
     */
    public Bitmap applyMask(Bitmap source, Bitmap in) {
        Bitmap result = Bitmap.createBitmap(in.getWidth(), in.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);

        Bitmap b = Bitmap.createBitmap(in.getWidth(), in.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        c.drawBitmap(source, 0, 0, null);
        c.drawBitmap(in, 0, 0, p);
        p.setXfermode(null);
        mCanvas.drawBitmap(b, 0, 0, new Paint());
        return b;
    }

    /**
     * Fades the view out with the platform fade-out, swaps in the new bitmap when that ends, then
     * fades it in. Until the fade-out ends, the view still shows the old image.
     */
    public static void fadeToBitmap(Context context, final ImageView imageView,
                         final Bitmap bitmap) {
        Animation fadeOut = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_out);
        Animation fadeIn = AnimationUtils.loadAnimation(context,
                android.R.anim.fade_in);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                imageView.setImageBitmap(bitmap);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                    }
                });
                imageView.startAnimation(fadeIn);
            }
        });
        imageView.startAnimation(fadeOut);
    }

    /**
     * Loads a new photo from the given path and resets the three photo bitmaps. The current filter
     * is rerun so the shadow mode applies again. baseBitmap is not changed, so the background
     * stays as it was.
     */
    public void replacePhoto(String path) {
        originalBitmap = imageHelper.loadBitmapWithExif(path);
        filteredBitmap = originalBitmap;
        currentBitmap = originalBitmap;
        if (currentFilter != null)
            setFilter(currentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlocks stickers that onSaveClicked may have locked.
        stickerView.setLocked(false);
    }

    /**
     * Handles back in order: first an open text or sticker panel, then the sticker tools, and only
     * then the exit dialog. The dialog is built on first use and not shown a second time while it
     * is open.
     */
    public void onExitRequested() {
        if (contText.getVisibility() == View.VISIBLE || contSticker.getVisibility() == View.VISIBLE) {
            stickerView.setShowIcons(false);
            handleBackPress();
        } else if (contStickerTools.getVisibility() == View.VISIBLE) {
            stickerView.setShowIcons(false);
            contStickerTools.setVisibility(View.GONE);
        } else {
            if (exitDialog == null || exitDialog.isShowing()) {
                if(exitDialog != null)
                    return;
                initExitDialog();
            }
            exitDialog.show();
        }
    }

    /**
     * Handles the text tool tabs and the purchase badge. Edit recaptures the canvas as the text
     * backdrop, recycling the previous capture.
     */
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivFonts:
                switchTabView(ivFonts, rvFonts);
                break;
            case R.id.ivEdit:
                if (textBitmap != null && !textBitmap.isRecycled()) {
                    textBitmap.recycle();
                }
                textBitmap = imageHelper.captureView(imageLayout);
                setBlurredBackground(textBitmap, false);

                break;
            case R.id.ivColors:
                switchTabView(ivColors, rvColors);
                break;
            case R.id.ivTexture:
                switchTabView(ivTexture, rvTextures);
                break;
            case R.id.ivShadow:
                switchTabView(ivShadow, rvColors);
                break;
            case R.id.purchaseFilter:
                openFilterPurchase();
                break;
        }
    }

    /**
     * With opacity controls the sticker tools are shown. Otherwise the base back handling runs,
     * once more if the first call reports it did nothing, and stickers are unlocked.
     */
    @Override
    protected void updateStickerControls(boolean hasOpacity) {
        super.updateStickerControls(hasOpacity);

        if (hasOpacity) {
            if (!contStickerTools.isShown()) {
                contStickerTools.setVisibility(View.VISIBLE);
            }
        } else {
            if (!handleBackPress()) {
                handleBackPress();
            }
            stickerView.setLocked(false);
        }
    }

    /**
     * Only hides the sticker handles. The panels themselves stay as they are.
     */
    public void hideStickerTools() {
        if (contText.isShown() || contSticker.isShown() || contStickerTools.isShown()) {
            stickerView.setShowIcons(false);
        }
    }

    /**
     * Not cancelable, so only dismissSavingDialog closes it. adLayout is taken from this dialog's
     * view, and dismissSavingDialog empties it.
     */
    public void initSavingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View view = View.inflate(getActivity(), R.layout.savingdialog,null);
        builder.setView(view);
        adLayout = view.findViewById(R.id.adlayout);
        if(AppUtils.isPremiumUser(getActivity())) adLayout.setVisibility(View.GONE);else adLayout.setVisibility(View.VISIBLE);
        savingDialog = builder.create();
    }

    /**
     * Yes closes the dialog and pops the activity's back stack. Cancel only closes the dialog.
     */
    public void initExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View view = View.inflate(getActivity(), R.layout.dialogexit,null);
        builder.setView(view);
        RelativeLayout yes=view.findViewById(R.id.yes),cancel=view.findViewById(R.id.cancel);
        TextView header=view.findViewById(R.id.header_text);
        header.setText(getActivity().getResources().getString(R.string.txt_Unsaved));
        TextView msg=view.findViewById(R.id.msg);
        msg.setText(getActivity().getResources().getString(R.string.txt_leave));
        RelativeLayout adl=view.findViewById(R.id.adlayout);
        adl.setVisibility(View.GONE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }});
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }});
        exitDialog= builder.create();
    }


    /**
     * Builds the dialog if none exists and then shows it. If one exists and is already showing, it
     * returns without showing it again.
     */
    public void showSavingDialog() {
        if (savingDialog != null && !savingDialog.isShowing()) {
            AppUtils.isPremiumUser(getActivity());
        } else {
            if(savingDialog != null)
                return;
            initSavingDialog();
        }
        savingDialog.show();
    }

    /**
     * A tap first confirms an open text edit, or locks the stickers and hides their tools when the
     * opacity slider shows. Only when neither is open does it save, so saving may take more than
     * one tap.
     */
    public void onSaveClicked() {
        if (contText.isShown()) {
            confirmTextEdit();
        } else if (contSbStickerOpacity.isShown()) {
            stickerView.setShowIcons(false);
            stickerView.setLocked(true);
            contStickerTools.setVisibility(View.GONE);
        } else {
            hideStickerTools();
            saveOrPurchase();
        }
    }
}
