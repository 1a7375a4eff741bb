/*
 * Runs an editing screen where one chosen photo sits as a movable sticker on a canvas over a
 * background that can be a colour, a texture, a pattern or a gallery photo, with text and sticker
 * tools around it. onCreate reads the photo path and pattern index from the arguments.
 * onCreateView binds the views and sets up the tools, then waits for the first layout. The first
 * layout of fl_collage sizes the canvas through applyCanvasScale, which places the photo sticker;
 * the first layout of fl_bg_options fills the background lists. Four category containers make up
 * the bottom panel, which showOnlyCategory, showMainCategory and onStickerSelected switch between,
 * and every tool click passes through handleToolClick.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.BackgroundAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.ColorsListAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.FrameAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener.RecyclerItemTouchListener;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.StickerCatalog;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.OverlayItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AnimatorHelper;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.BitmapTileUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.CollageUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;

public class BackgroundFragment extends StickerParentFragment {
    /**
     * Canvas size in pixels, set by applyCanvasScale from the measured fullWidth and fullHeight;
     * addCollageSticker scales cell positions by canvasWidth.
     */
    int canvasHeight;
    /**
     * Canvas height recorded only when applyCanvasScale runs with factor 1.0; addCollageSticker
     * measures its vertical offset from it.
     */
    int defaultCanvasHeight;
    protected String title;
    ImageButton btn_centre_align;
    ImageButton btn_left_align;
    ImageButton btn_right_align;
    ConstraintLayout c3_sub_tools;
    ImageView clg_bg;
    ConstraintLayout cont_category1;
    ConstraintLayout cont_category2;
    ConstraintLayout cont_category3;
    ConstraintLayout cont_category4;
    ConstraintLayout cont_collage;
    LinearLayout cv_adjust;
    RelativeLayout cv_aligment;
    LinearLayout cv_crop;
    LinearLayout cv_filters;
    RelativeLayout cv_font;
    LinearLayout cv_opacity;
    RelativeLayout cv_shadow_color;
    RelativeLayout cv_text_color;
    RelativeLayout cv_text_opacity;
    RelativeLayout cv_texture;
    FrameLayout fl_bg_options;
    FrameLayout fl_collage;
    ImageView iv_bg_color;
    ImageView iv_bg_texture;
    ImageView iv_bgimage;
    RecyclerView ll_bg;
    /**
     * Built in onCreate with exactly one entry, the SELECTED_IMAGES argument; applyCanvasScale
     * turns each entry into one photo sticker, so the collage count is 1.
     */
    private ArrayList<String> selectedImages;
    private AppUtils keyboardHelper;
    BackgroundAdapter bgAdapter;
    FrameAdapter showCaseAdapter;
    /**
     * Index into OverlayItem.getPatternIds(), read from the SELECTED_BG argument; it picks the
     * pattern loaded at start and the one marked in rv_bgimg.
     */
    private int selectedBgIndex;
    RecyclerView rv_bg_color;
    RecyclerView rv_bgimg;
    /**
     * Last DrawableSticker picked through onStickerSelected; the adjust, crop and filter tools
     * work on it and test its tag.
     */
    DrawableSticker selectedSticker;
    StartPointSeekBar sb_drawable_opacity;
    RelativeLayout sub_tool_opacity;
    /**
     * Sticker that onResume makes current again and then clears, so it is reselected at most once.
     */
    com.xiaopo.flying.sticker.Sticker pendingSticker;
    RelativeLayout text_tool_alignment;
    RelativeLayout text_tool_color;
    RelativeLayout text_tool_font;
    RelativeLayout text_tool_opacity;
    RelativeLayout text_tool_shadow_color;
    RelativeLayout text_tool_text_config;
    RelativeLayout text_tool_textures;
    TextView tv_bg_color;
    TextView tv_bg_texture;
    TextView tv_bgimage;
    TextView tv_draw_opacity_value;
    /**
     * Built in onCreateView, so pattern and gallery loads made before then would get null options.
     */
    private RequestOptions requestOptions;
    /**
     * When non-null, handleBack leaves through supportFinishAfterTransition and skips the exit
     * dialog.
     */
    private String mCurrentPhotoPath;
    private boolean isBusy;
    /**
     * Size of fl_collage taken on its first layout pass; it is the full size that applyCanvasScale
     * scales.
     */
    int fullWidth;
    int fullHeight;
    int canvasWidth;
    private StartPointSeekBar.OnSeekBarChangeListener opacityListener;
    /**
     * Built on first need by showExitDialog and reused afterwards, so each back press shows the
     * same dialog.
     */
    AlertDialog exitDialog;

    /**
     * Creates the listener objects held in fields; exitDialog starts null so the first back press
     * from the main panel builds the dialog.
     */
    public BackgroundFragment() {
        // Runnable that clears the busy flag; it is created but never scheduled
        new Runnable() {
            @Override
            public void run() {
                BackgroundFragment.this.isBusy = false;
            }
        };
        // Only the value-change callback forwards the value to setDrawableOpacity.
        this.opacityListener = new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onOnSeekBarValueChange(StartPointSeekBar bar, float value) {
                BackgroundFragment.this.setDrawableOpacity(value);
            }

            @Override
            public void onStopTrackingTouch(StartPointSeekBar bar, float value) {
            }
        };
        this.exitDialog = null;
    }

    @Override
    public void setupDrawableOpacity() {
        this.sb_drawable_opacity.setOnSeekBarChangeListener(this.opacityListener);
        this.sb_drawable_opacity.setThumbColor(getResources().getColor(R.color.colorAccent));
        this.sb_drawable_opacity.setAbsoluteMinMaxValue(40.0f, 255.0f, 0.0f);
        this.sb_drawable_opacity.setProgress(255.0f);
    }

    /**
     * Fills the three background lists: textures in ll_bg, plain colours in rv_bg_color and
     * patterns in rv_bgimg. Each list writes into clg_bg. The texture adapter is made once and
     * kept, while the colour and pattern adapters are made again on each call.
     */
    private void setupBackgroundLists() {
        this.ll_bg.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (this.bgAdapter == null) {
            // A tapped texture arrives as a resource id, which is decoded to a bitmap at once and
            // crossfaded into clg_bg.
            this.bgAdapter = new BackgroundAdapter(getActivity(), StickerCatalog.bigStickerIds, new Callback() {
                @Override
                public void onResult(Object obj) {
                    int resId = ((Integer) obj).intValue();
                    Bitmap bitmap = BitmapFactory.decodeResource(BackgroundFragment.this.getResources(), resId);
                    BackgroundFragment.crossfadeBitmap(BackgroundFragment.this.getActivity(), BackgroundFragment.this.clg_bg, bitmap);
                }
            });
        }
        this.ll_bg.setAdapter(this.bgAdapter);
        this.rv_bg_color.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false));
        ColorsListAdapter color = new ColorsListAdapter(getActivity(), new Callback() {
                @Override
                public void onResult(Object obj) {
                    int selectedColor = ((Integer) obj).intValue();
                    // The drawable is cleared first because the ImageView draws its image over its
                    // background, so the new colour would stay hidden behind an earlier texture or
                    // pattern.
                    BackgroundFragment.this.clg_bg.setImageDrawable(null);
                    BackgroundFragment.this.clg_bg.setBackgroundColor(selectedColor);
                }
            });
        this.rv_bg_color.setAdapter(color);
        this.rv_bgimg.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.showCaseAdapter = new FrameAdapter(getActivity(), OverlayItem.getPatternIds());
        this.rv_bgimg.setAdapter(this.showCaseAdapter);
        // Scrolling to and marking selectedBgIndex makes the list open on the pattern that
        // onCreateView loads into clg_bg.
        this.rv_bgimg.scrollToPosition(this.selectedBgIndex);
        this.showCaseAdapter.setSelectedPosition(this.selectedBgIndex);
        // A tapped pattern loads into the background as the first one does, and is marked.
        this.rv_bgimg.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), this.rv_bgimg, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Glide.with(BackgroundFragment.this.getActivity())
                        .load(OverlayItem.getPatternIds().get(position))
                        .apply(BackgroundFragment.this.requestOptions)
                        .into(BackgroundFragment.this.clg_bg);
                BackgroundFragment.this.showCaseAdapter.setSelectedPosition(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Swaps an ImageView's bitmap with a fade: fade-out runs first, the bitmap is set only in its
     * end callback, and fade-in then starts from there, so the image never changes while fully
     * visible. It is static and takes any view and context.
     */
    public static void crossfadeBitmap(Context context, final ImageView imageView, final Bitmap newBitmap) {
        Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        final Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageBitmap(newBitmap);
                fadeIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation2) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation2) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation2) {
                    }
                });
                imageView.startAnimation(fadeIn);
            }
        });
        imageView.startAnimation(fadeOut);
    }

    /**
     * Steps back one level. The action bar, sticker selection, text field and keyboard are reset
     * every time, and only then is the panel state checked.
     */
    public void handleBack() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showActionBar();
        }

        stickerView.setCurrentSticker(null);
        textSelected.setText("");
        keyboardHelper.hideKeyboard(getActivity(), textSelected);
        // Back leaves the screen only when cont_category1 is
        // the sole panel showing. Any open text, sticker or tool panel is folded back to
        // cont_category1 instead.
        if (cont_category1.getVisibility() == View.VISIBLE && cont_category2.getVisibility() != View.VISIBLE && cont_category3.getVisibility() != View.VISIBLE && cont_text.getVisibility() != View.VISIBLE && cont_stickers.getVisibility() != View.VISIBLE) {
            // A non-null photo path ends the activity directly, with no confirmation.
            if (this.mCurrentPhotoPath != null) {
                getActivity().supportFinishAfterTransition();
                return;
            }
            // Build the exit dialog once; do nothing if it is already on screen
            if (this.exitDialog == null) {
                showExitDialog();
            } else if (this.exitDialog.isShowing()) {
                return;
            }
            this.exitDialog.show();
            return;
        }
        cont_text.setVisibility(View.INVISIBLE);
        cont_stickers.setVisibility(View.INVISIBLE);
        showOnlyCategory(this.cont_category1);
    }

    /**
     * Builds the unsaved-changes dialog and stores it in exitDialog without showing it; handleBack
     * calls show.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so only the Yes and Cancel rows can close it, not back or an outside
        // tap.
        builder.setCancelable(false);
        View view = View.inflate(getActivity(), R.layout.dialogexit, null);
        builder.setView(view);
        RelativeLayout yes = (RelativeLayout) view.findViewById(R.id.yes);
        RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.cancel);
        TextView headerText = (TextView) view.findViewById(R.id.header_text);
        headerText.setText(getActivity().getResources().getString(R.string.txt_Unsaved));
        TextView msg = (TextView) view.findViewById(R.id.msg);
        msg.setText(getActivity().getResources().getString(R.string.txt_leave));
        RelativeLayout adlayout = (RelativeLayout) view.findViewById(R.id.adlayout);
        // GONE, so the ad layout takes no space in the dialog.
        adlayout.setVisibility(View.GONE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitDialog is read at click time; it is already assigned at the end of this
                // method, before any click can reach the dialog.
                BackgroundFragment.this.exitDialog.dismiss();
                // Yes pops the fragment back stack, leaving this screen.
                BackgroundFragment.this.getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundFragment.this.exitDialog.dismiss();
            }
        });
        this.exitDialog = builder.create();
    }

    /**
     * Forwards every click to handleToolClick, which sorts by view id.
     */
    void onClick(View v) {
        handleToolClick(v);
    }

    /**
     * Resets the panels through showMainCategory, then shows the tool panel that matches the
     * sticker type; a null sticker leaves the main panel up.
     */
    public void onStickerSelected(com.xiaopo.flying.sticker.Sticker sticker) {
        showMainCategory();
        if (sticker != null) {
            // Both opacity bars take the value of sticker.getAlpha(), whichever kind of sticker it is.
            this.sb_drawable_opacity.setProgress(sticker.getAlpha());
            this.sb_text_opacity.setProgress(sticker.getAlpha());
            if (sticker instanceof DrawableSticker) {
                this.selectedSticker = (DrawableSticker) sticker;

                this.cont_category2.setVisibility(View.VISIBLE);
                this.cont_category1.setVisibility(View.INVISIBLE);
                // getTag() must not be null here. A value of "sticker" leaves only the opacity tool,
                // and any other value also shows adjust, crop and filters.
                if (sticker.getTag().equals("sticker")) {
                    hideSomeSubTools();
                } else {
                    showAllSubTools();
                }
            } else if (sticker instanceof com.xiaopo.flying.sticker.TextSticker) {
                this.cont_category3.setVisibility(View.VISIBLE);
                this.cont_category1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Dispatches on the clicked view id through nested switches. Cases that only pick a text tool
     * panel set targetTool and break, and the shared tail then shows that panel and tints the
     * clicked row. Every other case returns early, and ids matched by no case do nothing.
     */
    private void handleToolClick(View v) {
        View targetTool;
        switch (v.getId()) {
            case R.id.btn_centre_align:
                highlightAlignButton(v);
                alignCenter();
                return;
            case R.id.btn_left_align:
                highlightAlignButton(v);
                alignStart();
                return;
            case R.id.btn_right_align:
                highlightAlignButton(v);
                alignEnd();
                return;
            // Tapping a category container clears the sticker selection and returns to the main
            // panel.
            case R.id.cont_category1:
            case R.id.cont_category2:
            case R.id.cont_category3:
                stickerView.setCurrentSticker(null);
                showMainCategory();
                return;
            case R.id.cv_add:
                // The loading indicator is shown before the picker starts; onResume hides it on
                // return.
                this.loading_indicator_view.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).startPickerForAction("Free Collage", 1, 24);
                return;
            case R.id.cv_adjust:
                this.sub_tool_opacity.setVisibility(View.INVISIBLE);
                this.loading_indicator_view.setVisibility(View.VISIBLE);
                // Only photo stickers go further, since their tag is the file path set in
                // addCollageSticker, while stickers tagged "sticker" are ignored; the path is
                // passed to onPathChanged.
                if (this.selectedSticker != null && !this.selectedSticker.getTag().equals("sticker")) {
                    onPathChanged(this.selectedSticker.getTag());
                    return;
                }
                return;
            case R.id.cv_aligment:
                targetTool = this.text_tool_alignment;
                break;
            case R.id.cv_background:
                showOnlyCategory(this.cont_category4);
                return;
            case R.id.cv_bg_color:
                // Colour tab: highlights it and shows only the colour list.
                updateBackgroundTabs(true, false);
                this.rv_bg_color.setVisibility(View.VISIBLE);
                this.ll_bg.setVisibility(View.INVISIBLE);
                this.rv_bgimg.setVisibility(View.INVISIBLE);
                return;
            case R.id.cv_bg_image:
                // Gallery image: the colour and texture tabs are reset by hand, and the chosen
                // photo comes back through the picker, not through a list here.
                this.iv_bg_color.setColorFilter(null);
                this.tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));
                this.iv_bg_texture.setColorFilter(null);
                this.tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));
                this.loading_indicator_view.setVisibility(View.VISIBLE);
                this.ll_bg.setVisibility(View.INVISIBLE);
                this.rv_bg_color.setVisibility(View.INVISIBLE);
                ((MainActivity) getActivity()).startPickerForAction("Free Collage", 1, 27);
                return;
            case R.id.cv_bg_texture:
                updateBackgroundTabs(false, true);
                this.rv_bg_color.setVisibility(View.INVISIBLE);
                this.ll_bg.setVisibility(View.VISIBLE);
                this.rv_bgimg.setVisibility(View.INVISIBLE);
                return;
            // The pattern tab, with updateBackgroundTabs(false, false) lighting the image tab.
            case R.id.cv_bgimage:
                updateBackgroundTabs(false, false);
                this.rv_bg_color.setVisibility(View.INVISIBLE);
                this.ll_bg.setVisibility(View.INVISIBLE);
                this.rv_bgimg.setVisibility(View.VISIBLE);
                return;
            case R.id.cv_crop:
                // While the loading indicator is showing, a tap here starts no SaveStickerTask.
                if (this.loading_indicator_view.getVisibility() != View.VISIBLE) {
                    this.sub_tool_opacity.setVisibility(View.INVISIBLE);
                    // Saves the selected sticker in the background through the parent's task; the
                    // sticker is passed as the single array element.
                    new StickerParentFragment.SaveStickerTask().execute(new com.xiaopo.flying.sticker.Sticker[]{this.selectedSticker});
                    return;
                }
                return;
            case R.id.cv_edit_text:
                com.xiaopo.flying.sticker.Sticker sticker = this.stickerView.getCurrentSticker();
                if (sticker instanceof com.xiaopo.flying.sticker.TextSticker) {
                    com.xiaopo.flying.sticker.TextSticker textSticker = (com.xiaopo.flying.sticker.TextSticker) sticker;
                    this.textSelected.setText(textSticker.getText());
                    // The cursor goes to the end of the current text so typing adds to it.
                    this.textSelected.setSelection(textSticker.getText().length());
                    // EDIT_TEXT here, against NEW_STICKER for cv_text, is what tells the shared
                    // text input whether it is editing a sticker or adding one.
                    this.editMode = StickerParentFragment.EditMode.EDIT_TEXT;
                    showTextInput();
                    return;
                }
                return;
            case R.id.cv_filters:
                this.sub_tool_opacity.setVisibility(View.INVISIBLE);
                // Filters are offered only for photo stickers, whose tag is their path, and go to
                // openPremiumForFilter.
                if (this.selectedSticker != null && !this.selectedSticker.getTag().equals("sticker")) {
                    openPremiumForFilter(this.selectedSticker.getTag());
                    return;
                }
                return;
            case R.id.cv_font:
                targetTool = this.text_tool_font;
                showTextTool(targetTool);
                highlightSelectedTool(v);
                return;
            case R.id.cv_opacity:
                this.sub_tool_opacity.setVisibility(View.VISIBLE);
                return;
            default:
                switch (v.getId()) {
                    case R.id.cv_shadow_color:
                        targetTool = this.text_tool_shadow_color;
                        break;
                    case R.id.cv_sticker:
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).hideActionBar();
                        }
                        // The sticker picker opens over the screen with the action bar hidden;
                        // ib_sticker_close restores both.
                        cont_stickers.setVisibility(View.VISIBLE);
                        return;
                    case R.id.cv_text:
                        this.editMode = StickerParentFragment.EditMode.NEW_STICKER;
                        showTextInput();
                        return;
                    case R.id.cv_text_color:
                        targetTool = this.text_tool_color;
                        break;
                    case R.id.cv_text_config:
                        targetTool = this.text_tool_text_config;
                        break;
                    case R.id.cv_text_opacity:
                        targetTool = this.text_tool_opacity;
                        break;
                    case R.id.cv_texture:
                        targetTool = this.text_tool_textures;
                        break;
                    default:
                        switch (v.getId()) {
                            case R.id.ib_hide_text_tool:
                                handleBack();
                                return;
                            case R.id.ib_sticker_close:
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).showActionBar();
                                }
                                cont_stickers.setVisibility(View.GONE);
                                return;
                            default:
                                switch (v.getId()) {
                                    case R.id.iv_bg_back:
                                        showOnlyCategory(this.cont_category1);
                                        return;
                                    case R.id.iv_sticker_back:
                                        handleBack();
                                        return;
                                    case R.id.iv_text_cancel:
                                        handleBack();
                                        return;
                                    case R.id.iv_text_done:
                                        keyboardHelper.hideKeyboard(getActivity(), textSelected);
                                        if (getActivity() instanceof MainActivity) {
                                            ((MainActivity) getActivity()).showActionBar();
                                        }
                                        // Empty text adds no sticker and keeps the current panels,
                                        // but the input still closes and the font row is still
                                        // tinted.
                                        if (!this.textSelected.getText().toString().equals("")) {
                                            showTextTool(this.text_tool_font);
                                            this.cont_category3.setVisibility(View.VISIBLE);
                                            this.cont_category2.setVisibility(View.INVISIBLE);
                                            this.cont_category1.setVisibility(View.INVISIBLE);
                                            // The text panel and its font tool are shown before
                                            // addText, so the new text sticker opens with its
                                            // tools visible.
                                            addText(this.textSelected.getText().toString());
                                        }
                                        cont_text.setVisibility(View.GONE);
                                        highlightSelectedTool(this.cv_font);
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
                break;
        }
        // Shared tail for the cases that break: show the chosen text tool panel and tint its row.
        showTextTool(targetTool);
        highlightSelectedTool(v);
    }
    
    /**
     * Clears the tint from all three alignment buttons, then tints the clicked one, so exactly one
     * shows as chosen. The cast needs the view to be an ImageButton, which holds for the three
     * align ids that call it.
     */
    private void highlightAlignButton(View selectedButton) {
        this.btn_right_align.setColorFilter(null);
        this.btn_centre_align.setColorFilter(null);
        this.btn_left_align.setColorFilter(null);
        ((ImageButton) selectedButton).setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Focus goes to the text field before the keyboard is asked for, so the keyboard opens on that
     * field; the action bar is hidden while the input panel shows.
     */
    public void showTextInput() {
        this.textSelected.requestFocus();
        keyboardHelper.showKeyboard(getActivity(), this.textSelected);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideActionBar();
        }
        cont_text.setVisibility(View.VISIBLE);
    }

    /**
     * Loops over the seven text tool rows, with index 0 falling to the cv_font default, and resets
     * the image tint and text colour of their direct children. It then tints the children of the
     * given row. A view that is not a RelativeLayout leaves every row reset.
     */
    public void highlightSelectedTool(View v) {
        // Reset every text tool row, then tint the chosen one
        for (int i = 0; i < 7; i++) {
            RelativeLayout toolRow = this.cv_font;
            switch (i) {
                case 1:
                    toolRow = this.cv_text_opacity;
                    break;
                case 2:
                    toolRow = this.cv_aligment;
                    break;
                case 3:
                    toolRow = this.cv_text_color;
                    break;
                case 4:
                    toolRow = this.cv_texture;
                    break;
                case 5:
                    toolRow = this.cv_shadow_color;
                    break;
                case 6:
                    toolRow = this.cv_text_config;
                    break;
            }

            for (int childIndex2 = 0; childIndex2 < toolRow.getChildCount(); childIndex2++) {
                // ImageView is tested before TextView; an ImageButton is an ImageView and gets the
                // tint.
                if (toolRow.getChildAt(childIndex2) instanceof ImageView) {
                    ((ImageView) toolRow.getChildAt(childIndex2)).setColorFilter(null);
                } else if (toolRow.getChildAt(childIndex2) instanceof TextView) {
                    ((TextView) toolRow.getChildAt(childIndex2)).setTextColor(getResources().getColor(R.color.textPrimary));
                }
            }
        }
        if (v instanceof RelativeLayout) {
            RelativeLayout selectedRow = (RelativeLayout) v;
            for (int childIndex3 = 0; childIndex3 < selectedRow.getChildCount(); childIndex3++) {
                if (selectedRow.getChildAt(childIndex3) instanceof ImageView) {
                    ((ImageView) selectedRow.getChildAt(childIndex3)).setColorFilter(getResources().getColor(R.color.colorAccent));
                } else if (selectedRow.getChildAt(childIndex3) instanceof TextView) {
                    ((TextView) selectedRow.getChildAt(childIndex3)).setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }

    public void setupStickerListener() {
        // onStickerTouchedDown and onStickerClicked both route to onStickerSelected, and
        // onStickerDeleted and onStickerTouchedOutside both reset the panels. The rest are left
        // empty.
        this.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerDeleted(com.xiaopo.flying.sticker.Sticker sticker) {
                BackgroundFragment.this.showMainCategory();
            }

            @Override
            public void onStickerAdded(com.xiaopo.flying.sticker.Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(com.xiaopo.flying.sticker.Sticker sticker) {
            }

            @Override
            public void onStickerTouchedOutside() {
                BackgroundFragment.this.showMainCategory();
            }

            @Override
            public void onStickerDragFinished(com.xiaopo.flying.sticker.Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(com.xiaopo.flying.sticker.Sticker sticker) {
                BackgroundFragment.this.onStickerSelected(sticker);
            }

            @Override
            public void onStickerFlipped(com.xiaopo.flying.sticker.Sticker sticker) {
            }

            @Override
            public void onStickerClicked(com.xiaopo.flying.sticker.Sticker sticker) {
                BackgroundFragment.this.onStickerSelected(sticker);
            }

            @Override
            public void onStickerZoomFinished(com.xiaopo.flying.sticker.Sticker sticker) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_background, container, false);
        ButterKnife.bind(this, rootView);
        // Gallery and pattern images are loaded at most 1000 by 1000 pixels, with white shown
        // while loading.
        this.requestOptions = new RequestOptions().override(1000, 1000).placeholder(R.color.white);

        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(this.title);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).setDoneVisible(true);

        new CollageUtils();

        setupSmartTabs(rootView);
        setupStickerIcons();
        setupStickerListener();
        setupEditors();
        // Starts on the main category panel.
        showOnlyCategory(cont_category1);

        // Runs once, on the first layout of fl_collage, when its real size is known; the listener
        // removes itself, using the older method name below API 16.
        this.fl_collage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    BackgroundFragment.this.fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    BackgroundFragment.this.fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                BackgroundFragment.this.fullWidth = BackgroundFragment.this.fl_collage.getWidth();
                BackgroundFragment.this.fullHeight = BackgroundFragment.this.fl_collage.getHeight();
                // Scale 1.0 sizes the canvas to its full measured size and sets
                // defaultCanvasHeight, which later scales measure from.
                BackgroundFragment.this.applyCanvasScale(1.0f);
            }
        });
        this.fl_bg_options.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    BackgroundFragment.this.fl_bg_options.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    BackgroundFragment.this.fl_bg_options.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // The lists are filled only after fl_bg_options has a size, and only once, since
                // the listener removes itself.
                BackgroundFragment.this.setupBackgroundLists();
            }
        });
        // Tapping empty canvas clears the sticker selection and returns to the main panel.
        this.cont_collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundFragment.this.stickerView.setCurrentSticker(null);
                BackgroundFragment.this.showMainCategory();
            }
        });
        // Starts with the image tab lit, matching the pattern that is loaded below.
        updateBackgroundTabs(false, false);
        setupDrawableOpacity();
        // The first pattern, at selectedBgIndex, goes into clg_bg after 300 ms; an index outside
        // the pattern list would throw in this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.with(BackgroundFragment.this.getActivity())
                        .load(OverlayItem.getPatternIds().get(BackgroundFragment.this.selectedBgIndex))
                        .apply(BackgroundFragment.this.requestOptions)
                        .into(BackgroundFragment.this.clg_bg);
            }
        }, 300);
        return rootView;
    }

    /**
     * Lights one of the three background tabs and resets the other two. Colour wins if both flags
     * are true, and two false flags light the image tab.
     */
    public void updateBackgroundTabs(boolean colorSelected, boolean textureSelected) {
        if (colorSelected) {
            this.iv_bg_color.setColorFilter(getResources().getColor(R.color.colorAccent));
            this.tv_bg_color.setTextColor(getResources().getColor(R.color.colorAccent));
            this.iv_bg_texture.setColorFilter(null);
            this.tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));
            this.iv_bgimage.setColorFilter(null);
            this.tv_bgimage.setTextColor(getResources().getColor(R.color.textPrimary));
        } else if (textureSelected) {
            this.iv_bg_color.setColorFilter(null);
            this.tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));
            this.iv_bg_texture.setColorFilter(getResources().getColor(R.color.colorAccent));
            this.tv_bg_texture.setTextColor(getResources().getColor(R.color.colorAccent));
            this.iv_bgimage.setColorFilter(null);
            this.tv_bgimage.setTextColor(getResources().getColor(R.color.textPrimary));
        } else {
            this.iv_bg_color.setColorFilter(null);
            this.tv_bg_color.setTextColor(getResources().getColor(R.color.textPrimary));
            this.iv_bgimage.setColorFilter(getResources().getColor(R.color.colorAccent));
            this.tv_bgimage.setTextColor(getResources().getColor(R.color.colorAccent));
            this.iv_bg_texture.setColorFilter(null);
            this.tv_bg_texture.setTextColor(getResources().getColor(R.color.textPrimary));
        }
    }

    /**
     * Panel for plain stickers: only opacity is offered.
     */
    public void hideSomeSubTools() {
        this.cv_adjust.setVisibility(View.GONE);
        this.cv_crop.setVisibility(View.GONE);
        this.cv_filters.setVisibility(View.GONE);
        this.cv_opacity.setVisibility(View.VISIBLE);
    }

    /**
     * Panel for photo stickers: adjust, crop, filters and opacity are all offered.
     */
    public void showAllSubTools() {
        this.cv_adjust.setVisibility(View.VISIBLE);
        this.cv_crop.setVisibility(View.VISIBLE);
        this.cv_filters.setVisibility(View.VISIBLE);
        this.cv_opacity.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("pos");
        this.selectedImages = new ArrayList<>();
        this.selectedImages.add(getArguments().getString("SELECTED_IMAGES"));
        this.keyboardHelper = AppUtils.getInstance();
        this.selectedBgIndex = getArguments().getInt("SELECTED_BG");
        new Handler();
        AnimatorHelper.getInstance();
        NoCropImageUtils.getInstance();
        // The action bar title that onCreateView sets.
        this.title = getString(R.string.Background);
    }

    /**
     * Resizes fl_collage to the scaled canvas and rebuilds the photo stickers for the new size.
     * All stickers are removed first, because each call adds every selected image again and they
     * would otherwise pile up. The stickers are re-added 200 ms after the layout request.
     */
    public void applyCanvasScale(float scaleFactor) {
        Point newDimensions = BitmapTileUtils.scaleToRatio(scaleFactor, new Point(this.fullWidth, this.fullHeight));
        this.canvasWidth = newDimensions.x;
        this.canvasHeight = newDimensions.y;
        // Only scale 1.0 resets the baseline, so for other factors heightOffset in
        // addCollageSticker is the growth in height from that first size.
        if (scaleFactor == 1.0f) {
            this.defaultCanvasHeight = this.canvasHeight;
        }
        this.fl_collage.getLayoutParams().height = this.canvasHeight;
        this.fl_collage.getLayoutParams().width = this.canvasWidth;
        this.fl_collage.requestLayout();
        this.stickerView.removeAllStickers();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < BackgroundFragment.this.selectedImages.size(); i++) {
                    BackgroundFragment.this.addCollageSticker(BackgroundFragment.this.selectedImages.size(), i, BackgroundFragment.this.selectedImages.get(i));
                }
            }
        }, 200);
    }

    /**
     * Adds one photo as a DrawableSticker whose tag is its path. The image count picks a bitmap
     * size cap and a preset cell for this position. Counts of 1 or outside 2 to 9 find no cell and
     * get the view's default placement. With a cell, the cell's position and size are scaled to
     * the canvas.
     */
    public void addCollageSticker(int numberOfImages, int position, String path) {
        com.xiaopo.flying.sticker.CollageCell currentCollageLayout = null;
        switch (numberOfImages) {
            case 1:
                this.maxBitmapSize = 1000;
                break;
            case 2:
                this.maxBitmapSize = 800;
                currentCollageLayout = com.xiaopo.flying.sticker.CollageCell.twoImages.get(position);
                break;
            case 3:
                this.maxBitmapSize = 800;
                currentCollageLayout = com.xiaopo.flying.sticker.CollageCell.threeImages.get(position);
                break;
            case 4:
                this.maxBitmapSize = 700;
                currentCollageLayout = com.xiaopo.flying.sticker.CollageCell.fourImages.get(position);
                break;
            case 5:
                this.maxBitmapSize = 550;
                currentCollageLayout = com.xiaopo.flying.sticker.CollageCell.fiveImages.get(position);
                break;
            case 6:
                this.maxBitmapSize = 500;
                currentCollageLayout = com.xiaopo.flying.sticker.CollageCell.sixImages.get(position);
                break;
            case 7:
                // Seven images keep whatever maxBitmapSize was set before.
                currentCollageLayout = com.xiaopo.flying.sticker.CollageCell.sevenImages.get(position);
                break;
            case 8:
                this.maxBitmapSize = 450;
                currentCollageLayout = com.xiaopo.flying.sticker.CollageCell.eightImages.get(position);
                break;
            case 9:
                this.maxBitmapSize = 400;
                currentCollageLayout = com.xiaopo.flying.sticker.CollageCell.nineImages.get(position);
                break;
        }

        DrawableSticker sticker = new DrawableSticker(loadPhotoDrawable(path));
        sticker.setTag(path);
        if (currentCollageLayout == null) {
            this.stickerView.addSticker(sticker);
            return;
        }
        // 0 for a square canvas. Otherwise it is the change in height from the scale 1.0 baseline,
        // added to every y. With defaultCanvasHeight 1080 and canvasHeight 1350, y moves down 270.
        int heightOffset = (this.canvasWidth == this.canvasHeight ? 0 : this.canvasHeight - this.defaultCanvasHeight);
        // The float cast keeps the fraction. For example, canvasWidth 1080 against a getCanvasWidth()
        // of 540 gives 2.0, so a getX() of 100 becomes x 200.
        float widthRatio = (float) this.canvasWidth / currentCollageLayout.getCanvasWidth();
        PointF scaledPosition = new PointF(currentCollageLayout.getX() * widthRatio, (currentCollageLayout.getY() * widthRatio) + heightOffset);
        // The cell stays on the sticker, so its layout comes with it.
        sticker.setCollageCell(currentCollageLayout);
        // The position and the getWidth() and getHeight() values all go through the same widthRatio, so the
        // collage keeps its proportions at any canvas width. The two sizes are rounded to whole
        // pixels.
        this.stickerView.addSticker(sticker, scaledPosition, Math.round(currentCollageLayout.getWidth() * widthRatio), Math.round(currentCollageLayout.getHeight() * widthRatio), currentCollageLayout.getRotation());
        // Nothing stays selected after placement, so no sticker handles show until the user taps
        // one.
        this.stickerView.setCurrentSticker(null);
    }

    /**
     * Shows the text panel with just one of its seven tool panels visible, hiding all others first
     * so switching tools never leaves two showing.
     */
    public void showTextTool(View toolView) {
        showOnlyCategory(cont_category3);
        this.text_tool_font.setVisibility(View.INVISIBLE);
        this.text_tool_text_config.setVisibility(View.INVISIBLE);
        this.text_tool_alignment.setVisibility(View.INVISIBLE);
        this.text_tool_color.setVisibility(View.INVISIBLE);
        this.text_tool_textures.setVisibility(View.INVISIBLE);
        this.text_tool_shadow_color.setVisibility(View.INVISIBLE);
        this.text_tool_opacity.setVisibility(View.INVISIBLE);
        toolView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all four category containers, then shows the given one; a view that is not one of the
     * four leaves all four hidden.
     */
    public void showOnlyCategory(View categoryView) {
        this.cont_category1.setVisibility(View.INVISIBLE);
        this.cont_category2.setVisibility(View.INVISIBLE);
        this.cont_category3.setVisibility(View.INVISIBLE);
        this.cont_category4.setVisibility(View.INVISIBLE);
        categoryView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the main panel and closes the text input; setShowIcons ends as true, so sticker
     * icons stay visible.
     */
    public void showMainCategory() {
        this.cont_category2.setVisibility(View.INVISIBLE);
        this.cont_category1.setVisibility(View.VISIBLE);
        this.cont_category3.setVisibility(View.INVISIBLE);
        this.cont_category4.setVisibility(View.INVISIBLE);
        this.stickerView.setShowIcons(false);
        cont_text.setVisibility(View.GONE);
        this.stickerView.setShowIcons(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The indicator shown before the picker or crop step is cleared whenever the fragment
        // resumes, including on return from an activity.
        if (this.loading_indicator_view != null) {
            this.loading_indicator_view.setVisibility(View.INVISIBLE);
        }
        // Re-select a sticker that was waiting while the fragment was paused
        if (this.stickerView != null && this.pendingSticker != null) {
            this.stickerView.setCurrentSticker(this.pendingSticker);
            this.pendingSticker = null;
        }
    }

    /**
     * Opens PurchasePremiumActivity with "Filter" as the source and the photo path, asking for a
     * result with request code 25.
     */
    public void openPremiumForFilter(String toolPath) {
        Intent upgradeIntent = new Intent(getActivity(), PurchasePremiumActivity.class);
        upgradeIntent.putExtra("fromActivity", "Filter");
        upgradeIntent.putExtra("path", toolPath);
        startActivityForResult(upgradeIntent, 25);
    }

    /** Done: the composed frame, background and stickers with no handles, saved and shared. */
    public void onSaveClick() {
        // The selection is cleared first, so no sticker handles are drawn into the capture.
        this.stickerView.setCurrentSticker(null);
        // captureView runs here on the calling thread, and only the captured result is handed to
        // ShareTask.
        new ShareTask().execute(NoCropImageUtils.getInstance().captureView(this.fl_collage));
    }

    /**
     * Gets the photo path of the selected sticker from the adjust tool; in this class it does
     * nothing, so the loading indicator it follows stays up until onResume.
     */
    public void onPathChanged(String path) {
    }

    /** A gallery photo as the background, in place of the colour or pattern. */
    public void loadBackground(String path) {
        // Uses the same requestOptions as the patterns, so the photo is capped at 1000 by 1000
        // pixels with a white placeholder, and replaces whatever clg_bg showed.
        Glide.with(getActivity()).load(path).apply(requestOptions).into(clg_bg);
    }

}
