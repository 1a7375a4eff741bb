/*
 * Lays the selected photos into a collage or mirror page, building one view per cell, and lets the
 * user change layout, background, border margin, corner radius, stickers and text. When the view
 * is created, a background thread picks the page list and then hands off to the UI thread. The UI
 * thread waits for the first layout pass of flMain, so the container size is known, before it
 * builds the first page through onItemSelected. onItemSelected clears the current page, sizes the
 * container and calls addCell for each cell. A dirty cell gets a blurred fill image; any other
 * cell gets a CellImageView that loads its photo through renderCell. State shared by the handlers
 * includes currentPage, selectedCell, swapMode, bgResource and the border values, and cell i shows
 * selectedImages entry i, or entry 0 when there are fewer photos than cells.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.BackgroundAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.ColorsListAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.BitmapBlur;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.collage.CellImageView;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.ShapeFrameLayout;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.StickerCatalog;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.PhotoItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.PhotoPage;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Fields such as frameLayout, currentPage, selectedImages, imageSaver, stickerView and the text
 * and sticker panels are inherited from BaseCollageFragment and are used here without being
 * declared.
 */
public class PhotoGridFrag extends BaseCollageFragment {

    RecyclerView rvBgs;
    BottomNavigationView bottomNavigationView;
    StartPointSeekBar sbBorderMargin, sbBorderRadius;
    FrameLayout flMain;
    View sbCont;
    View contBg;
    RecyclerView rvColorsPhoto;
    View contBgColor;
    View contBottomBar;
    View bottomBarEditImage;
    ImageView ivWatermark;
    TextView tvTitle;

    ImageView fabBack;

    ImageView fabDone;

    TextView bSwap;
    TextView txtSwapDialog;
    View actionBar;
    /**
     * Page catalog offered in the layout list; its first entry becomes defaultLayout.
     */
    private ArrayList<PhotoPage> frameList;
    /**
     * Cell currently being edited, or null. It is highlighted through the ShapeFrameLayout that is
     * its image view's parent.
     */
    private PhotoItem selectedCell;
    /**
     * Horizontal factor from page units to pixels, set by onItemSelected; renderCell decodes at
     * twice the scaled cell size.
     */
    private float scale = 1.0f;
    /**
     * Margin applied on all four sides of every cell that is not dirty. onCreate sets it to 0 for
     * mirror pages.
     */
    private int borderMargin = 3;
    private int borderRadius = 0;
    /**
     * Set by the swap button; the next click on another cell exchanges the two photos and clears
     * it.
     */
    private boolean swapMode;
    private BackgroundAdapter bgAdapter;
    /**
     * Snapshot of frameLayout handed to setBlurredBackground; the previous snapshot is recycled
     * before a new capture.
     */
    private Bitmap editBitmap;
    /**
     * 0 means the plain white background, -1 a solid colour from the colour list, and any other
     * value a background drawable. Dirty cells stay visible only while it is 0.
     */
    private int bgResource;
    private boolean mirrorMode;
    private PhotoPage defaultLayout;
    /**
     * Set when an edit is launched and cleared in onResume, so repeated taps start only one crop
     * screen.
     */
    private boolean actionInProgress;

    /**
     * The "isMirror" flag added here is read back in onCreate.
     */
    public static Bundle createArguments(ArrayList<String> paths, boolean mirrorMode) {
        Bundle args = BaseCollageFragment.createArgs(paths);
        args.putBoolean("isMirror", mirrorMode);
        return args;
    }

    /**
     * Runs on a plain Thread started in onViewCreated and only assigns fields. If the fragment has
     * lost its activity by then, the UI setup is never run.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {

            if (frameList == null) {
                if (mirrorMode) {
                    frameList = StickerCatalog.mirrorEffects;
                }
                // Starts on the white background, so dirty fill cells are shown.
                bgResource = 0;
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(setupUiRunnable);
            }
        }
    };

    /**
     * Runs on the UI thread. It configures the panels and then defers building the page until
     * flMain has been laid out.
     */
    private Runnable setupUiRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            // With one photo every cell falls back to entry 0, so a swap could not change
            // anything.
            if (selectedImages.size() == 1) {
                bSwap.setVisibility(View.GONE);
            }

            onFramesReady();
            rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            // The seek bar listener is attached only after these initial values are set. Its
            // handlers call setBorderMargin and setBorderRadius, which read currentPage, and
            // currentPage is still null here.
            sbBorderMargin.setProgress(borderMargin);
            sbBorderRadius.setProgress(borderRadius);
            sbBorderMargin.setOnSeekBarChangeListener(seekBarListener);
            sbBorderRadius.setOnSeekBarChangeListener(seekBarListener);
            sbBorderMargin.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            sbBorderRadius.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

            setupBackgroundList();

            rvColorsPhoto.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            ColorsListAdapter colorsListAdapter = new ColorsListAdapter(getActivity(), new Callback() {
                @Override
                public void onResult(Object result) {
                    // The colour list delivers an int colour. bgResource becomes -1 so dirty fill
                    // cells are hidden here, and addCell also hides them on later pages.
                    int color = (int) result;
                    bgResource = -1;
                    frameLayout.setBackgroundColor(color);
                    for (int j = 0; j < currentPage.photos.size(); j++) {
                        PhotoItem item = currentPage.photos.get(j);
                        if (item.dirty) {
                            item.imageView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            rvColorsPhoto.setAdapter(colorsListAdapter);
            OverScrollDecoratorHelper.setUpOverScroll(rvColorsPhoto, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            frameLayout.setBackgroundResource(R.color.white);

            // The first catalog entry is the layout shown on the first layout pass, while
            // currentPage is still null.
            defaultLayout = frameList.get(0);
            // The page is built from the layout listener, once the width and height of flMain are
            // real.
            updateOnLayout(flMain);


            bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
            // Posted so the selection happens after this setup returns. Selecting the style tab
            // makes navListener show the layout list.
            bottomNavigationView.post(new Runnable() {
                @Override
                public void run() {
                    bottomNavigationView.setSelectedItemId(R.id.actionStyle);
                }
            });
        }
    };

    /**
     * Each tab shows its panel and stores that panel in the navigation view's tag. Every branch
     * reports the item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.actionStyle:
                    showBottomPanel(rvFrames);
                    bottomNavigationView.setTag(rvFrames);
                    // The style tab also refreshes the layout list from frameList.
                    applyLayouts();
                    return true;
                case R.id.actionBackground:
                    showBottomPanel(contBg);
                    bottomNavigationView.setTag(contBg);
                    break;
                case R.id.actionSticker:
                    openStickerPanel();
                    bottomNavigationView.setTag(contSticker);
                    break;
                case R.id.actionEffects:
                    showBottomPanel(sbCont);
                    bottomNavigationView.setTag(sbCont);
                    break;
                case R.id.actionText:
                    // Recycle the previous snapshot before capturing again, since only one is
                    // kept.
                    if (editBitmap != null && !editBitmap.isRecycled()) {
                        editBitmap.recycle();
                    }

                    editBitmap = imageSaver.captureView(frameLayout);
                    setBlurredBackground(editBitmap, true);
                    bottomNavigationView.setTag(contText);
                    break;
            }
            return true;
        }
    };

    /**
     * The float progress is truncated to whole pixels before it is applied.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float progress) {
            if (seekBar == sbBorderMargin) {
                setBorderMargin((int) progress);
            } else if (seekBar == sbBorderRadius) {
                setBorderRadius((int) progress);
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {

        }
    };

    /**
     * Receives a drawable resource id from the background list, where 0 selects white. Blurred
     * fill cells are shown only on white, so a chosen background shows through where they were.
     */
    private Callback bgSelectListener = new Callback() {
        @Override
        public void onResult(Object result) {
            bgResource = (int) result;
            if (bgResource == 0) {
                frameLayout.setBackgroundResource(R.color.white);
            } else {
                frameLayout.setBackgroundResource(bgResource);
            }
            for (int j = 0; j < currentPage.photos.size(); j++) {
                PhotoItem item = currentPage.photos.get(j);
                if (item.dirty) {
                    if (bgResource == 0) {
                        item.imageView.setVisibility(View.VISIBLE);
                    } else {
                        item.imageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Built lazily by showExitDialog and reused on later back presses.
     */
    AlertDialog exitDialog = null;
    Bitmap watermarkBitmap = null;
    /**
     * Starts true and is recomputed from the premium check in onCreateView.
     */
    boolean showWatermark = true;

    /**
     * Shows a cell's photo, reusing a live thumbnail when there is one. Otherwise the decode size
     * is twice the scaled cell: a 300 by 200 unit cell at scale 1.5 gives cropX 900 and cropY 600.
     */
    private void renderCell(PhotoItem cell) {
        final PhotoItem photo = cell;
        if (photo.thumbBitmap != null && !photo.thumbBitmap.isRecycled()) {
            photo.imageView.setImageBitmap(photo.thumbBitmap);

        } else {
            photo.cropX = (int) (photo.width * scale * 2);
            photo.cropY = (int) (photo.height * scale * 2);

            int thumbCrop = Math.max(photo.cropX, photo.cropY);
            // Outside mirror mode Glide fills the view at once. The async decode below only stores
            // thumbBitmap, which handleAction saves when the cell is flagged.
            if (!mirrorMode) {
                RequestOptions options = new RequestOptions()
                        .override(photo.cropX, photo.cropY)
                        .placeholder(R.color.transparent)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getActivity()).load(photo.path).apply(options).into(photo.imageView);
            }

            // The task is kept on the photo so the load stays tied to its cell.
            photo.loadTask = imageSaver.loadBitmapAsync(new Callback() {
                @Override
                public void onResult(Object result) {
                    // Ignored when decoding failed or the fragment is no longer attached.
                    if (result != null && getActivity() != null) {
                        photo.thumbBitmap = (Bitmap) result;

                        // In mirror mode each cell shows the same photo with its own transform,
                        // and the view is set only after that transform.
                        if (mirrorMode) {
                            switch (photo.transform) {
                                case NONE:
                                    photo.thumbBitmap = photo.thumbBitmap;
                                    break;
                                case HORIZONTAL_FLIP:
                                    photo.thumbBitmap = imageSaver.flipHorizontal(photo.thumbBitmap);
                                    break;
                                case VERTICAL_FLIP:
                                    photo.thumbBitmap = imageSaver.flipVertical(photo.thumbBitmap);
                                    break;
                                case ROTATE_LEFT:
                                    photo.thumbBitmap = imageSaver.rotate(photo.thumbBitmap, 180);
                                    break;
                                case ROTATE_RIGHT:
                                    photo.thumbBitmap = imageSaver.rotate(photo.thumbBitmap, -180);
                                    break;
                            }
                            photo.imageView.setImageBitmap(photo.thumbBitmap);
                        }

                    }
                }
            }, photo.path, photo.cropX, photo.cropY);
        }
    }

    /**
     * Builds the views for one cell and adds them to layout. The origin is floored and the size
     * ceiled, so rounding never leaves a gap between cells: x 10 and width 33 at scale 1.5 give X
     * 15 and width 50.
     */
    private void addCell(PhotoItem unscaledCell, float scaleW, float scaleH, String path, FrameLayout layout) {
        final PhotoItem photo = unscaledCell;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) Math.ceil(unscaledCell.width * scaleW),
                (int) Math.ceil(unscaledCell.height * scaleH));

        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setX((float) Math.floor(unscaledCell.x * scaleW));
        frameLayout.setY((float) Math.floor(unscaledCell.y * scaleH));
        frameLayout.setLayoutParams(params);

        FrameLayout.LayoutParams cellLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Wraps the cell. setBorderRadius, setBorderMargin and the highlight calls all reach this
        // wrapper through the image view's parent.
        FrameLayout shapeFrame = new ShapeFrameLayout(photo, getActivity());
        shapeFrame.setLayoutParams(cellLayout);

        View cell;
        // dirty is a boxed Boolean, so null counts as a normal photo cell. Dirty cells are filled
        // with a blurred copy of the photo.
        if (unscaledCell.dirty != null && unscaledCell.dirty) {
            ImageView imageView = new ImageView(getActivity());
            // Decoded at the cell size. Only the blurred copy is kept, so the decode is recycled.
            Bitmap decoded = imageSaver.decodeScaledWithExif(path, params.width, params.height);
            Bitmap temp = BitmapBlur.blurBitmap(getActivity(), decoded, 25);
            decoded.recycle();

            // Cover the cell with the blurred image, keeping its aspect ratio
            float bitmapRatio = (float) temp.getWidth() / (float) temp.getHeight();
            float targetWidth, targetHeight;
            if (temp.getWidth() > temp.getHeight()) {
                targetHeight = params.height;
                targetWidth = targetHeight * bitmapRatio;
                if (targetWidth < params.width) {
                    targetWidth = params.width;
                    targetHeight = targetWidth / bitmapRatio;
                }
            } else {
                targetWidth = params.width;
                targetHeight = targetWidth / bitmapRatio;
                if (targetHeight < params.height) {
                    targetHeight = params.height;
                    targetWidth = targetHeight * bitmapRatio;
                }
            }
            // Enlarged by another 20% and centred. The example becomes 320 by 240 at left -60 and
            // top -20, so the overflow is cut evenly.
            float bitmapWidth = targetWidth * 1.2f;
            float bitmapHeight = targetHeight * 1.2f;
            float left = (params.width - bitmapWidth) / 2.0f;
            float top = (params.height - bitmapHeight) / 2.0f;

            int scaledWidth = (int) bitmapWidth;
            int scaledHeight = (int) bitmapHeight;
            Bitmap scaled = Bitmap.createScaledBitmap(temp, scaledWidth, scaledHeight, true);

            // An opaque white bitmap at the cell size. Under SRC_IN, the blur is kept wherever
            // this bitmap is opaque, and the canvas bounds cut off what lies outside the cell.
            Bitmap screenBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            screenBitmap.eraseColor(Color.WHITE);
            screenBitmap = Bitmap.createScaledBitmap(screenBitmap, params.width, params.height, true);

            Bitmap dest = screenBitmap.copy(screenBitmap.getConfig(), true);
            Canvas canvas = new Canvas(dest);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaled, left, top, paint);
            scaled.recycle();

            imageView.setImageBitmap(dest);
            photo.bind(path, imageView);
            cell = imageView;
            // Stored as the thumbnail so renderCell and editing reuse this composite and do not
            // decode again.
            photo.thumbBitmap = dest;
            // A background other than white is already active, so the fill starts hidden, as in
            // bgSelectListener.
            if (bgResource != 0)
                imageView.setVisibility(View.GONE);

        } else {
            CellImageView imageView = new CellImageView(getActivity());
            cell = imageView;
            photo.bind(path, imageView);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            renderCell(photo);
            // Only collage cells take clicks. A mirror cell shows whatever thumbnail exists now,
            // and renderCell's load sets the rest.
            if (!mirrorMode) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Swap mode: clicking a cell other than the selected one exchanges the two
                        // paths through replaceSelectedPhoto. The first call gives the selected cell the
                        // clicked path, the selection then moves, and the second call gives the
                        // clicked cell the old path. The clicked cell ends up highlighted.
                        // Clicking the selected cell again falls through to leaveCellEditing, which
                        // deselects.
                        if (swapMode) {
                            if (photo != selectedCell) {
                                String tempPath = selectedCell.path;
                                replaceSelectedPhoto(photo.path);
                                clearSelection();
                                selectedCell = photo;
                                replaceSelectedPhoto(tempPath);
                                ShapeFrameLayout pnlCell = (ShapeFrameLayout) selectedCell.imageView.getParent();
                                pnlCell.setHighlighted(true);
                                swapMode = false;
                                txtSwapDialog.setVisibility(View.GONE);
                                return;
                            }
                        } else if (photo != selectedCell) {
                            // The first click on a different cell swaps the main bar for the image
                            // edit bar and moves the highlight.
                            showBottomPanel(bottomBarEditImage);
                            clearSelection();
                            selectedCell = photo;
                            ShapeFrameLayout pnlCell = (ShapeFrameLayout) selectedCell.imageView.getParent();
                            pnlCell.setHighlighted(true);
                            return;
                        }
                        leaveCellEditing(true);
                    }
                });
            } else {
                imageView.setImageBitmap(photo.thumbBitmap);
            }
        }
        // Nesting is layout, then the positioned container, then the shape wrapper, then the image
        // view. Parent casts elsewhere depend on it.
        shapeFrame.addView(cell);
        frameLayout.addView(shapeFrame);
        layout.addView(frameLayout);

    }

    /**
     * The page sizes flMain for the available screenSize. The returned params give the pixel size
     * that onItemSelected divides by the page size.
     */
    protected ViewGroup.LayoutParams prepareLayout(PhotoPage mainLayout) {
        mainLayout.fitView(flMain, screenSize);
        return flMain.getLayoutParams();
    }

    public void applyLayouts() {
        showLayouts(frameList);
    }

    private void onFramesReady() {

    }

    /**
     * Hook called after every panel switch; it does nothing here.
     */
    public void onLayoutChanged() {

    }

    /**
     * One-shot listener: it removes itself on the first layout, so later layouts do not rebuild
     * the page. The first pass builds defaultLayout. A later call rebuilds currentPage with force,
     * because onItemSelected otherwise ignores the page that is already current.
     */
    private void updateOnLayout(final View view) {
        if (view == null) return;
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (!observer.isAlive())
            return;

        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                // removeGlobalOnLayoutListener is the older name for the same removal, used below
                // API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                screenSize = new Point(view.getWidth(), view.getHeight());
                PhotoPage selectedPage;
                boolean force = false;
                if (currentPage == null) {
                    selectedPage = defaultLayout;
                    force = false;
                } else {
                    selectedPage = currentPage;
                    force = true;
                }
                onItemSelected(selectedPage, force);
            }
        });
    }

    /**
     * Deselects the cell and ends swap mode. With hide true, which every call here passes, the
     * main bottom bar always returns.
     */
    private void leaveCellEditing(boolean hide) {
        clearSelection();
        if (hide || bottomBarEditImage.getVisibility() == View.VISIBLE) {
            showBottomPanel(contBottomBar);
        }
        swapMode = false;
        txtSwapDialog.setVisibility(View.GONE);
    }

    /**
     * Done closes the innermost open editor first: it confirms pending text, or locks the sticker
     * and hides its tools. The collage is saved only when neither is open.
     */
    @Override
    public void saveAndShare() {
        leaveCellEditing(true);
        if (contText.isShown()) {
            confirmTextEdit();
        } else if (contSbStickerOpacity.isShown()) {
            stickerView.setShowIcons(false);
            stickerView.setLocked(true);
            contStickerTools.setVisibility(View.GONE);
        } else super.saveAndShare();

    }

    /**
     * The cast depends on the wrapper nesting built in addCell.
     */
    public void clearSelection() {
        if (selectedCell != null) {
            ShapeFrameLayout pnlCell = (ShapeFrameLayout) selectedCell.imageView.getParent();
            pnlCell.setHighlighted(false);
        }
        selectedCell = null;
    }

    protected void onSelectionCleared() {

    }

    /**
     * Back closes one layer per press in this order: text or sticker panel, sticker tools, cell
     * edit bar, colour list back to the background panel. Only then does it show the exit dialog.
     * The first press creates the dialog before showing it, and a press while it is showing does
     * nothing.
     */
    public void onExitRequested() {
        if (contText.isShown() || contSticker.isShown()) {
            stickerView.setShowIcons(false);
            leaveCellEditing(true);
            handleBackPress();
        } else if (contStickerTools.isShown()) {
            stickerView.setShowIcons(false);
            leaveCellEditing(true);
            contStickerTools.setVisibility(View.GONE);
        } else if (bottomBarEditImage.getVisibility() != View.GONE) {
            leaveCellEditing(true);
        } else if (contBgColor.getVisibility() != View.GONE) {
            showBottomPanel(contBg);
        } else {
            if (exitDialog == null || exitDialog.isShowing()) {
                if (exitDialog != null)
                    return;
                showExitDialog();
            }
            exitDialog.show();
        }
    }

    /**
     * Requires currentPage to be set. Fill cells keep square corners.
     */
    public void setBorderRadius(int radius) {
        borderRadius = radius;
        for (int i = 0; i < currentPage.photos.size(); i++) {
            PhotoItem item = currentPage.photos.get(i);
            // Fill cells are skipped, which keeps their square corners as documented above.
            if (!item.dirty) {
                ShapeFrameLayout layout = (ShapeFrameLayout) item.imageView.getParent();
                layout.setClipChildren(true);
                layout.cornerRadius = radius;
                layout.invalidate();
            }
        }
    }

    /**
     * The adapter is created once and attached only if the list does not already hold it, so
     * repeat calls keep the list's state.
     */
    public void setupBackgroundList() {
        if (bgAdapter == null)
            bgAdapter = new BackgroundAdapter(getActivity(), StickerCatalog.bigStickerIds, bgSelectListener);
        if (rvBgs.getAdapter() != bgAdapter)
            rvBgs.setAdapter(bgAdapter);
    }

    /**
     * Builds the dialog without showing it; onExitRequested shows it. It cannot be cancelled, so
     * only its two buttons close it.
     */
    public void showExitDialog() {
        Context context = getActivity();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setCancelable(false);
        @SuppressLint("InflateParams")
        View dialog_view = View.inflate(context, R.layout.dialogexit, null);
        alertDialog.setView(dialog_view);
        // Accecss Elements of Layout
        final RelativeLayout yes = (RelativeLayout) dialog_view.findViewById(R.id.yes);
        final RelativeLayout cancel = (RelativeLayout) dialog_view.findViewById(R.id.cancel);
        TextView txt = (TextView) dialog_view.findViewById(R.id.header_text);
        txt.setText(getActivity().getResources().getString(R.string.txt_Unsaved));
        TextView msg = (TextView) dialog_view.findViewById(R.id.msg);
        msg.setText(getActivity().getResources().getString(R.string.txt_leave));
        RelativeLayout adLayout = (RelativeLayout) dialog_view.findViewById(R.id.adlayout);
        adLayout.setVisibility(View.GONE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // Leaving pops this fragment off the back stack, and the unsaved collage is
                // discarded.
                getActivity().getSupportFragmentManager().popBackStack();


            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog = alertDialog.create();
    }

    /**
     * mirrorMode is already set because onCreate runs before this method. Non-premium users get
     * the saving dialog and an animated watermark.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        title = mirrorMode ? getString(R.string.mirror) : getString(R.string.collage);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(title);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).setDoneVisible(true);
        ((BaseActivity) getActivity()).setHomeVisible(false);

        View view = inflater.inflate(R.layout.frag_photo_collage, container, false);
        ButterKnife.bind(this, view);
        if (!AppUtils.isPremiumUser(getActivity())) {
            createSavingDialog();
        }


        if (!AppUtils.isPremiumUser(getActivity()))
            showWatermark = true;
        else
            showWatermark = false;

        // Posted so flMain has a width when the watermark is sized from it.
        flMain.post(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isPremiumUser(getActivity())) {
                    if (showWatermark) {

                        watermarkBitmap = NoCropImageUtils.createAppLogo(getActivity(), flMain.getWidth(), 1f);
                        ivWatermark.setImageBitmap(watermarkBitmap);
                        ivWatermark.setAnimation(null);
                        Animation scale = AnimationUtils.loadAnimation(getActivity(), R.anim.scale);
                        ivWatermark.startAnimation(scale);
                        ivWatermark.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        ivWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result of this request code is handled in onActivityResult.
                Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "Watermark");
                intent.putExtra("path", "");
                startActivityForResult(intent, 20121);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return with data is handled. A "value" of "watchAds" hides the
        // watermark, and setStickerMode hides it anyway for premium users.
        if (requestCode == 20121 && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            String value = extras.getString("value");
            String from = extras.getString("from");
            setStickerMode(value.equals("watchAds"));

        }
    }

    /**
     * The progress bar stays until setupUiRunnable hides it after the background thread.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        actionBar.setVisibility(View.GONE);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.collage);

        progressBar.setVisibility(View.VISIBLE);
        new Thread(loadRunnable).start();

        // Mirror pages offer no effects or background tabs, matching the zero border margin set in
        // onCreate().
        if (mirrorMode) {
            bottomNavigationView.getMenu().removeItem(R.id.actionEffects);
            bottomNavigationView.getMenu().removeItem(R.id.actionBackground);
        }

        // Stickers are added from the sticker panel, so the separate add button is hidden.
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        ivAddSticker.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the whole page: it releases the old cells, clears frameLayout and adds a new
     * overlay that holds the cells. The page's drawable is set as the overlay foreground, so it is
     * drawn above the photos.
     */
    @Override
    protected void onItemSelected(PhotoPage layout, boolean forceSelect) {
        if (layout == currentPage) {
            if (!forceSelect) return;
        }
        releaseCurrentPage();
        onSelectionCleared();
        currentPage = layout;

        frameLayout.removeAllViews();
        ViewGroup.LayoutParams mainLayoutParams = prepareLayout(layout);
        flOverlay = new FrameLayout(getActivity());
        flOverlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Drawable drawable = layout.getDrawable(getResources());
        if (drawable != null) {
            flOverlay.setForeground(drawable);
        }

        frameLayout.addView(flOverlay);


        // scale factor
        float scaleW = mainLayoutParams.width / layout.width;
        float scaleH = mainLayoutParams.height / layout.height;
        scale = scaleW;

        boolean allLabelled = true;
        for (int i = 0; i < layout.photos.size(); i++) {
            PhotoItem cell = layout.photos.get(i);
            String path;
            // Cells beyond the photo count reuse the first photo: with 2 photos and 3 cells, cell
            // 2 shows photo 0.
            if (selectedImages.size() - 1 < i)
                path = selectedImages.get(0);
            else
                path = selectedImages.get(i);

            addCell(cell, scaleW, scaleH, path, flOverlay);

            // The radius slider is disabled when every photo cell has a label, or when the page
            // has no photo cells at all.
            if (cell.label == null && !cell.dirty) allLabelled = false;

        }
        // Taps that no cell consumes land here and deselect.
        flOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectionCleared();
                leaveCellEditing(true);
            }
        });

        // Reapplies the current border values to the new cells; both methods need currentPage,
        // which is set above.
        setBorderMargin(borderMargin);
        setBorderRadius(borderRadius);

        if (allLabelled) {
            sbBorderRadius.setEnabled(false);
        } else {
            sbBorderRadius.setEnabled(true);
        }
    }

    @Override
    public void onDestroyView() {
        onSelectionCleared();
        super.onDestroyView();
    }

    /**
     * Replaces the selected cell's photo. The old thumbnail is recycled and its edited flag is
     * reset. The cell's entry in selectedImages is replaced: entry i for cell i, entry 0 for a cell
     * past the photo count, as onItemSelected maps them. Does nothing when no cell is selected.
     */
    public void replaceSelectedPhoto(String path) {
        if (selectedCell == null) return;
        // The edited flag is reset only when a thumbnail existed, together with the recycle.
        if (selectedCell.thumbBitmap != null && !selectedCell.thumbBitmap.isRecycled()) {
            selectedCell.thumbBitmap.recycle();
            selectedCell.thumbBitmap = null;
            selectedCell.flagged = false;
        }

        int cell = currentPage.photos.indexOf(selectedCell);
        for (int i = 0; i < selectedImages.size(); i++) {
            // Example: with 2 photos, cell 3 matches no index, so the condition replaces entry 0,
            // the entry that cell was showing.
            if (i == cell || i == 0 && cell >= selectedImages.size()) {
                selectedImages.remove(i);
                selectedImages.add(i, path);
                break;
            }
        }

        selectedCell.path = path;
        // The thumbnail is now null, so renderCell decodes the new path.
        renderCell(selectedCell);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so onCreateView and onViewCreated can branch on it.
        mirrorMode = getArguments().getBoolean("isMirror");
        if (mirrorMode) borderMargin = 0;
    }

    /**
     * The edit bar and the main bar exclude each other. The layout list, effects, background and
     * colour panels share one slot and are all hidden before one is shown. Any other panel is just
     * made visible.
     */
    public void showBottomPanel(View panel) {
        if (panel == bottomBarEditImage) {
            contBottomBar.setVisibility(View.GONE);
        } else {
            if (panel == contBottomBar) {
                bottomBarEditImage.setVisibility(View.GONE);
            } else if (panel == rvFrames || panel == sbCont || panel == contBg || panel == contBgColor) {
                contBg.setVisibility(View.GONE);
                contBgColor.setVisibility(View.GONE);
                rvFrames.setVisibility(View.GONE);
                sbCont.setVisibility(View.GONE);
            }
        }
        if (panel.getVisibility() != View.VISIBLE) {
            panel.setVisibility(View.VISIBLE);
        }

        onLayoutChanged();
    }

    @Override
    protected void updateStickerControls(boolean show) {
        // Showing the controls ends cell editing. Hiding them returns to the style tab, which runs
        // navListener, and unlocks the sticker view.
        super.updateStickerControls(show);
        if (show) {
            leaveCellEditing(true);
            if (!contStickerTools.isShown()) {
                contStickerTools.setVisibility(View.VISIBLE);
            }
        } else {
            if (!handleBackPress()) {
                handleBackPress();
            }
            bottomNavigationView.setSelectedItemId(R.id.actionStyle);
            stickerView.setLocked(false);
        }
    }

    /**
     * Only ever hides the watermark, for premium users or when true is passed; nothing here shows
     * it again.
     */
    public void setStickerMode(boolean isPremium) {
        if (AppUtils.isPremiumUser(getActivity()) || isPremium) {
            showWatermark = false;
            ivWatermark.setAnimation(null);
            ivWatermark.setVisibility(View.GONE);
        }

    }

    /**
     * Handles clicks from the layout by view id. The shadow tab reuses the colour list.
     */
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.bClose:
                leaveCellEditing(true);
                break;
            case R.id.ivTexture:
                switchTabView(ivTexture, rvTextures);
                break;
            case R.id.ivFonts:
                switchTabView(ivFonts, rvFonts);
                break;
            case R.id.ivColors:
                switchTabView(ivColors, rvColors);
                break;
            case R.id.ivShadow:
                switchTabView(ivShadow, rvColors);
                break;
            case R.id.ivEdit:
                if (editBitmap != null && !editBitmap.isRecycled()) {
                    editBitmap.recycle();
                }

                editBitmap = imageSaver.captureView(frameLayout);
                // Same capture as the text tab, but setBlurredBackground is given false.
                setBlurredBackground(editBitmap, false);
                break;
            case R.id.bGallery:
                ((MainActivity) getActivity()).openMatisse(1, true, false, 1001);
                break;
            case R.id.bSwap:
                // Arms swap mode; the swap happens on the next click on another cell in addCell's
                // listener.
                swapMode = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;

            case R.id.bEdit:
                handleAction("ACTION_EDIT");
                break;
            case R.id.bColorSbOpen:
                showBottomPanel(contBgColor);
                break;
            case R.id.bCloseColorSB:
                showBottomPanel(contBg);
                break;
            case R.id.fabBack:
                onExitRequested();
                break;
            case R.id.fabDone:
                saveAndShare();
                break;
        }
    }

    /**
     * Requires a selected cell. A flagged cell's thumbnail is written to a new file in the
     * external cache and that file is cropped. Otherwise the original path is cropped and the new
     * file is not used. After an IOException the flag stays set until the next onResume.
     */
    public void handleAction(String action) {
        // Blocks a second edit launch until onResume() clears the flag.
        if (!actionInProgress) {
            actionInProgress = true;
            if (action.equals("ACTION_EDIT")) {
                try {
                    File photoFile = File.createTempFile(
                            "temp", ".jpg",
                            getActivity().getExternalCacheDir()
                    );
                    String imagePath = Uri.fromFile(photoFile).getPath();
                    if (selectedCell.flagged) {
                        imageSaver.saveJpegToFile(selectedCell.thumbBitmap, imagePath);
                    } else {
                        imagePath = selectedCell.path;
                    }
                    ((BaseActivity) getActivity()).cropImage(getActivity(), imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the crop screen resumes the fragment and allows the next edit.
        actionInProgress = false;
        stickerView.setLocked(false);
    }


    /**
     * Requires currentPage. The margin goes on each photo cell's shape wrapper inside its
     * positioned container, so a 50 pixel cell with margin 3 shows 44 pixels. Fill cells are
     * skipped so they reach their edges.
     */
    public void setBorderMargin(int margin) {
        borderMargin = margin;
        for (int i = 0; i < currentPage.photos.size(); i++) {
            if (currentPage.photos.get(i).dirty)
                continue;
            ShapeFrameLayout layout = (ShapeFrameLayout) currentPage.photos.get(i).imageView.getParent();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(borderMargin, borderMargin, borderMargin, borderMargin);
            layout.setLayoutParams(params);
        }
    }

}
