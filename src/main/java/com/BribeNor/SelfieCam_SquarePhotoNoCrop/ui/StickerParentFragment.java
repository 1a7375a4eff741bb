/*
 * Hosts a sticker-and-text editor over a StickerView: a category tab strip and pager supply image
 * stickers, horizontal lists and opacity seek bars restyle the selected sticker, and two
 * background tasks hand results on to cropping or sharing. Text edits funnel through
 * applyTextChange, which either creates a TextSticker or copies one stored style field onto the
 * selected one, chosen by an EditMode. Views such as stickerView, the seek bars and the lists are
 * fields read by the setup methods, so each must hold a view before those methods are called, and
 * inputHelper is set only in onCreate. SaveStickerTask turns the selected sticker into a file and
 * opens the crop screen, while ShareTask saves a copy of a bitmap through saveJpegWithName and,
 * after a two-second saving dialog, opens ShareActivity with the file path.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.ShapeColorsListAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.FontListAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.StickerPagerAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.TexturesListAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.FontFiles;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.StickerCatalog;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.OverlayItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.StorageUtils;
import com.ogaclejapan.smarttablayout.TabStyle;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Arrays;

public class StickerParentFragment extends Fragment {
    /**
     * Set in onCreate; setupCategoryTabs and applyTextChange call through it, so neither may run
     * before onCreate.
     */
    protected AppUtils inputHelper;
    ViewGroup cont_stickers;
    TabLayout tlStickerCat;
    ViewPager vpSticker;
    StickerView stickerView;
    EditText textSelected;
    LinearLayout cont_text;
    RelativeLayout text_tool_text_config;
    RelativeLayout text_tool_font;
    RelativeLayout text_tool_alignment;
    RelativeLayout text_tool_color;
    RelativeLayout text_tool_opacity;
    RelativeLayout text_tool_shadow_color;
    RelativeLayout text_tool_textures;
    RelativeLayout cv_font;
    RelativeLayout cv_aligment;
    RelativeLayout cv_text_color;
    RelativeLayout cv_text_opacity;
    RelativeLayout cv_shadow_color;
    RelativeLayout cv_texture;
    RelativeLayout cv_text_config;
    Typeface currentTypeface;
    EditMode editMode = EditMode.NEW_STICKER;
    RelativeLayout loading_indicator_view;
    /**
     * Style values read by applyTextChange: each is copied to the selected TextSticker only when
     * the matching EditMode (SIZE, ALIGNMENT, TEXT_COLOR, OPACITY, SHADOW) is passed. The color
     * and shadow lists in setupEditors bypass these fields and style the sticker directly.
     */
    int textSize = 40;
    Layout.Alignment textAlignment = Layout.Alignment.ALIGN_CENTER;
    int textColor = Color.BLACK;
    /**
     * Alpha from the text opacity seek bar, kept as a float and truncated by the int cast in
     * applyTextChange, so 127.9 becomes alpha 127.
     */
    float textOpacity = 255;
    int shadowColor = 0;
    ImageButton btn_left_align, btn_right_align, btn_centre_align;
    ImageView btn_shadow_color;
    /**
     * Built lazily by showSavingDialog; closeSavingDialog dismisses it and relies on adContainer
     * having been set by createSavingDialog.
     */
    AlertDialog savingDialog = null;
    /**
     * Written in ShareTask.onPostExecute and read by the delayed runnable two seconds later; a
     * null path means nothing was saved and no share screen opens.
     */
    private String savedPath = null;
    /**
     * Passed as both size limits to decodeScaledWithExif in loadPhotoDrawable.
     */
    int maxBitmapSize = 1000;
    RelativeLayout adContainer;
    StartPointSeekBar sb_text_opacity, sb_drawable_opacity;
    RecyclerView rvFonts, rvShadowColors, rvTextures, rvColors;
    /**
     * Shared listener for the drawable opacity bar; each value change goes straight to
     * setDrawableOpacity, and releasing the thumb does nothing extra.
     */
    private StartPointSeekBar.OnSeekBarChangeListener opacityChangeListener=
            new StartPointSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onOnSeekBarValueChange(StartPointSeekBar startPointSeekBar, float v) {
                    setDrawableOpacity(v);
                }
                @Override
                public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar, float v) {
                }
            };

    Sticker sticker;
    DrawableSticker drawableSticker;

    private TabStyle getStickerTabType() {
        // Enum valueOf throws IllegalArgumentException if TabStyle has no STICKER_TABS constant,
        // so setupSmartTabs would fail before inflating anything.
        return TabStyle.valueOf("STICKER_TABS");
    }

    /**
     * Gives each existing tab a custom view with the category icon and name, matching tab i to
     * stickerCategories[i]. It needs the tabs to exist already, which setupStickerPager ensures by
     * calling setupWithViewPager first; with fewer tabs than categories getTabAt returns null and
     * setCustomView throws.
     */
    private void setupCategoryTabs() {
        inputHelper.getDisplayMetrics(getActivity());
        inputHelper.dipToPixels(getActivity(), 2f);
        for (int i = 0; i < StickerCatalog.stickerCategories.length; i++) {
            TabLayout.Tab tab = tlStickerCat.getTabAt(i);
            OverlayItem category = StickerCatalog.stickerCategories[i];
            // Inflated with no parent; the tab holds the view once setCustomView attaches it.
            View catTab = LayoutInflater.from(getActivity()).inflate(R.layout.row_sticker_cat, null);
            ImageView ivTab = (ImageView) catTab.findViewById(R.id.ivTab);
            TextView tvTab = (TextView) catTab.findViewById(R.id.tvTab);
            tab.setCustomView(catTab);
            ivTab.setImageResource(category.shapeRes);
            tvTab.setText(category.name);
            // Only the first category starts selected and accented; every other tab starts in the
            // primary text color.
            if (i == 0) {
                tab.select();
                updateTabColor(true, tab);
            } else {
                updateTabColor(false, tab);
            }
        }
    }

    private void setTabTextColor(TabLayout.Tab tab, int color) {
        // Works only on tabs given a custom view by setupCategoryTabs; for a tab without one
        // getCustomView returns null.
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tvTab);
        tv.setTextColor(color);
    }

    private void updateTabColor(boolean selected, TabLayout.Tab tab) {
        int color;
        if (selected) color = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        else color = ContextCompat.getColor(getActivity(), R.color.textPrimary);

        setTabTextColor(tab, color);
    }

    /**
     * Hiding the picker also unlocks stickerView so the sticker just added can be moved and
     * resized; showing it leaves the lock state unchanged.
     */
    private void setStickersVisible(boolean visibile) {
        if (visibile) {
            cont_stickers.setVisibility(View.VISIBLE);
        } else {
            stickerView.setLocked(false);
            cont_stickers.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the adapter is set, setupWithViewPager then builds one tab per page, and only
     * then can setupCategoryTabs restyle those tabs. The listener added afterwards re-shows the
     * pager whenever a tab is picked or picked again, and swaps tab text colors between accent and
     * primary.
     */
    public void setupStickerPager() {
        StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), getActivity(),
                StickerCatalog.stickerCategories);
        vpSticker.setAdapter(stickerPagerAdapter);
        tlStickerCat.setupWithViewPager(vpSticker);
        setupCategoryTabs();
        tlStickerCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (vpSticker.getVisibility() != View.VISIBLE)
                    vpSticker.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabColor(false, tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (vpSticker.getVisibility() != View.VISIBLE)
                    vpSticker.setVisibility(View.VISIBLE);

                updateTabColor(true, tab);
            }
        });
    }

    /**
     * The bar's bounds are 40 and 255, so a drawable sticker never becomes fully transparent
     * through it; the progress starts at 255.
     */
    public void setupDrawableOpacity() {
        sb_drawable_opacity.setOnSeekBarChangeListener(opacityChangeListener);
        sb_drawable_opacity.setThumbColor(getResources().getColor(R.color.colorAccent));
        sb_drawable_opacity.setAbsoluteMinMaxValue(40f, 255f, 0f);
        sb_drawable_opacity.setProgress(255);
    }

    /**
     * Wires four single-row lists (fonts, text colors, textures, shadow colors) and the text
     * opacity bar. Every list callback acts only when the selected sticker is a TextSticker,
     * changes that sticker directly and calls replace so the view redraws it; with an image
     * sticker or nothing selected a tap does nothing.
     */
    public void setupEditors() {
        // One span with horizontal orientation lays the items out as a single scrolling row.
        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));

        FontListAdapter fontListAdapter = new FontListAdapter(getActivity(),
                new Callback() {
                    @Override
                    public void onResult(Object o) {
                        Sticker currentSticker = stickerView.getCurrentSticker();
                        if (currentSticker != null && currentSticker instanceof TextSticker) {
                            // The font adapter reports an asset path, and a new Typeface is
                            // created from it on every tap.
                            String val = (String) o;
                            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), val);
                            ((TextSticker) currentSticker).setTypeface(tf);
                            stickerView.replace(currentSticker);
                        }
                    }
                });
        rvFonts.setAdapter(fontListAdapter);

        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        ShapeColorsListAdapter colorsListAdapter = new ShapeColorsListAdapter(getActivity(), ShapeColorsListAdapter.ShapeType.CIRCLE_WITH_MARGIN, getActivity().getResources().getIntArray(R.array.rainbow),
                new Callback() {
                    @Override
                    public void onResult(Object o) {
                        Sticker currentSticker = stickerView.getCurrentSticker();
                        if (currentSticker != null && currentSticker instanceof TextSticker) {
                            // Color adapters report the chosen color from the rainbow array as a
                            // boxed integer, unboxed here.
                            int val = (int) o;
                            ((TextSticker) currentSticker).setTextColor(val);
                            stickerView.replace(currentSticker);
                        }
                    }
                });
        rvColors.setAdapter(colorsListAdapter);

        rvTextures.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        TexturesListAdapter texturesListAdapter = new TexturesListAdapter(getActivity(),
                new Callback() {
                    @Override
                    public void onResult(Object o) {
                        Sticker currentSticker = stickerView.getCurrentSticker();
                        if (currentSticker != null && currentSticker instanceof TextSticker) {
                            int val = (int) o;
                            ((TextSticker) currentSticker).setTexture(getResources(), val);
                            stickerView.replace(currentSticker);
                        }
                    }
                });
        rvTextures.setAdapter(texturesListAdapter);

        rvShadowColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        ShapeColorsListAdapter shadowColorsListAdapter = new ShapeColorsListAdapter(getActivity(), ShapeColorsListAdapter.ShapeType.CIRCLE_WITH_MARGIN, getActivity().getResources().getIntArray(R.array.rainbow),
                new Callback() {
                    @Override
                    public void onResult(Object o) {
                        Sticker currentSticker = stickerView.getCurrentSticker();
                        if (currentSticker != null && currentSticker instanceof TextSticker) {
                            int val = (int) o;
                            ((TextSticker) currentSticker).setShadowColor(val);
                            stickerView.replace(currentSticker);
                        }
                    }
                });
        rvShadowColors.setAdapter(shadowColorsListAdapter);

        // Same 40 to 255 bounds as the drawable bar; each change is stored in textOpacity and
        // applied through applyTextChange in OPACITY mode.
        sb_text_opacity.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        sb_text_opacity.setAbsoluteMinMaxValue(40f, 255f, 0f);
        sb_text_opacity.setProgress(255);
        sb_text_opacity.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar startPointSeekBar, float v) {
                setTextOpacity(v);
            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar, float v) {
            }
        });

    }

    /**
     * Builds a non-cancelable dialog from the savingdialog layout and keeps its ad container in
     * adContainer; the container is hidden for premium users.
     */
    public void createSavingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View convertView = View.inflate(getActivity(), R.layout.savingdialog, null);
        builder.setView(convertView);
        adContainer = (RelativeLayout) convertView.findViewById(R.id.adlayout);
        if (AppUtils.isPremiumUser(getActivity())) {
            adContainer.setVisibility(View.GONE);
        } else adContainer.setVisibility(View.VISIBLE);

        savingDialog = builder.create();
    }

    /**
     * Three cases: a hidden existing dialog is shown again without rebuilding, a showing one is
     * left alone, and a missing one is created first and then shown.
     */
    public void showSavingDialog() {
        if (savingDialog != null && !savingDialog.isShowing()) {
            AppUtils.isPremiumUser(getActivity());
        } else {
            // Already showing: nothing to do
            if (savingDialog != null) {
                return;
            }
            createSavingDialog();
        }
        savingDialog.show();
    }

    /**
     * Needs showSavingDialog to have run at least once, since adContainer and savingDialog stay
     * null until createSavingDialog sets them. The container's child views are dropped before the
     * dialog is dismissed.
     */
    public void closeSavingDialog() {
        adContainer.removeAllViews();
        savingDialog.dismiss();
    }

    /**
     * Writes the bitmap to a file from StorageUtils under NoCropInsta/.temp, asks for a media scan
     * of it and returns its path, or null when no file could be obtained; SaveStickerTask treats
     * null as failure.
     */
    public String saveBitmap(Bitmap bitmap) {
        File file = StorageUtils.getStorageFile(getActivity(), "NoCropInsta/.temp");
        if (file != null) {
            StorageUtils.writeBitmap(file, bitmap);
            StorageUtils.scanFile(getActivity(), file);
        }

        return (file != null) ? file.getPath() : null;
    }



    /**
     * Opens the crop screen with PNG output capped at 1024 by 1024 pixels and toolbar, background
     * and widget colors from the app's resources. Because it starts from the given Activity, the
     * result comes back to that Activity under requestCode, not to this fragment.
     */
    public void startCrop(Activity context, Uri inputUri, Uri outputUri, int requestCode) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.transparent));
        options.setToolbarCancelDrawable(R.mipmap.ic_back);
        options.setToolbarCropDrawable(R.mipmap.ic_done);
        options.setRootViewBackgroundColor(getResources().getColor(R.color.image_bg));
        options.setActiveWidgetColor(ContextCompat.getColor(context, R.color.colorAccent));
        options.setToolbarTitle(getString(R.string.crop));
        UCrop.of(inputUri, outputUri)
                .withMaxResultSize(1024, 1024)
                .withOptions(options)
                .start(context, requestCode);
    }

    /**
     * Inflates the layout of the STICKER_TABS style into the R.id.tab container, lets the style
     * configure the SmartTabLayout, and binds it to a pager holding the same sticker categories as
     * setupStickerPager.
     */
    public void setupSmartTabs(View v) {
        TabStyle tabStyle = getStickerTabType();
        final ViewGroup tab = (ViewGroup) v.findViewById(R.id.tab);
        // Inflating with the parent but without attaching gives the view the container's layout
        // params; addView then attaches it, so the later lookups through v can reach ids inside
        // it.
        View customTabLayout = LayoutInflater.from(getActivity())
                .inflate(tabStyle.layoutResId, tab, false);
        tab.addView(customTabLayout);

        ViewPager pager = (ViewPager) v.findViewById(R.id.viewpager);
        SmartTabLayout indicator = (SmartTabLayout) v.findViewById(R.id.viewpagertab);
        tabStyle.setup(indicator);


        pager.setAdapter(new StickerPagerAdapter(
                getChildFragmentManager(), getActivity(), StickerCatalog.stickerCategories));
        indicator.setViewPager(pager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Hides the keyboard first, then does one of two things. A non-empty text in NEW_STICKER mode
     * creates a black, shadowless, centered TextSticker in the first font of FontFiles and resets
     * the text opacity bar to 255. Otherwise the selected sticker, if it is a TextSticker, gets
     * the single property picked by editMode, is resized and replaced. For example, addText("   ")
     * trims to "" and lands in the else branch; no case matches NEW_STICKER, so a selected text
     * sticker is only resized and redrawn. The input field is cleared in every case.
     */
    public void applyTextChange(String text, EditMode editMode) {
        inputHelper.hideKeyboard(getActivity(), textSelected);
        if (editMode == EditMode.NEW_STICKER && !text.equals("")) {
            TextSticker textSticker = new TextSticker(getActivity());
            textSticker.setText(text);
            textSticker.setTextColor(Color.BLACK);
            textSticker.setShadowColor(Color.TRANSPARENT);
            textSticker.resizeText();
            // The font is also stored in currentTypeface, which FONT mode later copies to the
            // selected sticker.
            currentTypeface = Typeface.createFromAsset(getActivity().getAssets(), FontFiles.FONT_FILES.get(0));
            textSticker.setTypeface(currentTypeface);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            stickerView.addSticker(textSticker);
            sb_text_opacity.setProgress(255);
        } else {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker currentTextSticker = (TextSticker) currentSticker;
                switch (editMode) {
                    case EDIT_TEXT:
                        // In EDIT_TEXT mode an empty string removes the selected sticker instead
                        // of leaving a blank one.
                        if (text.equals("")) {
                            stickerView.remove(currentTextSticker);
                        } else
                            currentTextSticker.setText(text);
                        break;
                    case FONT:
                        currentTextSticker.setTypeface(currentTypeface);
                        break;
                    case SIZE:
                        currentTextSticker.setMaxTextSize(textSize);
                        break;
                    case ALIGNMENT:
                        currentTextSticker.setTextAlign(textAlignment);
                        break;
                    case TEXT_COLOR:
                        currentTextSticker.setTextColor(textColor);
                        break;
                    case OPACITY:
                        currentTextSticker.setAlpha((int) textOpacity);
                        break;
                    case SHADOW:
                        currentTextSticker.setShadowColor(shadowColor);
                        break;
                }
                // Resizing after each change lets the text fit its new font, alignment or content
                // before replace redraws it.
                currentTextSticker.resizeText();
                stickerView.replace(currentTextSticker);
                stickerView.invalidate();
            }
        }

        textSelected.setText("");
    }

    /**
     * Applies only to a selected DrawableSticker; the float from the seek bar is truncated, so
     * 200.6 becomes alpha 200.
     */
    public void setDrawableOpacity(float opacity) {
        Sticker currentSticker = stickerView.getCurrentSticker();
        if (currentSticker != null && currentSticker instanceof DrawableSticker) {
            DrawableSticker currentDrawableSticker = (DrawableSticker) currentSticker;
            currentDrawableSticker.setAlpha((int) opacity);
            stickerView.replace(currentSticker);
        }
    }

    /**
     * Leading and trailing spaces are dropped first, so text made only of whitespace never creates
     * a sticker.
     */
    public void addText(String text) {
        text = text.trim();
        applyTextChange(text, EditMode.NEW_STICKER);
    }

    /**
     * The three align methods set textAlignment and apply it with an empty text, which ALIGNMENT
     * mode ignores; NORMAL and OPPOSITE are the layout's start and end sides.
     */
    public void alignCenter() {
        textAlignment = Layout.Alignment.ALIGN_CENTER;
        applyTextChange("", EditMode.ALIGNMENT);
    }

    public void alignStart() {
        textAlignment = Layout.Alignment.ALIGN_NORMAL;
        applyTextChange("", EditMode.ALIGNMENT);
    }

    public void alignEnd() {
        textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
        applyTextChange("", EditMode.ALIGNMENT);
    }

    /**
     * Puts delete at the top left, zoom at the bottom right and horizontal flip at the top right
     * of the selected sticker, shows them, and leaves the view unlocked.
     */
    public void setupStickerIcons() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_sticker_cross), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_sticker_zoom), BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getActivity(), R.mipmap.ic_sticker_flip), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setShowIcons(true);
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setLocked(false);
    }

    /**
     * Stores the opacity and reapplies it to the selected text sticker at once.
     */
    public void setTextOpacity(float opacity) {
        textOpacity = opacity;
        applyTextChange("", EditMode.OPACITY);
    }

    /**
     * Decodes the file at path, makes a mutable copy and wraps it in a BitmapDrawable, then
     * recycles the decoded original, so the returned drawable holds the only live bitmap of the
     * two.
     */
    public Drawable loadPhotoDrawable(String path)
    {
        Bitmap photo = NoCropImageUtils.getInstance().decodeScaledWithExif(path, maxBitmapSize, maxBitmapSize);
        Bitmap photoCopy = photo.copy(photo.getConfig(), true);
        BitmapDrawable photoDrawable = new BitmapDrawable(getResources(), photoCopy);
        photo.recycle();
        return photoDrawable;
    }

    /**
     * Closes the picker first, then adds the drawable resource val as a new DrawableSticker tagged
     * for SaveStickerTask.
     */
    public void addDrawableSticker(int val) {
        setStickersVisible(false);
        Drawable d = ContextCompat.getDrawable(getActivity(), val);
        DrawableSticker s = new DrawableSticker(d);
        // This literal must match the "sticker" compared in doInBackground. That comparison
        // decides whether the bitmap is written to a temp file or getTag() is used as a path.
        s.setTag("sticker");
        stickerView.addSticker(s);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NoCropImageUtils.getInstance();
        inputHelper = AppUtils.getInstance();
    }

    /**
     * Runs on a Bitmap passed to execute: the background step saves a mutable copy through
     * saveJpegWithName and recycles the passed bitmap, so the caller must not draw it again. The
     * UI steps show the loading indicator, then the saving dialog.
     */
    class ShareTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... args) {
            // A null or already recycled bitmap yields a null path, which later skips the share
            // screen.
            if (args[0] == null || args[0].isRecycled()) return null;
            Bitmap photoCopy = args[0].copy(args[0].getConfig(), true);
            String path = NoCropImageUtils.getInstance().saveJpegWithName(photoCopy, null);
            NoCropImageUtils.getInstance().scanMediaFile(getActivity(), path);
            // The original is recycled only after its copy has been saved and scanned.
            args[0].recycle();
            return path;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String path) {
            // The dialog appears at once and the loading indicator is hidden right away; the share
            // screen waits for the delayed runnable.
            showSavingDialog();
            savedPath = path;
            // After 2000 ms the dialog is closed and, when a path exists, ShareActivity receives
            // it as the "filenew" extra. The host activity is cast to BaseActivity to show an ad,
            // so this fragment must live in a BaseActivity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    closeSavingDialog();
                    if (savedPath != null) {
                        Intent shareIntent = new Intent(getActivity(), ShareActivity.class);
                        shareIntent.putExtra("filenew", savedPath);
                        startActivity(shareIntent);
                        ((BaseActivity) getActivity()).showAdInActivity();
                    }
                }
            }, 2000);
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks which stored style field applyTextChange copies to the selected text sticker;
     * EDIT_TEXT uses the passed text instead, and NEW_STICKER creates a sticker when the text is
     * non-empty.
     */
    public enum EditMode {
        SHADOW, FONT, SIZE, ALIGNMENT, TEXT_COLOR, OPACITY, EDIT_TEXT, NEW_STICKER,
    }

    /**
     * Resolves the selected sticker to an input file and an output file in the background, then
     * opens the crop screen with UCrop.REQUEST_CROP. Only the first argument is read.
     */
    public class SaveStickerTask extends AsyncTask<Sticker, Void, Boolean> {
        File inputFile;
        File outputFile;

        @Override
        protected void onPreExecute() {
            loading_indicator_view.setVisibility(View.VISIBLE);
        }

        protected Boolean doInBackground(Sticker... params) {
            Sticker d = params[0];
            if (d != null && d.getTag() != null) {
                File file;
                // Resource stickers are written to a temp file first; others already point to a file path
                if (d.getTag().equals("sticker")) {
                    // The drawable must be a BitmapDrawable here, or the cast throws; a mutable
                    // copy of its bitmap is what gets written.
                    Bitmap image = ((BitmapDrawable) d.getDrawable()).getBitmap().
                            copy(((BitmapDrawable) d.getDrawable()).getBitmap().getConfig(), true);
                    String path = saveBitmap(image);
                    if (path == null) return false;
                    file = new File(path);
                } else {
                    String path = d.getTag();
                    file = new File(path);
                }
                inputFile = file;
                // The crop output goes to a file from the same NoCropInsta/.temp storage call; a
                // null here makes onPostExecute skip the crop.
                outputFile = StorageUtils.getStorageFile(getActivity(), "NoCropInsta/.temp");
                return true;
            }
            // A null sticker or one without a tag returns false, so no crop starts.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean val) {
            // The crop starts only when both files were set. The loading indicator is hidden
            // either way.
            if (val && inputFile != null && outputFile != null) {
                startCrop(getActivity(), Uri.fromFile(inputFile), Uri.fromFile(outputFile), UCrop.REQUEST_CROP);
            }
            loading_indicator_view.setVisibility(View.INVISIBLE);
        }

        protected void onProgressUpdate(Void... values) {
        }
    }
}
