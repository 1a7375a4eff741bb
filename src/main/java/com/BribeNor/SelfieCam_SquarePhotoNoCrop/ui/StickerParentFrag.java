/*
 * Runs a sticker editing screen. onViewCreated builds the category pager and tabs, attaches the
 * StickerView and opacity listeners, and fills the one-row font, color and texture lists. The
 * StickerView's current sticker is the state they all share: sticker events show or hide the
 * opacity bar and text tools for it, and the seek bar and lists restyle it and hand it back
 * through replace. Text editing opens through setBlurredBackground or a double tap, and
 * confirmTextEdit then either rewrites the current TextSticker or adds a new one. The bound view
 * fields must be set, and onCreate must have run, before onViewCreated.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.BackgroundAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.ColorsListAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.FontListAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.StickerPagerAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.BitmapBlur;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.FontFiles;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.StickerCatalog;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.OverlayItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;
import com.google.android.material.tabs.TabLayout;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Base fragment for the sticker screen. It holds the StickerView, the category pager, the text
 * editor overlay and the font, color and texture lists. Subclasses supply title and may
 * override onStickerRemoved.
 */
public class StickerParentFrag extends Fragment {


    /**
     * Set by showTextEditor and read by confirmTextEdit to choose between adding a new TextSticker
     * and rewriting the current one.
     */
    private boolean isNewText;
    ImageView ivAddSticker, ivTextBG, ivEdit, ivFonts, ivColors, ivShadow, ivTexture;
    StickerView stickerView;
    EditText textSelected;
    View contSticker, contText, contStickerTools, contTextToolsBar, contTextTools,
            contSbStickerOpacity;
    ViewPager vpSticker;
    TabLayout tlStickerCat;
    StartPointSeekBar sbStickerOpacity;
    RecyclerView rvFonts, rvColors, rvTextures;

    private Bitmap blurredBitmap;
    /**
     * Obtained in onCreate, so every method that shows or hides the keyboard must run after it.
     */
    protected AppUtils keyboardHelper;


    /**
     * Passed to BaseActivity.setToolbarState each time the sticker panel opens or closes.
     */
    protected String title;


    /**
     * Gives the tab at index i a custom view with the icon and name of stickerCategories[i]. The
     * tabs must already exist from setupWithViewPager, otherwise getTabAt returns null here.
     */
    private void setupStickerTabs() {
        keyboardHelper.getActionBarHeight(getActivity());
        keyboardHelper.dipToPixels(getActivity(), 2f);
        TabLayout.Tab tabToSet;
        for (int i = 0; i < StickerCatalog.stickerCategories.length; i++) {
            tabToSet = tlStickerCat.getTabAt(i);
            OverlayItem category = StickerCatalog.stickerCategories[i];
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.row_sticker_cat, null);
            ImageView imageView = view.findViewById(R.id.ivTab);
            TextView textView = view.findViewById(R.id.tvTab);
            tabToSet.setCustomView(view);
            imageView.setImageResource(category.shapeRes);
            textView.setText(category.name);
            // The selection listener is only added after this method returns, so tab 0 gets its
            // accent color here directly rather than through onTabSelected.
            if (i == 0) {
                tabToSet.select();
                updateTabColor(true, tabToSet);
            } else
                updateTabColor(false, tabToSet);

        }

    }

    /**
     * Stores the tool in selectedTool, which the colors callback reads to pick shadow or text
     * color. All four icons lose their tint and only the passed one gets the accent; null leaves
     * all of them untinted.
     */
    private void highlightTool(ImageView imageView) {
        selectedTool = imageView;
        ivFonts.setColorFilter(null);
        ivColors.setColorFilter(null);
        ivShadow.setColorFilter(null);
        ivTexture.setColorFilter(null);

        if (imageView != null)
            imageView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
    }

    /**
     * Only the label is recoloured; the icon keeps its own colors. Needs the custom view from
     * setupStickerTabs, otherwise tab.getCustomView() has no tvTab to find.
     */
    private void setTabTextColor(TabLayout.Tab tab, int color) {
        View tabView = tab.getCustomView();
        TextView textView = tabView.findViewById(R.id.tvTab);
        textView.setTextColor(color);

    }

    private void updateTabColor(boolean setToSelection, TabLayout.Tab tab) {
        int color;
        if (setToSelection)
            color = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        else
            color = ContextCompat.getColor(getActivity(), R.color.white);
        setTabTextColor(tab, color);
    }

    /**
     * Null or empty text adds nothing. New text stickers start with white text and a black shadow,
     * set through the same setters the color list uses. The first FONT_FILES entry is
     * the default font, so that list must not be empty.
     */
    private void addTextSticker(String newText) {
        if (TextUtils.isEmpty(newText)) {
            return;
        }

        TextSticker textSticker = new TextSticker(getActivity());
        textSticker.setText(newText);
        textSticker.setTextColor(Color.WHITE);
        textSticker.setShadowColor(Color.BLACK);
        textSticker.resizeText();
        textSticker.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), FontFiles.FONT_FILES.get(0)));
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        stickerView.addSticker(textSticker);
    }

    /**
     * true shows the picker overlay and hides the tools bar; false unlocks the StickerView, hides
     * both overlays and shows the tools bar again.
     */
    private void setStickerMode(boolean isMenuOpen) {
        if (isMenuOpen) {

            contSticker.setVisibility(View.VISIBLE);
            contStickerTools.setVisibility(View.GONE);
            ((BaseActivity) getActivity()).setToolbarState(true, title);


        } else {
            stickerView.setLocked(false);
            contSticker.setVisibility(View.GONE);
            contText.setVisibility(View.GONE);
            contStickerTools.setVisibility(View.VISIBLE);
            // Moves the opacity bar back to 255, the top of the same scale the bar writes into
            // Sticker.setAlpha.
            setOpacity(255);
            ((BaseActivity) getActivity()).setToolbarState(false, title);
        }
    }

    private void showTextEditor(boolean newTextItem) {

        // Updated even when the editor is already open, so a later confirm uses the latest mode.
        isNewText = newTextItem;

        // Everything below runs only when the editor is hidden, so a second call does not wipe
        // text already typed.
        if (contText.getVisibility() != View.VISIBLE) {
            contText.setVisibility(View.VISIBLE);
            contStickerTools.setVisibility(View.GONE);
            if (newTextItem)
                textSelected.setText("");
            else {
                Sticker currentSticker = stickerView.getCurrentSticker();

                // If the current sticker is not a TextSticker, the field keeps whatever it held
                // before.
                if (currentSticker != null && currentSticker instanceof TextSticker) {
                    String text = ((TextSticker) currentSticker).getText();

                    if (text != null) {
                        textSelected.setText(text);
                        // Puts the cursor after the last character, e.g. for "Hello" the selection
                        // is 5.
                        textSelected.setSelection(text.length());
                    }
                }
            }

            keyboardHelper.showKeyboard(getActivity(), textSelected);
        }
    }


    private void setupViewPager() {

        StickerPagerAdapter stickerPagerAdapter =
                new StickerPagerAdapter(getChildFragmentManager(), getActivity(), StickerCatalog.stickerCategories);
        vpSticker.setAdapter(stickerPagerAdapter);
        // Creates one tab per adapter page, which setupStickerTabs then decorates, so this must
        // come first.
        tlStickerCat.setupWithViewPager(vpSticker);

        setupStickerTabs();

        // Unselected resets a tab to white. Selected colours it and shows the pager. Reselected makes
        // sure the pager is visible.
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
     * A double tap opens the editor for TextStickers only. Added, drag, touch-down and zoom show the
     * controls for the current sticker. Touched-outside and deleted hide them, and deleted then
     * calls onStickerRemoved.
     */
    protected StickerView.OnStickerOperationListener stickerListener = new StickerView.OnStickerOperationListener() {
        @Override
        public void onStickerTouchedOutside() {
            // Hides the sticker's handle icons together with the tool panels.
            stickerView.setShowIcons(false);
            updateStickerControls(false);

        }

        @Override
        public void onStickerDeleted(Sticker sticker) {
            updateStickerControls(false);
            onStickerRemoved();
        }

        @Override
        public void onStickerAdded(Sticker sticker) {
            updateStickerControls(true);
        }

        @Override
        public void onStickerDoubleTapped(Sticker sticker) {
            if (sticker instanceof TextSticker) {
                showTextEditor(false);
            }
        }

        @Override
        public void onStickerDragFinished(Sticker sticker) {
            updateStickerControls(true);
        }

        @Override
        public void onStickerTouchedDown(Sticker sticker) {
            updateStickerControls(true);
        }

        @Override
        public void onStickerFlipped(Sticker sticker) {

        }

        @Override
        public void onStickerClicked(Sticker sticker) {

        }

        @Override
        public void onStickerZoomFinished(Sticker sticker) {
            updateStickerControls(true);
        }
    };
    private ImageView selectedTool;

    /**
     * Only reacts to sbStickerOpacity. The float value is cast to int for the alpha, so 127.6
     * becomes 127, and the sticker is handed back through replace. With no current sticker, moving
     * the bar changes nothing.
     */
    private StartPointSeekBar.OnSeekBarChangeListener opacityListener = new StartPointSeekBar
            .OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float value) {

            if (seekBar == sbStickerOpacity) {
                Sticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker != null) {
                    currentSticker.setAlpha((int) value);
                    stickerView.replace(currentSticker);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float value) {
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NoCropImageUtils.getInstance();
        keyboardHelper = AppUtils.getInstance();

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        setupViewPager();

        // The operation listener is set here, before the lists, so sticker events reach the
        // controls from the first touch.
        stickerView.setShowIcons(true);
        stickerView.setOnStickerOperationListener(stickerListener);

        // init seekbars
        sbStickerOpacity.setOnSeekBarChangeListener(opacityListener);

        sbStickerOpacity.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // init sticker menu
        updateStickerControls(false);


        // init fonts list
        rvFonts.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

        FontListAdapter fontsAdapter = new FontListAdapter(getActivity(),
                new Callback() {
                    @Override
                    public void onResult(Object font) {
                        Sticker currentSticker = stickerView.getCurrentSticker();
                        if (currentSticker != null && currentSticker instanceof TextSticker) {
                            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), (String) font);
                            ((TextSticker) currentSticker).setTypeface(typeface);

                            stickerView.replace(currentSticker);
                        }

                    }
                });

        rvFonts.setAdapter(fontsAdapter);


        rvColors.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

        ColorsListAdapter colorsAdapter = new ColorsListAdapter(getActivity(),
                new Callback() {
                    @Override
                    public void onResult(Object color) {
                        Sticker currentSticker = stickerView.getCurrentSticker();
                        if (currentSticker != null && currentSticker instanceof TextSticker) {

                            // The color goes to the shadow only while ivShadow is the highlighted
                            // tool; any other tool, or none, sets the text color. So switching
                            // tools changes what the next color tap affects.
                            if (selectedTool != null && selectedTool == ivShadow) {
                                ((TextSticker) currentSticker).setShadowColor((int) color);
                            } else
                                ((TextSticker) currentSticker).setTextColor((int) color);
                            stickerView.replace(currentSticker);
                        }


                    }
                });

        rvColors.setAdapter(colorsAdapter);


        rvTextures.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(getActivity(), StickerCatalog.bigStickerIds,
                new Callback() {
                    @Override
                    public void onResult(Object callbackData) {
                        Sticker currentSticker = stickerView.getCurrentSticker();
                        if (currentSticker != null && currentSticker instanceof TextSticker) {
                            int position = (int) callbackData;
                            ((TextSticker) currentSticker).setTexture(getResources(), position);
                            stickerView.replace(currentSticker);
                        }


                    }
                });

        rvTextures.setAdapter(backgroundAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(rvFonts, 1);
        OverScrollDecoratorHelper.setUpOverScroll(rvColors, 1);
        OverScrollDecoratorHelper.setUpOverScroll(rvTextures, 1);

        // The fonts list is shown first, with ivFonts highlighted.
        switchTabView(ivFonts, rvFonts);


    }

    /**
     * Hides all three tool lists, then shows only viewToShow and highlights imageView. The two
     * arguments are independent, so any icon can be paired with any list.
     */
    protected void switchTabView(ImageView imageView, View viewToShow) {

        highlightTool(imageView);
        rvFonts.setVisibility(View.GONE);
        rvColors.setVisibility(View.GONE);
        rvTextures.setVisibility(View.GONE);

        viewToShow.setVisibility(View.VISIBLE);


    }

    protected void setOpacity(int opacity) {
        sbStickerOpacity.setProgress(opacity);
    }

    /**
     * With true, the opacity bar is shown even when there is no current sticker, but it returns
     * early without syncing. Otherwise the bar takes the sticker's alpha, and the text tools
     * appear only for a TextSticker. With false, all three panels are hidden.
     */
    protected void updateStickerControls(boolean isStickerEditing) {


        if (isStickerEditing) {
            if (contSbStickerOpacity.getVisibility() != View.VISIBLE) {
                contSbStickerOpacity.setVisibility(View.VISIBLE);
            }

            if (stickerView.getCurrentSticker() == null)
                return;

            setOpacity(stickerView.getCurrentSticker().getAlpha());

            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                contTextTools.setVisibility(View.VISIBLE);
                contTextToolsBar.setVisibility(View.VISIBLE);
            } else {
                contTextTools.setVisibility(View.GONE);
                contTextToolsBar.setVisibility(View.GONE);
            }
        } else {
            if (contSbStickerOpacity.getVisibility() != View.GONE)
                contSbStickerOpacity.setVisibility(View.GONE);

            if (contTextTools.getVisibility() != View.GONE)
                contTextTools.setVisibility(View.GONE);

            if (contTextToolsBar.getVisibility() != View.GONE)
                contTextToolsBar.setVisibility(View.GONE);

        }
    }

    /**
     * Closes the picker through setStickerMode(false) before adding, so the tools bar is back in
     * view when the new sticker appears.
     */
    public void addDrawableSticker(int drawableRes) {
        setStickerMode(false);

        Drawable drawable = ContextCompat.getDrawable(getActivity(), drawableRes);
        DrawableSticker sticker = new DrawableSticker(drawable);

        stickerView.addSticker(sticker);
    }


    /**
     * Empty hook, called from stickerListener after a sticker is deleted.
     */
    protected void onStickerRemoved() {
    }

    protected void confirmTextEdit() {
        keyboardHelper.hideKeyboard(getActivity(), textSelected);
        // The typed text is trimmed, so "  hi " becomes "hi" and whitespace-only input counts as
        // empty.
        String currentText = textSelected.getText().toString().trim();

        if (TextUtils.isEmpty(currentText)) {
            // Empty input leaves the stickers untouched and goes back through the activity's
            // onBackPressed.
            getActivity().onBackPressed();
            return;
        }

        setStickerMode(false);

        if (!isNewText) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker sticker = ((TextSticker) currentSticker);
                sticker.setText(currentText);
                // Runs after setText so the sticker's size is recomputed for the new text before
                // replace.
                sticker.resizeText();
                stickerView.replace(sticker);
                stickerView.invalidate();
            }
        } else
            addTextSticker(currentText);
    }

    /**
     * The keyboard is always hidden first. Returns false only when an overlay is open and
     * stickerView.isLocked() is false; in that case the panel just closes. Otherwise it hides the
     * overlays and tools and returns true.
     */
    protected boolean handleBackPress() {
        keyboardHelper.hideKeyboard(getActivity(), textSelected);

        if (contText.getVisibility() == View.VISIBLE || contSticker.getVisibility() == View.VISIBLE) {
            if (!stickerView.isLocked()) {
                setStickerMode(false);
                return false;
            }

            contSticker.setVisibility(View.GONE);
            contText.setVisibility(View.GONE);
            ((BaseActivity) getActivity()).setToolbarState(false, title);
        }


        // Reached when no overlay was open, or when a locked view had its overlays closed above.
        // In both cases the tools bar is hidden and the view is locked.
        contStickerTools.setVisibility(View.GONE);
        stickerView.setLocked(true);

        return true;
    }

    /**
     * Shows the sticker picker. setStickerMode(true) below also hides the tools bar, so that
     * happens even when the picker was already visible.
     */
    protected void openStickerPanel() {

        if (contSticker.getVisibility() != View.VISIBLE) {
            contSticker.setVisibility(View.VISIBLE);

            ((BaseActivity) getActivity()).setToolbarState(true, title);


        }

        setStickerMode(true);
    }


    protected void setBlurredBackground(Bitmap originalWithFilterBitmap, boolean newTextItem) {

        // Releases the pixels of any earlier blurred bitmap before a new one is made.
        if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }


        // A null bitmap skips the blur and leaves ivTextBG as it was, but the editor still opens.
        if (originalWithFilterBitmap != null) {
            // Blurs a mutable copy, so the caller's bitmap is neither altered nor recycled here.
            // The copy is recycled once BitmapBlur has returned its result.
            Bitmap cloneBitmap = originalWithFilterBitmap.copy(originalWithFilterBitmap.getConfig(), true);
            Bitmap blurred = BitmapBlur.blurBitmap(getActivity(), cloneBitmap, 25);
            cloneBitmap.recycle();
            ivTextBG.setImageBitmap(blurred);


        }

        showTextEditor(newTextItem);
    }

}
