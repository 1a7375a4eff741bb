/*
 * Builds a photo collage, or a single-photo editor, from the image paths passed in the fragment
 * arguments, then exports the result. onCreate turns those paths into an indexed list of
 * Annotation items and switches to single-image mode when there is exactly one. onCreateView waits
 * for the canvas area to be measured, sets the canvas aspect ratio, and then shows either one
 * ImageView or a template from TemplateSets: a CONSTRAINT template (guidelines plus draggable
 * resize handles) or a FRAME template (absolutely placed frames). Fields such as selectedViewId,
 * imageViewIds and frameIds record what is on screen, and the tool handlers act on the current
 * selection. createCollageBitmap layers the background, the frames, the stickers and a watermark
 * into one bitmap for sharing.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.ShapeColorsListAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.FrameAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener.DragListener;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener.RecyclerItemTouchListener;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener.ResizeTouchListeners;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.Annotation;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.AspectPresets;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.CollageLayout;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.Frame;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.OverlayItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.TemplateSets;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AnimatorHelper;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.BitmapTileUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.CollageUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.StorageUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets.FrameContainer;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets.ResizeHandle;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widgets.ShapedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ogaclejapan.smarttablayout.TabStyle;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.util.ArrayList;

/**
 * stickerView, textSelected, cont_text, cont_stickers, editMode, textAlignment and the text tool
 * views used throughout are not declared here, so they come from StickerParentFragment, as do
 * createSavingDialog, applyTextChange and addText.
 */
public class GridCollageFragment extends StickerParentFragment {

    /**
     * Looks up the tab style enum by its constant name on each call. Enum.valueOf throws
     * IllegalArgumentException if TabStyle has no constant with that exact name.
     */
    private TabStyle getTabStyle() {
        return TabStyle.valueOf("BASIC");
    }

    /**
     * The four sub-tool panels under the main category. showSubTool hides all four and then shows
     * the one it is given, so at most one is visible after that call.
     */
    RelativeLayout sub_tool_1;
    RelativeLayout sub_tool_2;
    RelativeLayout sub_tool_3;
    RelativeLayout sub_tool_4;

    /**
     * Opacity entry in the edit tool row. showEditTools and showStickerTools show it, and
     * showCollageTools hides it, so it appears only while a sticker is selected.
     */
    LinearLayout cv_opacity;

    /**
     * Index into collageLayouts of the template currently built in fl_dynamic.
     * setTemplateVisibility, the resize handles and the tab scroll logic all read it, and
     * onCreateView copies it to MainActivity.currentIndex when the default template is chosen.
     */
    int currentLayoutIndex = 0;

    /**
     * Horizontal list of solid background colours. It is visible in place of ll_bg when the colour
     * tab is active.
     */
    RecyclerView rv_bg_color;

    /**
     * Background layer of the collage. Colours, tiled patterns and picked images all go into this
     * view, and createCollageBitmap captures it first as the base of the export.
     */
    ImageView clg_bg;
    ImageView iv_bg_color;
    TextView tv_bg_color;
    ImageView iv_bg_texture;
    TextView tv_bg_texture;

    /**
     * Horizontal list of tiled background patterns. Its items come from OverlayItem.getPatternIds
     * through backgroundAdapter.
     */
    RecyclerView ll_bg;
    /**
     * Container around the collage. A click routed through handleToolClick with its id clears both
     * the slot and the sticker selection.
     */
    ConstraintLayout cont_collage;

    /**
     * Purchase banner. saveAndShare treats its visibility as the signal to open the purchase
     * screen instead of exporting, and findTemplateIndex shows it for non-premium users with more
     * than two images.
     */
    TextView purchaseFilter;
    TextView tvSaved;

    /**
     * Created once and reused, so rebuilding the list keeps the same adapter and its selected
     * position.
     */
    FrameAdapter backgroundAdapter;
    /**
     * Preset list whose presets supply one tab title each in setupTabs. It must be assigned in
     * onCreate before onCreateView calls setupTabs.
     */
    AspectPresets collageTemplates;
    /**
     * The picked photos. Each Annotation holds a file path in its text, and its index is kept
     * equal to its position in this list, which removeImageItem restores after a removal. Slot
     * views hold the same Annotation objects in their imageview_key tag, so changing an item's
     * path here changes what the view's tag reports.
     */
    private ArrayList<Annotation> imageItems = new ArrayList<>();
    /**
     * Ids of the frame containers built for the current template. loadLayout clears it,
     * addImageFrames and addConstraintFrames fill it, and the border slider walks it to repad each
     * frame.
     */
    private ArrayList<Integer> frameIds = new ArrayList<>();
    /**
     * Template set in use, such as TemplateSets.square. applyTemplate switches it, and the layout
     * listener in onCreateView defaults it to the square set when it is still empty.
     */
    ArrayList<CollageLayout> collageLayouts;
    /**
     * Border padding in pixels for CONSTRAINT frames. The slider and initBorderSlider keep these
     * fields current, so frames created later by addConstraintFrames start with the border already
     * chosen.
     */
    int paddingLeft = 0, paddingRight = 0, paddingTop = 0, paddingBottom = 0;
    /**
     * Ids of the image views in the current layout: the slot views in collage mode, or
     * dynamicViewId in single mode. loadLayout clears it before rebuilding, and selection code
     * uses it to turn every border off.
     */
    ArrayList<Integer> imageViewIds = new ArrayList<>();
    /**
     * collageWidth and collageHeight are the measured on-screen size of fl_collage. canvasWidth
     * and canvasHeight are the logical pixel size the collage is built and exported at.
     * selectedViewId is the selected slot view id, and 0 means no slot is selected.
     */
    int collageWidth, collageHeight, canvasWidth, canvasHeight, selectedViewId;
    /**
     * Id given to the lone ImageView in single-image mode. clearBorderSelection and resetToolState
     * set selectedViewId back to this id rather than 0, so the edit tools keep acting on the
     * photo.
     */
    int dynamicViewId = 10000001;
    /**
     * Border width in dp from the slider. initBorderSlider treats 0 as unset and replaces it with
     * 0.5.
     */
    float borderWidth;
    /**
     * Built lazily by showExitDialog the first time onBackPressed needs it, then reused.
     */
    AlertDialog exitDialog;
    /**
     * Logo bitmap made in setCanvasRatio at the current canvas width. createCollageBitmap draws it
     * onto the export when the user is not premium.
     */
    Bitmap watermarkBitmap = null;
    /**
     * Set from the premium status in onCreateView. Cleared when the purchase screen reports a
     * watched ad or a purchase, and in onResume for premium users.
     */
    boolean showWatermark = true;
    /**
     * True when exactly one image was passed in. The canvas then takes that photo's aspect ratio
     * instead of a template, and the collage tools are swapped for the edit tools.
     */
    boolean singleImageMode;
    /**
     * Position of the last tapped background pattern, also pushed to the adapter as its selection.
     */
    private int bgIndex;

    /**
     * Crop entry in the tool row. showEditTools shows it for photo stickers, and showCollageTools
     * and showStickerTools hide it.
     */
    LinearLayout cv_crop;
    LinearLayout cv_filters;
    LinearLayout cv_v_flip;
    LinearLayout cv_h_flip;

    /**
     * The inflated fragment layout. Slot views, frames and selected views are found through it by
     * id, so any view the tools act on must sit somewhere under it. Several methods declare a
     * local variable with the same name that shadows this field.
     */
    View rootView;

    /**
     * Border slider, wired to _onSeekBarChangeListener and given its range by initBorderSlider.
     */
    StartPointSeekBar sb_border_value;

    /**
     * Created in onCreate. loadLayout uses it to delay handle placement until after layout.
     */
    private Handler handler;
    /**
     * Shared Glide options: images are requested at most 1000 by 1000, show the accent colour
     * while loading, and are cached on disk in all forms.
     */
    private RequestOptions glideOptions;
    LinearLayout cv_collage_tool;
    LinearLayout cv_edit_tool;
    /**
     * Progress overlay. It is shown before picker, filter, adjust and background-image requests
     * and by the rotate and flip tasks, and hidden by onResume or when a task finishes.
     */
    RelativeLayout loading_indicator_view;
    /**
     * Watermark overlay. Tapping it opens the purchase screen, and it is hidden once the watermark
     * is no longer shown.
     */
    ImageView ivWatermark;
    private AppUtils keyboardHelper;
    LinearLayout cv_rotate;
    LinearLayout cv_adjust;
    /**
     * Image helper used by the rotate and flip tasks to decode, rotate and flip photos off the
     * main thread.
     */
    NoCropImageUtils imageHelper;
    /**
     * Canvas container. setCanvasRatio lays it out at canvas pixel size and then scales it to fit
     * the measured area, so children are placed in canvas coordinates.
     */
    FrameLayout fl_collage;
    /**
     * Holds the current layout root, or the single ImageView. loadLayout replaces its children,
     * and createCollageBitmap reads its first child.
     */
    FrameLayout fl_dynamic;
    LinearLayout cv_delete;
    /**
     * Opacity slider panel. Most tool actions hide it, and the opacity entry shows it.
     */
    RelativeLayout sub_tool_opacity;

    /**
     * Bottom panel shown while a photo slot or an image sticker is selected.
     */
    ConstraintLayout cont_category2;

    /**
     * Main bottom panel. It is the resting state that resetToolState, showMainPanel and the back
     * key return to.
     */
    ConstraintLayout cont_category1;

    /**
     * Text panel, shown for text stickers and the text sub-tools.
     */
    ConstraintLayout cont_category3;

    /**
     * Background panel, opened by the background entry.
     */
    ConstraintLayout cont_category4;

    /**
     * Fifth bottom panel. showOnlyCategory and showMainPanel hide it, and onBackPressed checks it
     * before offering the exit dialog.
     */
    ConstraintLayout cont_category5;
    private boolean pendingUiReset;
    /**
     * Pager with one CollageOptionItemFragment page per preset. _adapter gives access to each page
     * for scrolling.
     */
    ViewPager viewPager;
    FragmentPagerItemAdapter _adapter;

    /**
     * Recomputes frame padding whenever the slider moves. Frames tagged "frame" (FRAME templates)
     * get a border from Frame.Border based on their own pixel size, converted from dp to pixels.
     * Frames tagged "constraint" get the same padding on every side. For example, a progress of 10
     * on a density 2.5 screen gives 25 px on each side of a constraint frame.
     */
    private StartPointSeekBar.OnSeekBarChangeListener _onSeekBarChangeListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar startPointSeekBar, float progress) {
            // Stored before the early return so that a layout loaded later uses the new width even
            // when no frames exist yet.
            borderWidth = progress;
            if (frameIds.size() == 0) {
                return;
            }
            for (int i = 0; i < frameIds.size(); i++) {

                // Each id in frameIds belongs to a FrameContainer, which is a FrameLayout. The tag
                // set when the frame was built decides which border rule applies.
                FrameLayout layout = (FrameLayout) rootView.findViewById(frameIds.get(i));
                if (layout.getTag().equals("frame")) {
                    Frame.Border border = new Frame.Border(layout.getLayoutParams().width, layout.getLayoutParams().height, progress);
                    int left, right, top, bottom;
                    left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, border.getLeft(), getResources().getDisplayMetrics());
                    right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, border.getRight(), getResources().getDisplayMetrics());
                    top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, border.getTop(), getResources().getDisplayMetrics());
                    bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, border.getBottom(), getResources().getDisplayMetrics());
                    layout.setPadding(left, top, right, bottom);
                }

                // The shared padding fields are written on every pass with the same value, so they
                // are current for the next addConstraintFrames call.
                paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
                paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
                paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
                paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());

                if (layout.getTag().equals("constraint")) {
                    layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar, float v) {

        }
    };

    /**
     * Set by clearBorderSelection before export. restoreEmptyFrames then puts the empty-slot
     * placeholders and the main panel back, and clears the flag.
     */
    boolean refreshPending;
    /**
     * Tab page last clicked. Page numbers map to template sets as in applyTemplate.
     */
    int pageIndex = 0;
    /**
     * Each rotation turns the current file by this many degrees. Because the rotated file replaces
     * the item's path, two taps add up to 180.
     */
    int rotateDegrees = 90;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them. Real setup
     * happens in onCreate and onCreateView.
     */
    public GridCollageFragment() {
        new Runnable() {
            @Override
            public void run() {
                pendingUiReset = false;
            }
        };
        exitDialog = null;
    }

    /**
     * Inflates the layout, sets up the lists, tabs, slider and stickers, and defers everything
     * that needs measured sizes to a global layout listener. The view fields must be ready before
     * the setup calls, because each one dereferences them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).setHomeVisible(false);
        View view = inflater.inflate(R.layout.fragment_collage, container, false);
        ButterKnife.bind(this, view);
        rootView = view;
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideActionBar();
            ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.collage_title));
            ((MainActivity) getActivity()).setDoneVisible(true);
        }

        // Non-premium users get the saving dialog prepared here.
        if (!AppUtils.isPremiumUser(getActivity())) {
            createSavingDialog();
        }

        new CollageUtils();
        setupBgColorList();
        setupBgList();
        setupTabs(view);
        // Starts the border slider with a maximum of 50. If no width was chosen yet, it defaults
        // to 0.5 dp.
        initBorderSlider(50);
        setupEditors();
        setupStickerPager();
        setupStickerIcons();
        setupStickerListener();
        // fl_collage reports 0 by 0 until its first layout pass, so the sizes and the canvas ratio
        // are read here. The listener removes itself on its first call so this runs once.
        fl_collage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // removeOnGlobalLayoutListener exists only from API 16, so older versions use the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT < 16) {
                    fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                collageHeight = fl_collage.getHeight();
                collageWidth = fl_collage.getWidth();

                if (singleImageMode) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.edit_image));
                    }
                    cv_collage_tool.setVisibility(View.GONE);
                    cv_edit_tool.setVisibility(View.VISIBLE);

                    // This bitmap is decoded only to learn the photo's proportions. Glide loads
                    // the copy that is displayed, and this one is recycled afterwards. If decoding
                    // returns null, nothing is added and the canvas keeps its previous ratio.
                    Bitmap bitmap = NoCropImageUtils.getInstance().loadBitmapWithExif(imageItems.get(0).getText());
                    if (bitmap != null) {
                        fl_dynamic.removeAllViews();
                        fl_dynamic.setBackgroundResource(R.color.transparent);
                        // Preselecting the single view lets filter, adjust and the other edit
                        // tools act on it without a tap first.
                        selectedViewId = dynamicViewId;
                        ImageView imageView = new ImageView(getActivity());
                        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                        frameLayoutParams.gravity = Gravity.CENTER;
                        imageView.setLayoutParams(frameLayoutParams);
                        imageView.setId(dynamicViewId);
                        imageView.setBackgroundResource(R.color.transparent);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        if (imageItems.size() != 0 && imageItems.size() > 0
                                && imageItems.get(0) != null && imageItems.get(0).getText() != null) {
                            Glide.with(getActivity()).load(imageItems.get(0).getText()).apply(glideOptions).into(imageView);
                            // Tagging the view with its Annotation lets the tools recover the file
                            // path and index from the view alone.
                            imageView.setTag(R.string.imageview_key, imageItems.get(0));
                        }
                        imageViewIds.add(imageView.getId());
                        fl_dynamic.addView(imageView);

                        // Width over height of the decoded photo. For example, a 3000 by 2000
                        // photo gives 1.5, a landscape canvas.
                        float scaleX = (float) bitmap.getWidth() / bitmap.getHeight();
                        setCanvasRatio(scaleX);
                        fl_dynamic.requestLayout();
                        bitmap.recycle();
                    }
                } else {
                    // Collage mode starts from a square canvas. The template is then built only
                    // after fl_dynamic has been laid out at the new size.
                    cv_collage_tool.setVisibility(View.VISIBLE);
                    cv_edit_tool.setVisibility(View.GONE);
                    setCanvasRatio(1);
                    fl_dynamic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            if (Build.VERSION.SDK_INT < 16) {
                                fl_dynamic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                fl_dynamic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                            // A non-empty collageLayouts means a set was already chosen, so the
                            // current index is reloaded. Otherwise the square set is used, with
                            // the layout whose frame count matches the number of images.
                            if (collageLayouts != null && collageLayouts.size() != 0) {
                                loadLayout(currentLayoutIndex);
                            } else {
                                collageLayouts = TemplateSets.square;
                                if (collageLayouts != null && collageLayouts.size() > currentLayoutIndex) {
                                    // Page 0 selects the square set. With three images, for
                                    // example, this is the first square layout that has three
                                    // frames, or 0 if none has.
                                    currentLayoutIndex = findTemplateIndex(0);
                                    loadLayout(currentLayoutIndex);
                                    if (getActivity() instanceof MainActivity) {
                                        ((MainActivity) getActivity()).currentIndex = currentLayoutIndex;
                                    }
                                    // Opens the layout picker sub-tool after the first template is
                                    // shown.
                                    showSubTool(sub_tool_1);
                                }
                            }
                        }
                    });
                }
            }
        });
        // Starts on the main panel, with every other category hidden.
        showOnlyCategory(cont_category1);

        setupDrawableOpacity();
        if (!AppUtils.isPremiumUser(getActivity())) {
            showWatermark = true;
        } else {
            showWatermark = false;
        }
        // Opens the purchase screen with request code 20121 and origin "Watermark".
        // onActivityResult reads that origin back to decide what to unlock.
        ivWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "Watermark");
                intent.putExtra("path", "");
                startActivityForResult(intent, 20121);
            }
        });
        return view;
    }

    /**
     * Writes a new JPEG file in the "NoCropInsta/.temp" folder. Returns that file's path, or null
     * when it could not be made.
     */
    @Override
    public String saveBitmap(Bitmap bitmap) {
        // Called from the rotate and flip tasks on their worker thread. The path returned replaces
        // the image's path in its Annotation, so later edits start from the saved file.
        File targetDir = StorageUtils.getFile(getActivity(), "NoCropInsta/.temp");
        if (targetDir != null) {
            StorageUtils.saveBitmap(targetDir, bitmap);
            StorageUtils.scanFile(getActivity(), targetDir);
        }
        return targetDir != null ? targetDir.getPath() : null;
    }

    /**
     * item chooses the template set and canvas ratio (the same mapping as findTemplateIndex), and
     * position chooses a layout within that set. An unknown item keeps the current set with a
     * ratio of 1.
     */
    public void applyTemplate(int item, int position) {
        float scaleX = 1;
        switch (item) {
            case 0:
                collageLayouts = TemplateSets.square;
                break;
            case 1:
                collageLayouts = TemplateSets.story;
                // Each ratio is width over height, the same form as the ratio computed from a
                // photo in single-image mode, so values below 1 give a tall canvas.
                scaleX = 0.56333f;
                break;
            case 2:
                collageLayouts = TemplateSets.landscape;
                scaleX = 1.3333f;
                break;
            case 3:
                collageLayouts = TemplateSets.portrait;
                scaleX = 0.75f;
                break;
            case 4:
                collageLayouts = TemplateSets.facebookPost;
                scaleX = 1.9047619f;
                break;
            case 5:
                collageLayouts = TemplateSets.youtube;
                scaleX = 1.7751479f;
                break;
            default:
                break;
        }
        // The canvas size must be set before loadLayout, because FRAME templates scale their
        // frames by canvasWidth and canvasHeight and the resize handles are placed from them.
        setCanvasRatio(scaleX);
        currentLayoutIndex = position;
        // An out-of-range position leaves the previously built layout on screen while the canvas
        // has already been resized.
        if (collageLayouts != null && collageLayouts.size() > currentLayoutIndex) {
            loadLayout(currentLayoutIndex);
        }
        // Resets the slider range to 50. An existing non-zero border width is kept.
        initBorderSlider(50);
        fl_dynamic.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the result of the purchase screen (request 20121). A watched ad unlocks only the
     * feature it was opened from: the watermark, or the collage banner. A purchase unlocks both,
     * but only after the premium status is checked again. The result intent is expected to carry
     * both the "value" and "from" extras.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 20121 && i2 == Activity.RESULT_OK) {
            if (intent != null) {
                Bundle extras = intent.getExtras();
                String value = extras.getString("value");
                String from = extras.getString("from");
                if (value.equals("watchAds")) {
                    if (from.equals("Watermark")) {
                        showWatermark = false;
                        ivWatermark.setAnimation(null);
                        ivWatermark.setVisibility(View.GONE);
                    }
                    if (from.equals("Collage")) {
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
     * imagePosition is treated as an index into collageLayouts, and callers pass currentLayoutIndex.
     * Each handle is centred on the middle of its frame's edge. For example, a frame at y 200 with
     * height 400 and a 40 px handle gives 200 + 200 - 20 = 380. The halves use integer division.
     */
    public void setTemplateVisibility(int imagePosition, Boolean visibility) {
        // Besides setting visibility, this moves each handle to the middle of its frame's edge and
        // registers it on that frame. A slot whose view id does not resolve to a FrameContainer is
        // not repositioned, but its visibility is still set.
        if (imagePosition != -1) {
            if (collageLayouts != null && collageLayouts.size() > imagePosition) {
                if (collageLayouts.get(imagePosition).getSlots() != null && collageLayouts.get(imagePosition).getSlots().size() != 0) {
                    for (int j = 0; j < collageLayouts.get(imagePosition).getSlots().size(); j++) {
                        ResizeHandle resizeHandle = collageLayouts.get(imagePosition).getSlots().get(j).getResizeHandle();
                        int viewId = collageLayouts.get(imagePosition).getSlots().get(j).getViewId();
                        if (rootView.findViewById(viewId) instanceof FrameContainer) {
                            FrameContainer frame = (FrameContainer) rootView.findViewById(viewId);
                            switch (collageLayouts.get(imagePosition).getSlots().get(j).getOrientation()) {
                                // A VERTICAL slot's handle sits on the frame's right edge and is
                                // centred along the frame's height. A HORIZONTAL slot's handle
                                // sits on the bottom edge and is centred along its width.
                                case VERTICAL:
                                    if (frame != null && resizeHandle != null) {
                                        resizeHandle.setY(frame.getY() + (frame.getHeight() / 2) - resizeHandle.getHeight() / 2);
                                    }
                                    frame.setRightHandle(resizeHandle);
                                    break;
                                case HORIZONTAL:
                                    if (frame != null && resizeHandle != null) {
                                        resizeHandle.setX(frame.getX() + (frame.getWidth() / 2) - resizeHandle.getWidth() / 2);
                                    }
                                    frame.setBottomHandle(resizeHandle);
                                    break;
                                default:
                                    break;
                            }
                            resizeHandle.invalidate();
                        }
                        // Selecting a slot shows the handles, and deselecting hides them while
                        // keeping them in layout.
                        if (visibility) {
                            resizeHandle.setVisibility(View.VISIBLE);
                        } else {
                            resizeHandle.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the frames of a FRAME template as absolutely placed FrameContainers, each tagged
     * "frame" for the border slider. Frame i receives image i from imageItems, so images are
     * matched to frames by frame order, not by slot.
     */
    @SuppressLint("RestrictedApi")
    public void addImageFrames(FrameLayout rootView, ArrayList<Frame> frames) {
        for (int i = 0; i < frames.size(); i++) {
            int id = frames.get(i).getFrameId();
            // The frame's width, height and x and y position are in the template's own units and
            // are scaled to the canvas. For example, a template 100 wide on a 1000-wide canvas gives
            // scaleWidth 10, so a width of 50 becomes a 500 px wide frame.
            float scaleWidth = canvasWidth / (float) frames.get(i).getSize().x;
            float scaleHeight = canvasHeight / (float) frames.get(i).getSize().y;
            int widthParam = Math.round(frames.get(i).getWidth() * scaleWidth);
            int heightParam = Math.round(frames.get(i).getHeight() * scaleHeight);
            float x = frames.get(i).getX() * scaleWidth;
            float y = frames.get(i).getY() * scaleHeight;
            FrameLayout frameLayout = new FrameContainer(getActivity());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthParam, heightParam);
            frameLayout.setTag("frame");
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.setId(id);
            frameLayout.setX(x);
            frameLayout.setY(y);
            frameLayout.setBackgroundResource(R.color.transparent);

            // The border is computed from the frame's size in pixels, which is the same input the
            // slider uses later through the layout params.
            float frameWidth = widthParam;
            float frameHeight = heightParam;
            Frame.Border border = new Frame.Border(frameWidth, frameHeight, borderWidth);
            int left, right, top, bottom;
            left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, border.getLeft(), getResources().getDisplayMetrics());
            right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, border.getRight(), getResources().getDisplayMetrics());
            top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, border.getTop(), getResources().getDisplayMetrics());
            bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, border.getBottom(), getResources().getDisplayMetrics());
            frameLayout.setPadding(left, top, right, bottom);

            ArrayList<Frame.ImageSlot> slots = frames.get(i).getSlots();
            for (int j = 0; j < slots.size(); j++) {
                if (slots.get(j).getType() == Frame.ViewType.IMAGE_VIEW) {
                    ShapedImageView imageView = new ShapedImageView(getActivity());
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    frameLayoutParams.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(frameLayoutParams);
                    imageView.setId(slots.get(j).getSlotId());
                    // The slot's resource id gives the image its mask shape.
                    imageView.setShape(slots.get(j).getResId());
                    imageView.setBackgroundResource(R.color.transparent);
                    if (slots.get(j).getLabel() != null && !slots.get(j).getLabel().isEmpty()) {
                        // The label holds SVG-style path data that PathParser turns into a Path.
                        // It is sized in template units: the pixel size divided by the scale gives
                        // it back, so 500 px over a scale of 10 is 50.
                        imageView.setCustomPath(androidx.core.graphics.PathParser.createPathFromPathData(slots.get(j).getLabel()), frameWidth / scaleWidth, frameHeight / scaleHeight);
                    }
                    // Every slot gets an accent-coloured border. The selection logic turns it on
                    // for the selected slot and off for all the others.
                    imageView.setBorderSize(50);
                    imageView.setBorderColor(getResources().getColor(R.color.colorAccent));
                    // When there are fewer images than frames, the extra frames become empty
                    // placeholders. Tapping one opens the picker, and setImagePath fills it.
                    if (imageItems.size() != 0 && i < imageItems.size() && imageItems.get(i) != null && imageItems.get(i).getText() != null) {
                        Glide.with(getActivity()).load(imageItems.get(i).getText()).apply(glideOptions).into(imageView);
                        imageView.setTag(R.string.imageview_key, imageItems.get(i));
                        setupImageView(imageView);
                    } else {
                        clearImageView(imageView);
                    }
                    imageView.setOnClickListener(this.itemClickListener);
                    frameLayout.addView(imageView);
                    imageViewIds.add(imageView.getId());
                    // The frame is added and its id recorded inside the slot loop, so a frame is
                    // attached only through one of its IMAGE_VIEW slots.
                    rootView.addView(frameLayout);
                    frameIds.add(frameLayout.getId());
                }
            }
        }
    }

    /**
     * Builds the frames of a CONSTRAINT template. Each frame is 0dp by 0dp (MATCH_CONSTRAINT) and
     * gets its size purely from the edges recorded in constraintSet, which loadLayout applies once
     * all views are added. Frames are tagged "constraint" and start with the shared border
     * padding.
     */
    public void addConstraintFrames(ConstraintLayout collageRoot, ConstraintSet constraintSet, ArrayList<Frame> frames) {
        for (int i = 0; i < frames.size(); i++) {
            ArrayList<Frame.ImageSlot> slots = frames.get(i).getSlots();
            int id = frames.get(i).getFrameId();
            Frame.Bounds bounds = frames.get(i).getPhoto();
            Frame.Insets insets = frames.get(i).getInsets();
            FrameLayout frameLayout = new FrameContainer(getActivity());
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
            frameLayout.setLayoutParams(layoutParams);
            frameLayout.setId(id);
            frameLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            frameLayout.setTag("constraint");

            for (int j = 0; j < slots.size(); j++) {
                if (slots.get(j).getType() == Frame.ViewType.IMAGE_VIEW) {
                    ShapedImageView imageView = new ShapedImageView(getActivity());
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    frameLayoutParams.gravity = Gravity.CENTER;
                    imageView.setLayoutParams(frameLayoutParams);
                    imageView.setId(slots.get(j).getSlotId());
                    // CENTER_CROP fills the frame whatever its aspect ratio, which changes as
                    // guidelines are dragged.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBorderSize(50);
                    imageView.setBorderColor(getResources().getColor(R.color.colorAccent));
                    // As with FRAME templates, frame i takes image i, and frames beyond the image
                    // count start empty.
                    if (imageItems.size() != 0 && i < imageItems.size() && imageItems.get(i) != null && imageItems.get(i).getText() != null) {
                        Glide.with(getActivity()).load(imageItems.get(i).getText()).apply(glideOptions).into(imageView);
                        imageView.setTag(R.string.imageview_key, imageItems.get(i));
                        setupImageView(imageView);
                    } else {
                        clearImageView(imageView);
                    }
                    imageView.setOnClickListener(this.itemClickListener);
                    frameLayout.addView(imageView);
                    imageViewIds.add(imageView.getId());
                    collageRoot.addView(frameLayout);
                    frameIds.add(frameLayout.getId());
                }
            }
            // A zero bound attaches the edge to the parent (ConstraintSet.PARENT_ID is 0). Any
            // other value is a guideline id made in addGuidelines.
            constraintSet.connect(frameLayout.getId(), ConstraintSet.START, bounds.getLeft() == 0 ? ConstraintSet.PARENT_ID : bounds.getLeft(), insets.getLeft(), 0);
            // The fourth argument of connect is the side of the target to attach to, so Insets
            // holds ConstraintSet side constants rather than margins. Every margin here is 0, so
            // the gaps between photos come only from frame padding.
            constraintSet.connect(frameLayout.getId(), ConstraintSet.TOP, bounds.getTop() == 0 ? ConstraintSet.PARENT_ID : bounds.getTop(), insets.getTop(), 0);
            constraintSet.connect(frameLayout.getId(), ConstraintSet.BOTTOM, bounds.getBottom() == 0 ? ConstraintSet.PARENT_ID : bounds.getBottom(), insets.getBottom(), 0);
            constraintSet.connect(frameLayout.getId(), ConstraintSet.END, bounds.getRight() == 0 ? ConstraintSet.PARENT_ID : bounds.getRight(), insets.getRight(), 0);
            // MATCH_CONSTRAINT on both axes makes the frame fill exactly the space between its
            // four anchors.
            constraintSet.constrainWidth(frameLayout.getId(), ConstraintSet.MATCH_CONSTRAINT);
            constraintSet.constrainHeight(frameLayout.getId(), ConstraintSet.MATCH_CONSTRAINT);
        }
    }

    /**
     * Swaps a slot's view for a fresh ShapedImageView that shows a new image. Id, shape, custom
     * path, radius, overlap and border settings are copied over. The new view is added after the
     * old one is removed, so it becomes the frame's last child.
     */
    public void replaceImageView(Annotation imageitem, ShapedImageView oldImageView, boolean addItem) {
        FrameContainer parent = ((FrameContainer) oldImageView.getParent());
        if (parent != null) {
            oldImageView.getImageMatrix();
            ShapedImageView newImageView = new ShapedImageView(getActivity());
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayoutParams.gravity = Gravity.CENTER;
            newImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            newImageView.setLayoutParams(frameLayoutParams);
            // Keeping the old id means imageViewIds, selectedViewId and the frame lookups still
            // resolve to this slot.
            newImageView.setId(oldImageView.getId());
            newImageView.setShape(oldImageView.getShape());
            // The old view's custom path data is read without a null check, so the old view must
            // carry path data.
            newImageView.setCustomPath(oldImageView.getCustomPathData().getPath(), oldImageView.getCustomPathData().getWidth(), oldImageView.getCustomPathData().getHeight());
            newImageView.setRadius(oldImageView.getRadius());
            newImageView.setOverlap(oldImageView.getOverlap());
            newImageView.setBorderEnabled(oldImageView.getBorderEnabled());
            newImageView.setOnClickListener(itemClickListener);
            newImageView.setBorderSize(oldImageView.getBorderSize());
            newImageView.setBorderColor(oldImageView.getBorderColor());
            // The new Annotation becomes the view's tag, so the tools and selection logic see the
            // slot as filled.
            newImageView.setTag(R.string.imageview_key, imageitem);

            setupImageView(newImageView);
            Glide.with(this).load(imageitem.getText()).apply(glideOptions).into(newImageView);
            parent.removeView(oldImageView);
            parent.addView(newImageView);
            parent.invalidate();
        }
    }

    /**
     * Prepares a filled slot: it resets the view's state, sets CENTER_CROP, and enables drag and
     * drop so a long press can move its photo onto another slot. clearImageView removes both
     * listeners again when a slot is emptied.
     */
    public void setupImageView(ShapedImageView imageView) {
        imageView.reset();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnCustomLongClickListener(new ShapedImageView.OnCustomLongClickListener() {
            @Override
            public void onLongClick(View itemView) {
                // The clip data is empty. The dragged view itself is passed as the local state,
                // which the receiving DragListener can read from the drag event.
                ClipData dragData = ClipData.newPlainText("", "");
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(itemView);
                itemView.startDrag(dragData, myShadow, itemView, 0);
            }
        });
        imageView.setOnDragListener(new DragListener(getActivity(), glideOptions, DragListener.DragType.IMAGE_DATA, 0.5f, 255.0f));
    }

    /**
     * Adds one guideline per template slot to the new ConstraintLayout and records its percent and
     * orientation in constraintSet. The guideline's tag holds the id of the frame the slot belongs
     * to. The slot keeps a reference to its guideline, which loadLayout reads to place the slot's
     * resize handle.
     */
    public void addGuidelines(ConstraintLayout rootView, ConstraintSet constraintSet, ArrayList<CollageLayout.TemplateSlot> slots) {
        for (int i = 0; i < slots.size(); i++) {
            int guidelineId = slots.get(i).getGuidelineId();
            Guideline guideline = new Guideline(getActivity());
            guideline.setId(guidelineId);
            guideline.setTag(slots.get(i).getViewId());
            rootView.addView(guideline);
            constraintSet.setGuidelinePercent(guidelineId, slots.get(i).getGuidelinePercent());
            switch (slots.get(i).getOrientation()) {
                case VERTICAL:
                    constraintSet.create(guidelineId, ConstraintSet.VERTICAL_GUIDELINE);
                    break;
                case HORIZONTAL:
                    constraintSet.create(guidelineId, ConstraintSet.HORIZONTAL_GUIDELINE);
                    break;
                default:
                    break;
            }
            slots.get(i).setGuideline(guideline);
        }
    }

    /**
     * Handles taps on slot views. A filled slot (one with an Annotation tag) toggles selection and
     * shows the slot tools. An empty slot is recorded as the selection, and the picker opens with
     * request id 24. setImagePath later fills the slot with the chosen file.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            showCollageTools();
            if (view.getTag(R.string.imageview_key) != null) {
                ConstraintLayout constraintLayout = cont_category1;
                // Tapping the already-selected slot while the main panel is hidden deselects it.
                // Tapping a different slot moves the selection. For example: tap A to select it,
                // tap A again to clear it, or tap B to move the border to B.
                if (constraintLayout.getVisibility() != View.VISIBLE && selectedViewId == view.getId()) {
                    resetToolState();
                } else {
                    selectedViewId = view.getId();
                    cont_category1.setVisibility(View.INVISIBLE);
                    cont_category2.setVisibility(View.VISIBLE);
                    setTemplateVisibility(currentLayoutIndex, true);
                    if (view instanceof ShapedImageView) {
                        if (imageViewIds.size() != 0) {
                            // Every slot border is turned off first, so at most one slot shows a
                            // border afterwards.
                            for (int i = 0; i < imageViewIds.size(); i++) {
                                ShapedImageView imageView = (ShapedImageView) rootView.findViewById(imageViewIds.get(i));
                                imageView.setBorderEnabled(false);
                                imageView.invalidate();
                            }
                        }
                        ((ShapedImageView) view).setBorderEnabled(true);
                        view.invalidate();
                    }
                }
            } else {
                // The progress overlay stays up until onResume hides it when the picker returns.
                loading_indicator_view.setVisibility(View.VISIBLE);
                selectedViewId = view.getId();
                ((MainActivity) getActivity()).startPickerForAction("Grid Collage", 1, 24);
            }
        }
    };

    /**
     * Removes the item at its own index and renumbers the rest so that index equals position
     * again. For example, removing index 1 from items 0, 1 and 2 leaves two items renumbered 0 and
     * 1. Views tagged with those Annotation objects see the new indices, because they hold the
     * same objects.
     */
    public void removeImageItem(Annotation item) {
        this.imageItems.remove(item.getIndex());
        for (int i = 0; i < imageItems.size(); i++) {
            imageItems.get(i).setIndex(i);
        }
    }

    /**
     * Prepares the collage for capture. Borders and handles are hidden, and empty slots lose their
     * placeholder image so it does not appear in the export. refreshPending makes the next
     * restoreEmptyFrames put the placeholders back. In single-image mode only the selection is
     * reset, to the lone view.
     */
    public void clearBorderSelection() {
        if (singleImageMode) {
            selectedViewId = dynamicViewId;
        } else {
            selectedViewId = 0;
            refreshPending = true;
            setTemplateVisibility(currentLayoutIndex, false);
            if (imageViewIds != null && imageViewIds.size() != 0) {
                for (int i = 0; i < imageViewIds.size(); i++) {
                    if (rootView.findViewById(imageViewIds.get(i)) instanceof ShapedImageView) {
                        ShapedImageView imageView = (ShapedImageView) rootView.findViewById(imageViewIds.get(i));
                        imageView.setBorderEnabled(false);
                        if (imageView.getTag(R.string.imageview_key) == null) {
                            imageView.setImageResource(0);
                        }
                        imageView.invalidate();
                    }
                }
            }
        }

    }

    /**
     * Runs from onResume after an export. It restores the placeholder on every empty slot, keeps
     * the handles hidden, and returns to the main panel. It does nothing unless
     * clearBorderSelection set refreshPending.
     */
    public void restoreEmptyFrames() {
        if (refreshPending) {
            setTemplateVisibility(currentLayoutIndex, false);
            if (imageViewIds != null && imageViewIds.size() != 0) {
                for (int i = 0; i < imageViewIds.size(); i++) {
                    if (rootView.findViewById(imageViewIds.get(i)) instanceof ShapedImageView) {
                        ShapedImageView imageView = (ShapedImageView) rootView.findViewById(imageViewIds.get(i));
                        if (imageView.getTag(R.string.imageview_key) == null) {
                            imageView.setImageResource(R.drawable.no_image);
                        }
                    }
                }
            }
            if (cont_category1 != null) {
                cont_category1.setVisibility(View.VISIBLE);
            }
            if (cont_category2 != null) {
                cont_category2.setVisibility(View.INVISIBLE);
            }
            refreshPending = false;
        }
    }

    /**
     * Returns a slot to its empty state. The null Annotation tag is the marker that the click
     * listener, delete, filter and adjust use to tell empty slots from filled ones. Removing the
     * long-click and drag listeners stops an empty slot from being dragged.
     */
    public void clearImageView(ShapedImageView imageView) {
        imageView.clearShape();
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.no_image);
        imageView.setOnCustomLongClickListener(null);
        imageView.setOnDragListener(null);
        imageView.setTag(R.string.imageview_key, null);
    }

    /**
     * Deselects the current slot and returns the bottom area to the main panel. In single-image
     * mode the selection goes back to the lone view instead of 0, so the edit tools still have a
     * target.
     */
    public void resetToolState() {
        if (singleImageMode) {
            selectedViewId = dynamicViewId;
        } else {
            selectedViewId = 0;
            setTemplateVisibility(currentLayoutIndex, false);
            if (imageViewIds != null && imageViewIds.size() != 0) {
                for (int i = 0; i < imageViewIds.size(); i++) {
                    ShapedImageView imageView = (ShapedImageView) rootView.findViewById(imageViewIds.get(i));
                    imageView.setBorderEnabled(false);
                    imageView.invalidate();
                }
            }
        }
        cont_category1.setVisibility(View.VISIBLE);
        cont_category2.setVisibility(View.INVISIBLE);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDoneVisible(true);
        }
    }

    /**
     * The current sticker is remembered so onResume can select it again after sharing. The selection is
     * cleared before capture, so borders and handles do not end up in the exported image.
     */
    public void onSaveClick() {
        // stickerView.getCurrentSticker may be null. onResume restores the sticker only when it is
        // not null.
        sticker = stickerView.getCurrentSticker();
        clearBorderSelection();
        fl_collage.invalidate();
        saveAndShare();
    }


    /**
     * The back key first clears the sticker selection and any typed text. Then, if only the main
     * panel is showing, it offers the exit dialog; otherwise it closes the open panel and returns
     * to the main one.
     */
    public void onBackPressed() {
        stickerView.setCurrentSticker(null);
        textSelected.setText("");
        if (cont_category1.getVisibility() == View.VISIBLE && cont_category2.getVisibility() != View.VISIBLE && cont_category3.getVisibility() != View.VISIBLE && cont_category5.getVisibility() != View.VISIBLE && cont_text.getVisibility() != View.VISIBLE && cont_stickers.getVisibility() != View.VISIBLE) {
            // If no dialog exists yet, it is built and then shown. If one exists and is already
            // showing, the method returns. If one exists but is hidden, it is shown again.
            if (exitDialog == null || exitDialog.isShowing()) {
                if (exitDialog != null) {
                    return;
                }
                showExitDialog();
            }
            exitDialog.show();
        } else {
            resetToolState();
            cont_category1.setVisibility(View.VISIBLE);
            cont_category2.setVisibility(View.INVISIBLE);
            cont_category5.setVisibility(View.INVISIBLE);
            cont_text.setVisibility(View.INVISIBLE);
            cont_stickers.setVisibility(View.INVISIBLE);
            showOnlyCategory(cont_category1);
        }
    }

    /**
     * One-row horizontal grid of the colours in R.array.backgroundColors. Picking a colour clears
     * any bitmap in clg_bg so that the solid background colour shows.
     */
    public void setupBgColorList() {
        rv_bg_color.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false));
        ShapeColorsListAdapter colorsListAdapter = new ShapeColorsListAdapter(getActivity(), ShapeColorsListAdapter.ShapeType.CIRCLE_WITH_MARGIN, getResources().getIntArray(R.array.backgroundColors),
                new Callback() {
                    @Override
                    public void onResult(Object color) {
                        int intValue = (Integer) color;
                        clg_bg.setImageBitmap(null);
                        clg_bg.setBackgroundColor(intValue);
                    }
                });
        rv_bg_color.setAdapter(colorsListAdapter);
    }

    /**
     * Lists the background patterns. A tap tiles the chosen pattern into a bitmap sized from
     * canvasWidth - 300 by canvasHeight - 300 and loads it into clg_bg. A 1000 by 1000 canvas, for
     * example, gives a 700 by 700 request. The touch listener is added on each call.
     */
    private void setupBgList() {
        ll_bg.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        if (backgroundAdapter == null) {
            backgroundAdapter = new FrameAdapter(getActivity(), OverlayItem.getPatternIds());
        }
        ll_bg.setAdapter(backgroundAdapter);
        ll_bg.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), ll_bg, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                bgIndex = position;
                Drawable drawable = getResources().getDrawable(OverlayItem.getPatternIds().get(bgIndex));
                Glide.with(getActivity()).load(BitmapTileUtils.createTiledBitmap(drawable, new Point(canvasWidth - 300, canvasHeight - 300))).apply(glideOptions).into(clg_bg);
                backgroundAdapter.setSelectedPosition(bgIndex);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * scaleGalleryImage is a width over height ratio. The canvas size comes from fitting that
     * ratio to a 1000 by 1000 box, and the on-screen size from fitting it to the measured area.
     * fl_collage is laid out at the canvas size and then scaled by their quotient, so it is built
     * and exported at canvas resolution but drawn to fit the screen. For example, if these calls
     * return 1000 by 1000 and 800 by 800, the scale is 0.8.
     */
    public void setCanvasRatio(float scaleGalleryImage) {
        int maxWidth = 1000, maxHeight = 1000;
        Point mBackSize = BitmapTileUtils.scaleToRatio(scaleGalleryImage, new Point(collageWidth, collageHeight));
        Point fittedSize = BitmapTileUtils.scaleToRatio(scaleGalleryImage, new Point(maxWidth, maxHeight));
        canvasWidth = fittedSize.x;
        canvasHeight = fittedSize.y;
        fl_collage.getLayoutParams().height = canvasHeight;
        fl_collage.getLayoutParams().width = canvasWidth;
        float scaleX = (float) (mBackSize.x) / (float) fittedSize.x;
        float scaleY = (float) (mBackSize.y) / (float) fittedSize.y;
        fl_collage.setScaleX(scaleX);
        fl_collage.setScaleY(scaleY);
        fl_collage.requestLayout();
        // The watermark is rebuilt at the new canvas width for non-premium users, and its scale
        // animation is restarted.
        if (!AppUtils.isPremiumUser(getActivity()) && showWatermark) {
            watermarkBitmap = NoCropImageUtils.createAppLogo(getActivity(), fittedSize.x, 1f);
            ivWatermark.setImageBitmap(watermarkBitmap);
            Animation startAnimation;
            ivWatermark.setAnimation(null);
            startAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale);
            ivWatermark.startAnimation(startAnimation);
            ivWatermark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds fl_dynamic for the template at index. Old views and id lists are cleared first, so
     * ids from the previous layout cannot be picked up again. CONSTRAINT templates get a
     * ConstraintLayout with guidelines, frames and resize handles. FRAME templates get a plain
     * FrameLayout with placed frames and no handles.
     */
    public void loadLayout(final int index) {
        fl_dynamic.removeAllViews();
        fl_dynamic.setBackgroundResource(R.color.transparent);
        imageViewIds.clear();
        frameIds.clear();
        if (collageLayouts.get(index).getType() == CollageLayout.TemplateType.CONSTRAINT) {
            ConstraintLayout rootView = new ConstraintLayout(getActivity());
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning the new, empty ConstraintLayout gives a blank ConstraintSet. applyTo runs
            // only after the guidelines and frames have been added, because it applies to the
            // layout's children.
            constraintSet.clone(rootView);
            if (collageLayouts.get(index).getSlots() != null && collageLayouts.get(index).getSlots().size() != 0) {
                addGuidelines(rootView, constraintSet, collageLayouts.get(index).getSlots());
                // Records, for each guideline, which frames sit on each side of it, so that
                // dragging a guideline knows which frames to resize.
                classifyLayoutEdges(collageLayouts.get(index));
            }
            if (collageLayouts.get(index).getFrames() != null) {
                addConstraintFrames(rootView, constraintSet, collageLayouts.get(index).getFrames());
            }
            constraintSet.applyTo(rootView);
            // This loop reads the slot list without the null check used above, so CONSTRAINT
            // templates are expected to have one.
            for (int i = 0; i < collageLayouts.get(index).getSlots().size(); i++) {
                ResizeHandle resizeHandle = new ResizeHandle(getActivity());
                ConstraintLayout.LayoutParams relativeParams = new ConstraintLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.resize_selector), getResources().getDimensionPixelOffset(R.dimen.resize_selector));
                resizeHandle.setBackgroundResource(R.mipmap.ic_resize_selector);
                resizeHandle.setLayoutParams(relativeParams);
                // Each handle gets its own ResizeTouchListeners over the whole slot list, using
                // its vertical or horizontal touch listener depending on the slot's orientation.
                ResizeTouchListeners listener = new ResizeTouchListeners(collageLayouts.get(index).getSlots());
                if (collageLayouts.get(index).getSlots().get(i).getGuideline() != null) {
                    resizeHandle.setTag(collageLayouts.get(index).getSlots().get(i));
                    rootView.addView(resizeHandle);
                    collageLayouts.get(index).getSlots().get(i).setResizeHandle(resizeHandle);
                    // Handles start GONE. The delayed setTemplateVisibility call makes them
                    // INVISIBLE in place, and selecting a slot makes them VISIBLE.
                    resizeHandle.setVisibility(View.GONE);
                    View anchorView = collageLayouts.get(index).getSlots().get(i).getGuideline();
                    // The guideline's percent is read back from its layout params after applyTo.
                    // For example, a percent of 0.5 on a 1000 px canvas with a 40 px handle places
                    // the handle at 500 - 20 = 480.
                    float templatePercent = ((ConstraintLayout.LayoutParams) anchorView.getLayoutParams()).guidePercent;
                    switch (collageLayouts.get(index).getSlots().get(i).getOrientation()) {
                        case VERTICAL:
                            if (anchorView != null) {
                                resizeHandle.setX((canvasWidth * templatePercent) - getResources().getDimensionPixelOffset(R.dimen.resize_selector) / 2);
                            }
                            resizeHandle.setOnTouchListener(listener.verticalListener);
                            break;
                        case HORIZONTAL:
                            resizeHandle.setOnTouchListener(listener.horizontalListener);
                            resizeHandle.setY((canvasHeight * templatePercent) - getResources().getDimensionPixelOffset(R.dimen.resize_selector) / 2);
                            break;
                        default:
                            break;
                    }
                }
            }
            fl_dynamic.addView(rootView);
            // Handle positions in setTemplateVisibility read frame getX/getY/getWidth/getHeight,
            // which are valid only after layout. Hence the delay. The runnable also sets
            // currentLayoutIndex again so the handles follow the layout that was just built.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentLayoutIndex = index;
                    setTemplateVisibility(currentLayoutIndex, false);
                }
            }, 500);
            // Tapping outside any slot hides the handles and clears the selection.
            fl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTemplateVisibility(currentLayoutIndex, false);
                    resetToolState();
                }
            });
        } else if (collageLayouts.get(index).getType() == CollageLayout.TemplateType.FRAME) {
            // FRAME templates use fixed positions in canvas units and have no guidelines or
            // handles.
            FrameLayout rootView = new FrameLayout(getActivity());
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(frameLayoutParams);
            rootView.setBackgroundResource(R.color.transparent);
            if (collageLayouts.get(index).getFrames() != null) {

                addImageFrames(rootView, collageLayouts.get(index).getFrames());
            }
            fl_dynamic.addView(rootView);
            fl_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetToolState();
                }
            });
        }
    }

    /**
     * Loads an image path or URL into the background layer through the shared Glide options.
     */
    public void loadBackground(String imageUrl) {
        Glide.with(getActivity()).load(imageUrl).apply(glideOptions).into(clg_bg);
    }

    /**
     * Builds the unsaved-changes dialog but does not show it, which is left to the caller. It
     * cannot be cancelled, so only its two buttons close it. "Yes" also pops this fragment off the
     * back stack.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View dialogLayout = View.inflate(getActivity(), R.layout.dialogexit, null);
        builder.setView(dialogLayout);

        RelativeLayout yes = (RelativeLayout) dialogLayout.findViewById(R.id.yes);
        RelativeLayout no = (RelativeLayout) dialogLayout.findViewById(R.id.cancel);
        TextView headerText = (TextView) dialogLayout.findViewById(R.id.header_text);
        headerText.setText(getActivity().getResources().getString(R.string.txt_Unsaved));
        TextView msgText = (TextView) dialogLayout.findViewById(R.id.msg);
        msgText.setText(getActivity().getResources().getString(R.string.txt_leave));
        // The ad area of the shared dialog layout is hidden for this dialog.
        RelativeLayout layoutAd = (RelativeLayout) dialogLayout.findViewById(R.id.adlayout);
        layoutAd.setVisibility(View.GONE);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        exitDialog = builder.create();
    }

    /**
     * Inflates the tab style's layout into main_tab and creates one CollageOptionItemFragment page
     * per preset, titled from collageTemplates. A tab tap scrolls that page's list to the layout
     * whose frame count matches the number of images.
     */
    private void setupTabs(View v) {
        final TabStyle style = getTabStyle();
        ViewGroup root = (ViewGroup) v.findViewById(R.id.main_tab);
        View customTabs = LayoutInflater.from(getActivity()).inflate(style.layoutResId, root, false);
        root.addView(customTabs);

        viewPager = (ViewPager) v.findViewById(R.id.main_viewpager);
        final SmartTabLayout viewPagerTab = (SmartTabLayout) v.findViewById(R.id.viewpager_tab);
        viewPagerTab.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

        style.setup(viewPagerTab);
        style.init();

        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (OverlayItem item : collageTemplates.presets) {
            pages.add(FragmentPagerItem.of(item.getTitle(),
                    CollageOptionItemFragment.class));
        }
        _adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(_adapter);
        viewPagerTab.setViewPager(viewPager);
        viewPager.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        viewPagerTab.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                pageIndex = position;
                // getPage returns null for a page that has not been created yet, so the scroll is
                // skipped then.
                if (_adapter.getPage(pageIndex) != null) {
                    if (_adapter.getPage(pageIndex) instanceof CollageOptionItemFragment) {
                        ((CollageOptionItemFragment) _adapter.getPage(pageIndex)).scrollToPosition(findTemplateIndex(pageIndex));
                    }
                }
            }
        });
    }

    // Collects, per guideline, the frames whose edges are attached to it
    private void classifyLayoutEdges(CollageLayout collageLayoutItem) {
        for (int i = 0; i < collageLayoutItem.getSlots().size(); i++) {
            ArrayList<Integer> framesAbove = new ArrayList<>();
            ArrayList<Integer> framesBelow = new ArrayList<>();
            ArrayList<Integer> framesBefore = new ArrayList<>();
            ArrayList<Integer> framesAfter = new ArrayList<>();
            // The previous lists are emptied as well as replaced, so anything still holding the
            // old list objects sees them as empty rather than stale.
            if (collageLayoutItem.getSlots().get(i).getFramesAbove() != null) {
                collageLayoutItem.getSlots().get(i).getFramesAbove().clear();
            }
            if (collageLayoutItem.getSlots().get(i).getFramesBelow() != null) {
                collageLayoutItem.getSlots().get(i).getFramesBelow().clear();
            }
            if (collageLayoutItem.getSlots().get(i).getFramesBefore() != null) {
                collageLayoutItem.getSlots().get(i).getFramesBefore().clear();
            }
            if (collageLayoutItem.getSlots().get(i).getFramesAfter() != null) {
                collageLayoutItem.getSlots().get(i).getFramesAfter().clear();
            }
            ArrayList<Frame> frames = collageLayoutItem.getFrames();
            for (int j = 0; j < frames.size(); j++) {
                Frame.Bounds bounds = frames.get(j).getPhoto();
                Frame.Insets insets = frames.get(j).getInsets();
                // A frame edge with a zero bound sits on the parent, so it is never linked to a
                // guideline. Lists are keyed by the inset value that matched. For example, a left
                // edge on this guideline with inset END lands in framesAfter.
                if (bounds.getLeft() != 0) {
                    if (collageLayoutItem.getSlots().get(i).getGuidelineId() == bounds.getLeft()) {
                        if (insets.getLeft() == ConstraintSet.START) {
                            framesBefore.add(frames.get(j).getFrameId());
                        } else if (insets.getLeft() == ConstraintSet.END) {
                            framesAfter.add(frames.get(j).getFrameId());
                        }
                    }
                }
                if (bounds.getRight() != 0) {
                    if (collageLayoutItem.getSlots().get(i).getGuidelineId() == bounds.getRight()) {
                        if (insets.getRight() == ConstraintSet.END) {
                            framesAfter.add(frames.get(j).getFrameId());
                        } else if (insets.getRight() == ConstraintSet.START) {
                            framesBefore.add(frames.get(j).getFrameId());
                        }
                    }
                }
                if (bounds.getTop() != 0) {
                    if (collageLayoutItem.getSlots().get(i).getGuidelineId() == bounds.getTop()) {
                        if (insets.getTop() == ConstraintSet.BOTTOM) {
                            framesBelow.add(frames.get(j).getFrameId());
                        } else if (insets.getTop() == ConstraintSet.TOP) {
                            framesAbove.add(frames.get(j).getFrameId());
                        }
                    }
                }
                if (bounds.getBottom() != 0) {
                    if (collageLayoutItem.getSlots().get(i).getGuidelineId() == bounds.getBottom()) {
                        if (insets.getBottom() == ConstraintSet.TOP) {
                            framesAbove.add(frames.get(j).getFrameId());
                        } else if (insets.getBottom() == ConstraintSet.BOTTOM) {
                            framesBelow.add(frames.get(j).getFrameId());
                        }
                    }
                }
            }
            // Each slot ends up with four lists of frame ids keyed by the attachment side, rebuilt
            // from scratch on every load.
            collageLayoutItem.getSlots().get(i).setFramesAfter(framesAfter);
            collageLayoutItem.getSlots().get(i).setFramesBefore(framesBefore);
            collageLayoutItem.getSlots().get(i).setFramesBelow(framesBelow);
            collageLayoutItem.getSlots().get(i).setFramesAbove(framesAbove);
        }
    }

    /**
     * Hides the purchase banner, which lets saveAndShare export instead of opening the purchase
     * screen.
     */
    public void hidePurchaseBanner() {
        purchaseFilter.setVisibility(View.GONE);
    }

    /**
     * Puts a picked file into the current selection. It does nothing for a null path, when no view
     * is selected, or before the view exists. In single-image mode the lone item's path is
     * replaced and the canvas ratio is recomputed from the new file. In collage mode a filled
     * slot's Annotation is updated in place, and an empty slot gets a new Annotation appended at
     * the end of imageItems.
     */
    public void setImagePath(String path) {
        String imagePath = path == null ? null : path.trim();
        if (imagePath == null) return;
        if (selectedViewId == 0 || fl_dynamic == null) return;
        if (singleImageMode) {
            ImageView singleImageView = (ImageView) rootView.findViewById(selectedViewId);
            Annotation item = (Annotation) singleImageView.getTag(R.string.imageview_key);
            imageItems.get(item.getIndex()).setText(imagePath);
            singleImageView.setTag(R.string.imageview_key, imageItems.get(item.getIndex()));
            Glide.with(getActivity()).load(imagePath).apply(glideOptions).into(singleImageView);
            // The file is decoded here only to read its proportions for the canvas ratio.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                float scaleX = (float) bitmap.getWidth() / bitmap.getHeight();
                setCanvasRatio(scaleX);
            }
        } else {
            ShapedImageView shapedImageView = (ShapedImageView) rootView.findViewById(selectedViewId);
            if (shapedImageView != null) {
                Glide.with(getActivity()).load(imagePath).apply(glideOptions).into(shapedImageView);
                int index;
                if (shapedImageView.getTag(R.string.imageview_key) != null && imageItems != null && imageItems.size() > 0) {
                    Annotation item = (Annotation) shapedImageView.getTag(R.string.imageview_key);
                    imageItems.get(item.getIndex()).setText(imagePath);
                    index = item.getIndex();
                } else {
                    // Appending keeps index equal to position. For example, with two images, a
                    // newly filled slot gets index 2.
                    index = imageItems.size();
                    Annotation item = new Annotation(index, imagePath);
                    imageItems.add(item);
                }
                shapedImageView.setTag(R.string.imageview_key, imageItems.get(index));
                setupImageView(shapedImageView);
            }
        }
    }

    /**
     * Opens the filter screen through MainActivity, passing the path under "SELECTED_IMAGES". id
     * is the request id that marks a slot edit or a sticker edit.
     */
    public void openFilter(String imagepath, int id) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_IMAGES", imagepath);
        ((MainActivity) getActivity()).startSubActivity(FilterFragment.class.getName(), bundle, id);
    }

    /**
     * Passes the image path and the temp folder to the adjust screen. StorageUtils.getFile must
     * return a folder here, since its absolute path is read without a check.
     */
    public void openAdjust(String imagepath, int id) {
        File rootPath = StorageUtils.getFile(getActivity(), "NoCropInsta/.temp");
        ((MainActivity) getActivity()).startSubActivity(AdjustFrag.class.getName(), AdjustFrag.newArguments(imagepath, rootPath.getAbsolutePath()), id);
    }

    /**
     * Shows only the text panel, hides all seven text sub-panels, and then shows menuView.
     */
    public void showTextSubTool(View menuView) {
        showOnlyCategory(cont_category3);
        text_tool_font.setVisibility(View.INVISIBLE);
        text_tool_text_config.setVisibility(View.INVISIBLE);
        text_tool_alignment.setVisibility(View.INVISIBLE);
        text_tool_color.setVisibility(View.INVISIBLE);
        text_tool_textures.setVisibility(View.INVISIBLE);
        text_tool_shadow_color.setVisibility(View.INVISIBLE);
        text_tool_opacity.setVisibility(View.INVISIBLE);
        menuView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the tint from the seven text tool buttons, then tints the children of the selected
     * button with the accent colour. Only direct ImageView and TextView children are recoloured. A
     * selected view that is not a RelativeLayout gets nothing highlighted.
     */
    public void highlightSelectedTool(View selected) {
        for (int i = 0; i < 7; i++) {
            RelativeLayout level = cv_font;
            switch (i) {
                case 0: {
                    level = cv_font;
                }
                break;
                case 1: {
                    level = cv_text_opacity;
                }
                break;
                case 2: {
                    level = cv_aligment;
                }
                break;
                case 3: {
                    level = cv_text_color;
                }
                break;
                case 4: {
                    level = cv_texture;
                }
                break;
                case 5: {
                    level = cv_shadow_color;
                }
                break;
                case 6:
                    level = cv_text_config;
                    break;
            }

            // reset all tool colors
            for (int j = 0; j < level.getChildCount(); j++) {
                if (level.getChildAt(j) instanceof ImageView) {
                    ((ImageView) level.getChildAt(j)).setColorFilter(null);
                } else if (level.getChildAt(j) instanceof TextView) {
                    ((TextView) level.getChildAt(j)).setTextColor(getResources().getColor(R.color.textPrimary));
                }
            }
        }
        // highlight selected tool
        if (selected instanceof RelativeLayout) {
            RelativeLayout selectedLayout = (RelativeLayout) selected;
            for (int j = 0; j < selectedLayout.getChildCount(); j++) {
                if (selectedLayout.getChildAt(j) instanceof ImageView) {
                    ((ImageView) selectedLayout.getChildAt(j)).setColorFilter(getResources().getColor(R.color.colorAccent));
                } else if (selectedLayout.getChildAt(j) instanceof TextView) {
                    ((TextView) selectedLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }

    /**
     * Only one alignment button stays tinted. selected must be an ImageButton.
     */
    private void highlightAlignButton(View selected) {
        btn_right_align.setColorFilter(null);
        btn_centre_align.setColorFilter(null);
        btn_left_align.setColorFilter(null);
        ((ImageButton) selected).setColorFilter(getResources().getColor(R.color.colorAccent));
    }


    /**
     * Hides all five category panels, then shows the one given.
     */
    public void showOnlyCategory(View category) {
        cont_category1.setVisibility(View.INVISIBLE);
        cont_category2.setVisibility(View.INVISIBLE);
        cont_category3.setVisibility(View.INVISIBLE);
        cont_category4.setVisibility(View.INVISIBLE);
        cont_category5.setVisibility(View.INVISIBLE);
        category.setVisibility(View.VISIBLE);
    }

    /**
     * Tool set for a photo sticker: adjust, crop, filters and opacity, without flip, rotate or
     * delete.
     */
    public void showEditTools() {
        sub_tool_opacity.setVisibility(View.INVISIBLE);
        cv_adjust.setVisibility(View.VISIBLE);
        cv_crop.setVisibility(View.VISIBLE);
        cv_filters.setVisibility(View.VISIBLE);
        cv_opacity.setVisibility(View.VISIBLE);
        cv_v_flip.setVisibility(View.GONE);
        cv_h_flip.setVisibility(View.GONE);
        cv_rotate.setVisibility(View.GONE);
        cv_delete.setVisibility(View.GONE);
    }

    /**
     * Tool set for a collage slot: adjust, filters, both flips, rotate and delete, without crop or
     * opacity.
     */
    public void showCollageTools() {
        sub_tool_opacity.setVisibility(View.INVISIBLE);
        cv_adjust.setVisibility(View.VISIBLE);
        cv_crop.setVisibility(View.GONE);
        cv_filters.setVisibility(View.VISIBLE);
        cv_opacity.setVisibility(View.GONE);
        cv_v_flip.setVisibility(View.VISIBLE);
        cv_h_flip.setVisibility(View.VISIBLE);
        cv_rotate.setVisibility(View.VISIBLE);
        cv_delete.setVisibility(View.VISIBLE);
    }

    /**
     * Tool set for a decorative sticker, which offers only opacity. Unlike the other two sets, it
     * leaves the opacity panel's visibility as it was.
     */
    public void showStickerTools() {

        cv_adjust.setVisibility(View.GONE);
        cv_v_flip.setVisibility(View.GONE);
        cv_h_flip.setVisibility(View.GONE);
        cv_rotate.setVisibility(View.GONE);
        cv_delete.setVisibility(View.GONE);
        cv_crop.setVisibility(View.GONE);
        cv_filters.setVisibility(View.GONE);
        cv_opacity.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the four sub-tool panels, then shows menuView.
     */
    public void showSubTool(View menuView) {
        sub_tool_1.setVisibility(View.INVISIBLE);
        sub_tool_2.setVisibility(View.INVISIBLE);
        sub_tool_3.setVisibility(View.INVISIBLE);
        sub_tool_4.setVisibility(View.INVISIBLE);
        menuView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the main panel, closes the text input and clears the text field. The Done action
     * is shown again.
     */
    public void showMainPanel() {
        cont_category2.setVisibility(View.INVISIBLE);
        cont_category1.setVisibility(View.VISIBLE);
        cont_category3.setVisibility(View.INVISIBLE);
        cont_category4.setVisibility(View.INVISIBLE);
        cont_category5.setVisibility(View.INVISIBLE);
        stickerView.setShowIcons(false);
        cont_text.setVisibility(View.GONE);
        stickerView.setShowIcons(true);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDoneVisible(true);
        }
        textSelected.setText("");
    }

    /**
     * Sets the slider range from 0 to maxBorderWidth. A border width of 0 is treated as unset and
     * becomes 0.5 dp, which is about 1 px on a density 2 screen after the int cast. A non-zero
     * width is kept and shown on the slider.
     */
    private void initBorderSlider(float maxBorderWidth) {
        sb_border_value.setOnSeekBarChangeListener(_onSeekBarChangeListener);
        sb_border_value.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_border_value.setAbsoluteMinMaxValue(0f, maxBorderWidth, 0f);
        if (borderWidth == 0.0f) {
            borderWidth = 0.5f;

            paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
            paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
            paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
            paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
        }
        sb_border_value.setProgress(borderWidth);
    }

    /**
     * The path becomes the sticker's tag. Any tag other than "sticker" marks it as a photo, which
     * is the path filter and adjust later read back.
     */
    public void addSticker(String imagePath) {
        DrawableSticker sticker = new DrawableSticker(loadPhotoDrawable(imagePath));
        sticker.setTag(imagePath);
        stickerView.addSticker(sticker);
    }

    /**
     * Replaces the drawable of the last selected image sticker and re-tags it with the new path.
     * It does nothing if no image sticker has been selected.
     */
    public void replaceSticker(String imagePath) {
        if (drawableSticker != null) {
            drawableSticker.setDrawable(loadPhotoDrawable(imagePath));
            drawableSticker.setTag(imagePath);
            stickerView.replace(drawableSticker);
            stickerView.invalidate();
        }
    }

    /**
     * A touch-down and a click on a sticker both go through onStickerSelected. Touching outside or
     * deleting a sticker returns to the main panel.
     */
    public void setupStickerListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerTouchedOutside() {
                stickerView.setShowIcons(false);
                showMainPanel();
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                showMainPanel();
            }

            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                onStickerSelected(sticker);
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                onStickerSelected(sticker);
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }
        });
    }

    /**
     * Highlights the colour tab or the texture tab in the background panel and sets the other to
     * white.
     */
    public void highlightBackgroundTab(boolean colorTab) {
        if (colorTab) {
            iv_bg_color.setColorFilter(getResources().getColor(R.color.colorAccent));
            tv_bg_color.setTextColor(getResources().getColor(R.color.colorAccent));
            iv_bg_texture.setColorFilter(null);
            tv_bg_texture.setTextColor(getResources().getColor(R.color.white));
        } else {
            iv_bg_color.setColorFilter(null);
            tv_bg_color.setTextColor(getResources().getColor(R.color.white));
            iv_bg_texture.setColorFilter(getResources().getColor(R.color.colorAccent));
            tv_bg_texture.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Non-empty text updates the sticker in edit mode or adds a new one otherwise, and then opens
     * the text panel on the font tool. Empty text is still passed to applyTextChange in edit mode.
     * A new sticker with empty text is not added. The text input closes in both cases.
     */
    public void confirmTextEdit() {
        keyboardHelper.hideKeyboard(getActivity(), textSelected);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideActionBar();
        }
        if (!textSelected.getText().toString().equals("")) {
            if (editMode == EditMode.EDIT_TEXT) {
                applyTextChange(textSelected.getText().toString(), EditMode.EDIT_TEXT);
            } else {
                addText(textSelected.getText().toString());
            }
            showTextSubTool(text_tool_font);
            cont_category3.setVisibility(View.VISIBLE);
            cont_category2.setVisibility(View.INVISIBLE);
            cont_category1.setVisibility(View.INVISIBLE);
        } else {
            if (editMode == EditMode.EDIT_TEXT) {
                applyTextChange(textSelected.getText().toString(), EditMode.EDIT_TEXT);
            }
        }
        cont_text.setVisibility(View.GONE);
        highlightSelectedTool(cv_font);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDoneVisible(true);
        }
    }

    /**
     * Clears any slot selection first, so a sticker and a slot are never selected together. Both
     * opacity sliders take the sticker's alpha. An image sticker tagged "sticker" gets the sticker
     * tools, and any other image sticker is treated as a photo and gets the edit tools. A text
     * sticker opens the text panel and hides Done. Image stickers must carry a non-null tag.
     */
    public void onStickerSelected(Sticker sticker) {
        showMainPanel();
        resetToolState();
        if (sticker != null) {
            sb_drawable_opacity.setProgress(sticker.getAlpha());
            sb_text_opacity.setProgress(sticker.getAlpha());
            if (sticker instanceof DrawableSticker) {
                drawableSticker = (DrawableSticker) sticker;
                cont_category2.setVisibility(View.VISIBLE);
                cont_category1.setVisibility(View.INVISIBLE);
                if (sticker.getTag().equals("sticker")) {
                    showStickerTools();
                } else {
                    showEditTools();
                }
            } else if (sticker instanceof TextSticker) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setDoneVisible(false);
                }
                cont_category3.setVisibility(View.VISIBLE);
                cont_category1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Rotates the selected slot's photo off the main thread. It decodes at up to 1000 by 1000,
     * rotates a mutable copy, saves it as a temp JPEG and points the slot's Annotation at the new
     * file. onPostExecute then reloads the view from that path. doInBackground returns true in
     * every case.
     */
    private class RotateTask extends AsyncTask<Integer, Void, Boolean> {
        String path;
        ImageView imageView;
        Annotation imageItem;

        @Override
        protected Boolean doInBackground(Integer... params) {
            imageView = (ImageView) rootView.findViewById(params[0]);
            if (imageView != null && imageView.getTag(R.string.imageview_key) != null) {
                imageItem = (Annotation) imageView.getTag(R.string.imageview_key);
                String selectedFile = imageItem.getText();
                Bitmap original = imageHelper.decodeScaledWithExif(selectedFile, 1000, 1000);
                if (original != null && !original.isRecycled()) {
                    // The copy is mutable. The decoded original is recycled once the rotated
                    // bitmap exists, and the rotated bitmap is recycled after saving.
                    Bitmap rotatedPhoto = imageHelper.rotate(original.copy(original.getConfig(), true), rotateDegrees);
                    original.recycle();
                    path = saveBitmap(rotatedPhoto);
                    rotatedPhoto.recycle();
                    // The Annotation is the same object held in imageItems, so the list now points
                    // at the rotated file and the next rotation starts from it.
                    imageItem.setText(path);
                }
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b && imageView != null) {
                Glide.with(getActivity()).load(path).apply(glideOptions).into(imageView);
                imageView.setTag(R.string.imageview_key, imageItem);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Flips the selected slot's photo left to right and saves it as a temp file whose path goes
     * into the Annotation. The flipped bitmap is kept in a field so onPostExecute can display it
     * without reading the file back.
     */
    private class FlipHorizontalTask extends AsyncTask<Integer, Void, Boolean> {
        ImageView imageView;
        Annotation imageItem;
        Bitmap original;

        @Override
        protected Boolean doInBackground(Integer... params) {
            imageView = (ImageView) rootView.findViewById(params[0]);
            if (imageView != null && imageView.getTag(R.string.imageview_key) != null) {
                imageItem = (Annotation) imageView.getTag(R.string.imageview_key);
                String selectedFile = imageItem.getText();

                original = imageHelper.flipHorizontal(imageHelper.decodeScaledWithExif(selectedFile, 1000, 1000));
                String path = saveBitmap(original);
                imageItem.setText(path);
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b && original != null) {
                // Glide gets a copy, so the field's bitmap can be recycled immediately after.
                Glide.with(getActivity()).load(original.copy(original.getConfig(), true)).apply(glideOptions).into(imageView);
                original.recycle();
                imageView.setTag(R.string.imageview_key, imageItem);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same flow as the horizontal flip, but flips top to bottom.
     */
    private class FlipVerticalTask extends AsyncTask<Integer, Void, Boolean> {
        ImageView imageView;
        Annotation imageItem;
        Bitmap original;

        @Override
        protected Boolean doInBackground(Integer... params) {
            imageView = (ImageView) rootView.findViewById(params[0]);
            if (imageView != null && imageView.getTag(R.string.imageview_key) != null) {
                imageItem = (Annotation) imageView.getTag(R.string.imageview_key);
                String selectedFile = imageItem.getText();

                original = imageHelper.flipVertical(imageHelper.decodeScaledWithExif(selectedFile, 1000, 1000));
                String path = saveBitmap(original);
                imageItem.setText(path);
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b && original != null) {
                Glide.with(getActivity()).load(original.copy(original.getConfig(), true)).apply(glideOptions).into(imageView);
                original.recycle();
                imageView.setTag(R.string.imageview_key, imageItem);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Entry point for tool clicks, which all go through handleToolClick.
     */
    void onClick(View menuView) {
        handleToolClick(menuView);
    }

    /**
     * Decodes the file with the same 1000 by 1000 limit as the other paths, wraps a mutable copy
     * in a drawable and recycles the decoded bitmap. The decode must succeed, because its result
     * is copied without a null check.
     */
    @Override
    public Drawable loadPhotoDrawable(String path) {
        Bitmap decodedBitmap = NoCropImageUtils.getInstance().decodeScaledWithExif(path, 1000, 1000);
        Bitmap copiedBitmap = decodedBitmap.copy(decodedBitmap.getConfig(), true);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), copiedBitmap);
        decodedBitmap.recycle();
        return drawable;
    }

    /**
     * Creates one Annotation per path in the "SELECTED_IMAGES" argument, with index equal to its
     * position. Exactly one path means single-image mode, and zero or several mean collage mode.
     * The fragment must be created with arguments, since getArguments is read without a null
     * check. The helpers and options made here are used later by onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("pos");
        ArrayList<String> selectedImages = getArguments().getStringArrayList("SELECTED_IMAGES");
        if (selectedImages != null) {
            if (selectedImages.size() > 0) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    Annotation item = new Annotation(i, selectedImages.get(i));
                    this.imageItems.add(item);
                }
            }
        }
        if (this.imageItems != null && imageItems.size() == 1) {
            singleImageMode = true;
        } else {
            singleImageMode = false;
        }
        keyboardHelper = AppUtils.getInstance();
        new Handler();
        glideOptions = new RequestOptions()
                .override(1000, 1000)
                .placeholder(R.color.colorAccent)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        AnimatorHelper.getInstance();
        handler = new Handler();

        imageHelper = NoCropImageUtils.getInstance();
        collageTemplates = AspectPresets.getInstance();
    }

    /**
     * Composes the export in layers: the background capture, each frame at its own position, the
     * sticker layer over everything, and the watermark for non-premium users. Frame positions are
     * in canvas units, because fl_collage is laid out at canvas size and only scaled for display.
     * In single-image mode the lone view is drawn at the origin instead.
     */
    public Bitmap createCollageBitmap() {
        Bitmap finalBitmap = getViewBitmap(clg_bg);
        Canvas canvas = new Canvas(finalBitmap);

        View targetView = fl_dynamic.getChildAt(0);
        if (targetView instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) fl_dynamic.getChildAt(0);
            for (int i = 0; i < rootView.getChildCount(); i++) {
                if (rootView.getChildAt(i) instanceof FrameContainer) {
                    FrameContainer targetview = (FrameContainer) rootView.getChildAt(i);
                    Bitmap photoReview = getViewBitmap(targetview);
                    canvas.drawBitmap(photoReview, targetview.getX(), targetview.getY(), null);
                    photoReview.recycle();
                }
            }
        } else if (targetView instanceof ImageView) {
            Bitmap photoReview = getViewBitmap((ImageView) fl_dynamic.getChildAt(0));
            canvas.drawBitmap(photoReview, 0, 0, null);
            photoReview.recycle();
        }
        // The sticker layer is drawn at the origin over the whole canvas and then recycled.
        Bitmap bitmap = stickerView.createBitmap();
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (!AppUtils.isPremiumUser(getActivity()) && showWatermark) {
            finalBitmap = AppUtils.drawWatermark(getActivity(), finalBitmap, watermarkBitmap);
        }
        return finalBitmap;
    }

    /**
     * Captures a view as a bitmap through NoCropImageUtils.captureView.
     */
    public Bitmap getViewBitmap(View v) {
        return NoCropImageUtils.getInstance().captureView(v);
    }

    /**
     * Runs when the picker, filter, adjust or share screens return. It hides the progress overlay,
     * reselects the sticker saved by onSaveClick, restores the empty-slot placeholders after an
     * export, and hides the purchase UI for premium users.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideActionBar();
        }
        if (loading_indicator_view != null) {
            loading_indicator_view.setVisibility(View.GONE);
        }
        if (stickerView != null && sticker != null) {
            stickerView.setCurrentSticker(sticker);
            sticker = null;
        }
        restoreEmptyFrames();
        if (AppUtils.isPremiumUser(getActivity())) {
            showWatermark = false;
            ivWatermark.setAnimation(null);
            ivWatermark.setVisibility(View.GONE);
            purchaseFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Each alignment method sets textAlignment and then calls applyTextChange in ALIGNMENT mode
     * with empty text.
     */
    @Override
    public void alignCenter() {
        textAlignment = Layout.Alignment.ALIGN_CENTER;
        applyTextChange("", EditMode.ALIGNMENT);
    }

    @Override
    public void alignStart() {
        textAlignment = Layout.Alignment.ALIGN_NORMAL;
        applyTextChange("", EditMode.ALIGNMENT);
    }

    @Override
    public void alignEnd() {
        textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        applyTextChange("", EditMode.ALIGNMENT);
    }

    /**
     * Dispatches every tool and panel click by view id. Most actions first hide the opacity panel,
     * then act on selectedViewId or on the current sticker.
     */
    private void handleToolClick(View menu) {
        switch (menu.getId()) {
            case R.id.btn_centre_align:
                highlightAlignButton(menu);
                alignCenter();
                break;
            case R.id.btn_left_align:
                highlightAlignButton(menu);
                alignStart();
                break;
            case R.id.btn_right_align:
                highlightAlignButton(menu);
                alignEnd();
                break;
            case R.id.cv_border:
                // The border tool reopens the slider with a maximum of 30, while template changes
                // use 50.
                showSubTool(sub_tool_2);
                if (currentLayoutIndex > -1) {
                    initBorderSlider(30);
                }
                break;
            case R.id.cv_layout:
                showSubTool(sub_tool_1);
                break;
            case R.id.cv_opacity:
                sub_tool_opacity.setVisibility(View.VISIBLE);
                break;
            // Delete works only on a filled slot. It empties the view, clears the selection and
            // removes the Annotation, which renumbers the rest.
            case R.id.cv_delete: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                ShapedImageView selectedView = (ShapedImageView) rootView.findViewById(selectedViewId);
                if (selectedView != null) {
                    Annotation item = (Annotation) selectedView.getTag(R.string.imageview_key);
                    if (item != null) {
                        clearImageView(selectedView);
                        resetToolState();
                        removeImageItem(item);
                    }
                }
            }
            break;
            case R.id.cv_background: {
                showOnlyCategory(cont_category4);
            }
            break;
            case R.id.iv_bg_back:
                showOnlyCategory(cont_category1);
                break;
            case R.id.cv_aligment: {
                showTextSubTool(text_tool_alignment);
                highlightSelectedTool(menu);
            }
            break;
            // Taps on the panel backgrounds deselect the current sticker and return to the main
            // panel.
            case R.id.cont_category3:
            case R.id.cont_category1: {
                stickerView.setCurrentSticker(null);
                showMainPanel();
            }
            break;
            case R.id.cont_category2: {
                resetToolState();
                stickerView.setCurrentSticker(null);
                showMainPanel();
            }
            break;
            case R.id.c2_sub_tools: {
                resetToolState();
            }
            break;
            case R.id.cv_font: {
                showTextSubTool(text_tool_font);
                highlightSelectedTool(menu);
            }
            break;
            case R.id.cv_text_color: {
                showTextSubTool(text_tool_color);
                highlightSelectedTool(menu);
            }
            break;
            case R.id.cv_shadow_color: {
                showTextSubTool(text_tool_shadow_color);
                highlightSelectedTool(menu);
            }
            break;
            case R.id.cv_text_opacity: {
                showTextSubTool(text_tool_opacity);
                highlightSelectedTool(menu);
            }
            break;
            case R.id.cv_text_config: {
                showTextSubTool(text_tool_text_config);
                highlightSelectedTool(menu);
            }
            break;
            case R.id.cv_texture: {
                showTextSubTool(text_tool_textures);
                highlightSelectedTool(menu);
            }
            break;
            case R.id.cv_bg_texture: {
                highlightBackgroundTab(false);
                rv_bg_color.setVisibility(View.INVISIBLE);
                ll_bg.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.cv_sticker:
                cont_stickers.setVisibility(View.VISIBLE);
                break;
            // Choosing a background image clears both tab highlights and opens the picker with
            // request id 27.
            case R.id.cv_bg_image:
                iv_bg_color.setColorFilter(null);
                tv_bg_color.setTextColor(getResources().getColor(R.color.white));
                iv_bg_texture.setColorFilter(null);
                tv_bg_texture.setTextColor(getResources().getColor(R.color.white));
                loading_indicator_view.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.INVISIBLE);
                ((MainActivity) getActivity()).startPickerForAction("Grid Collage", 1, 27);
                break;
            case R.id.cv_bg_color: {
                highlightBackgroundTab(true);
                rv_bg_color.setVisibility(View.VISIBLE);
                ll_bg.setVisibility(View.INVISIBLE);
            }
            break;
            case R.id.cont_collage:
                resetToolState();
                stickerView.setCurrentSticker(null);
                showMainPanel();
                break;
            case R.id.cv_filters:
            case R.id.cv_edit_filter: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                String imagePath;
                // A DrawableSticker whose tag is not "sticker" is treated as a photo, and
                // that value is used as its image path. Request ids 30 and 31 mark sticker edits,
                // 25 and 26 slot edits.
                if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof DrawableSticker && !stickerView.getCurrentSticker().getTag().equals("sticker")) {
                    imagePath = stickerView.getCurrentSticker().getTag();
                    openFilter(imagePath, 30);
                } else {
                    // With no photo sticker selected, the selected slot is used. An empty or
                    // missing slot just hides the overlay again.
                    ImageView selectedImageView = (ImageView) rootView.findViewById(selectedViewId);
                    if (selectedImageView != null && selectedImageView.getTag(R.string.imageview_key) != null) {
                        Annotation item = (Annotation) selectedImageView.getTag(R.string.imageview_key);
                        imagePath = imageItems.get(item.getIndex()).getText();
                        openFilter(imagePath, 25);
                    } else {
                        loading_indicator_view.setVisibility(View.INVISIBLE);
                    }
                }
            }
            break;
            case R.id.cv_edit_text: {
                Sticker _sticker = stickerView.getCurrentSticker();
                if (_sticker instanceof TextSticker) {
                    textSelected.setText(((TextSticker) _sticker).getText());
                    textSelected.setSelection(((TextSticker) _sticker).getText().length());
                    editMode = EditMode.EDIT_TEXT;
                    showTextInput();
                }
            }
            break;
            case R.id.cv_adjust:
            // Same routing as filters, using request id 31 for sticker edits and 26 for slot
            // edits.
            case R.id.cv_edit_adjust: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                loading_indicator_view.setVisibility(View.VISIBLE);
                String imagePath;
                if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof DrawableSticker && !stickerView.getCurrentSticker().getTag().equals("sticker")) {
                    imagePath = stickerView.getCurrentSticker().getTag();
                    openAdjust(imagePath, 31);
                } else {
                    ImageView selectedImageView = (ImageView) rootView.findViewById(selectedViewId);
                    if (selectedImageView != null && selectedImageView.getTag(R.string.imageview_key) != null) {
                        Annotation item = (Annotation) selectedImageView.getTag(R.string.imageview_key);
                        imagePath = imageItems.get(item.getIndex()).getText();
                        openAdjust(imagePath, 26);
                    } else {
                        loading_indicator_view.setVisibility(View.INVISIBLE);
                    }
                }
            }
            break;
            // Rotate and both flips pass the selected view id to a background task, which looks
            // the view up and acts only on a view that has an Annotation tag.
            case R.id.cv_rotate: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new RotateTask().execute(selectedViewId);
            }
            break;
            case R.id.cv_h_flip: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new FlipHorizontalTask().execute(selectedViewId);
            }
            break;
            case R.id.cv_v_flip: {
                sub_tool_opacity.setVisibility(View.INVISIBLE);
                new FlipVerticalTask().execute(selectedViewId);
            }
            break;
            case R.id.cv_text: {
                editMode = EditMode.NEW_STICKER;
                showTextInput();
            }
            break;
            case R.id.purchaseFilter:
                openPurchase();
                break;
            case R.id.iv_text_done:
                confirmTextEdit();
                break;
            case R.id.iv_text_cancel:
                cancelTextEdit();
                break;
            case R.id.ib_hide_text_tool:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Discards the typed text, hides the keyboard and the text input, and shows Done again. The
     * selected sticker is left unchanged.
     */
    public void cancelTextEdit() {
        textSelected.setText("");
        keyboardHelper.hideKeyboard(getActivity(), textSelected);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideActionBar();
        }
        cont_text.setVisibility(View.GONE);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setDoneVisible(true);
        }
    }

    /**
     * Posting defers focus, the keyboard and the input panel until the text field has processed
     * its pending layout, so the keyboard request has a focused field.
     */
    public void showTextInput() {
        textSelected.post(new Runnable() {
            @Override
            public void run() {
                textSelected.requestFocus();
                keyboardHelper.showKeyboard(getActivity(), textSelected);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showActionBar();
                }
                cont_text.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens the purchase screen with origin "Collage". onActivityResult uses that origin to hide
     * the banner after a watched ad.
     */
    private void openPurchase() {
        Intent startPurchaseActivity = new Intent(getActivity(), PurchasePremiumActivity.class);
        startPurchaseActivity.putExtra("fromActivity", "Collage");
        startPurchaseActivity.putExtra("path", "");
        startActivityForResult(startPurchaseActivity, 20121);
    }

    /**
     * A visible purchase banner blocks export and opens the purchase screen instead. Otherwise the
     * collage is composed on the main thread and the bitmap is handed to ShareTask.
     */
    private void saveAndShare() {
        if (purchaseFilter.getVisibility() == View.VISIBLE) {
            openPurchase();
        } else {
            Bitmap bitmap = createCollageBitmap();
            new ShareTask().execute(bitmap);
        }
    }

    /**
     * Picks a layout within a set for the given tab page: the first layout whose frame count
     * equals the number of images, or 0 if none does. Pages map to sets as in applyTemplate.
     */
    private int findTemplateIndex(int item) {

        ArrayList<CollageLayout> tempCollageLayouts = null;
        switch (item) {
            case 0:
                tempCollageLayouts = TemplateSets.square;
                break;
            case 1:
                tempCollageLayouts = TemplateSets.story;
                break;
            case 2:
                tempCollageLayouts = TemplateSets.landscape;
                break;
            case 3:
                tempCollageLayouts = TemplateSets.portrait;
                break;
            case 4:
                tempCollageLayouts = TemplateSets.facebookPost;
                break;
            case 5:
                tempCollageLayouts = TemplateSets.youtube;
                break;
        }

        // Side effect: a non-premium user with more than two images gets the purchase banner,
        // which then blocks saving. With three images, for example, the banner appears as soon as
        // a tab is tapped or the default layout is chosen.
        if (imageItems.size() > 2 && !AppUtils.isPremiumUser(getActivity())) {
            showPurchaseBanner();
        }

        if (tempCollageLayouts != null) {
            for (int i = 0; i < tempCollageLayouts.size(); i++) {
                // Returns the first layout whose frame count equals the image count. For example,
                // two images in a set whose layouts have 1, 2 and 2 frames give index 1.
                if (tempCollageLayouts.get(i).getFrames().size() == imageItems.size()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Shows the purchase banner, after which saveAndShare opens the purchase screen instead of
     * exporting.
     */
    public void showPurchaseBanner() {
        purchaseFilter.setVisibility(View.VISIBLE);
    }
}
