/*
 * Runs a cut-out editor over one image file, whose path arrives in the fragment arguments.
 * onCreate reads the path and title. onCreateView waits for the first layout pass, decodes the
 * image at the frame's measured size and hands it to the CutDrawView. The tool buttons and the two
 * seek bars then change that view's brush mode, style, size, anchors, blur and undo/redo state
 * through onClick and the shared listener. saveResultImage writes the view's result bitmap in the
 * background and either hands the file to the host's background picker or returns it to the caller
 * as the activity result.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.cutimagetool.CutDrawView;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener.UndoRedoListener;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.BitmapTileUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.StorageUtils;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import java.io.File;

public class CutOutImageFrag  extends Fragment {

    /**
     * Frame size chosen for the decoded bitmap inside the measured frame; stays null until the
     * first layout pass decodes an image.
     */
    Point scaledSize;

    /**
     * Image decoded from selectedImagePath at the frame's measured size and given to ivMain as its
     * original bitmap; null if decoding failed.
     */
    Bitmap collageBitmap;

    ConstraintLayout cont_category1;
    FrameLayout fl_collage;

    LinearLayout ll_sb_distance;
    StartPointSeekBar sb_distance;

    LinearLayout ll_sb_size;
    StartPointSeekBar sb_brushSize;

    CutDrawView ivMain;
    ImageView ivCompare;
    ImageView ivBlur;

    RelativeLayout loading_indicator_view;

    ImageView iv_brush;
    ImageView iv_eraser;

    ImageView iv_fill;
    ImageView iv_stroke;
    ImageView iv_anchor;
    ImageView iv_eraser_size;
    ImageView iv_outline;


    ImageView iv_redo;
    ImageView iv_undo;

    /**
     * Chooses what SaveImageTask does after a successful save: 0 opens the host's background
     * picker, 1 returns the file as the activity result, and any other value does nothing.
     */
    int saveTarget;

    /**
     * Replaced in onCreate by the "SELECTED_IMAGES" argument, which is read before the layout
     * callback decodes it.
     */
    String selectedImagePath="";

    NoCropImageUtils bitmapManager;
    protected String title;

    public CutOutImageFrag() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!(getActivity() instanceof SubActivity)) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before any field below is used, because it fills every view
        // field from this inflated layout.
        View view = inflater.inflate(R.layout.fragment_cut_out_image, container, false);
        ButterKnife.bind(this, view);

        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(this.title);
        ((BaseActivity) getActivity()).getSupportActionBar().show();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).setDoneVisible(true);
        ((BaseActivity) getActivity()).setHomeVisible(false);

        // Once the frame is measured, load the image and shrink the frame to the image's fitted size
        this.fl_collage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the decode and resize run only once even
                // though later layout passes follow. Levels below JELLY_BEAN only have the older
                // removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int measuredFullWidth = fl_collage.getMeasuredWidth();
                int measuredFullHeight = fl_collage.getMeasuredHeight();

                // Decoding has to wait until the frame is measured, because its full width and
                // height bound the decoded size.
                collageBitmap = bitmapManager.decodeScaledWithExif(selectedImagePath, measuredFullWidth, measuredFullHeight);

                // If decoding returns null, the frame keeps its full size, ivMain receives no
                // bitmap and the brush size is not set.
                if(collageBitmap!=null) {

// Resize view to fit the image
                    Point originalSize = new Point(collageBitmap.getWidth(), collageBitmap.getHeight());
                    scaledSize = BitmapTileUtils.getFittedSize(
                            originalSize, measuredFullWidth, measuredFullHeight);
                    fl_collage.getLayoutParams().height = scaledSize.y;
                    fl_collage.getLayoutParams().width = scaledSize.x;
                    // After requestLayout the frame is laid out again at the fitted size, so the
                    // drawing view covers only the image area.
                    fl_collage.requestLayout();

                    ivMain.setBrushDrawingMode(true);
                    ivMain.setOriginalBitmap(collageBitmap);

                    sb_brushSize.setProgress(30);
                }
            }
        });

        //////////////////CUT OUT IMAGE///////////////////
        sb_brushSize.setOnSeekBarChangeListener(seekBarListener);
        sb_brushSize.setThumbColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));
        sb_distance.setOnSeekBarChangeListener(seekBarListener);
        sb_distance.setThumbColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));

        // Starts the distance bar at the view's current anchor distance, so bar and view agree
        // before the user touches it.
        sb_distance.setProgress(ivMain.getAnchorDistance());

        // Pressing shows the saved layer instead of the current one; releasing switches back.
        // Other actions, such as moves, are consumed without a redraw, so the view only redraws on
        // down and up.
        ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ivCompare.setActivated(false);
                    ivMain.useSavedLayer = false;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ivCompare.setActivated(true);
                    ivMain.useSavedLayer = true;
                } else {
                    return true;
                }
                ivMain.invalidate();
                return true;

            }
        });

        // The view reports undo and redo availability here. A colorPrimaryDark SRC_IN tint marks a
        // button as unavailable, and a null filter restores its normal look.
        this.ivMain.setUndoRedoListener(new UndoRedoListener() {
            @Override
            public void onRedoStateChanged(boolean redoable) {
                if(redoable) {
                    iv_redo.setColorFilter(null);
                }else{
                    iv_redo.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onUndoStateChanged(boolean undoable) {
                if(undoable) {
                    iv_undo.setColorFilter(null);
                }else{
                    iv_undo.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                }
            }
        });


        // Starting tool state matches brush mode: brush highlighted, eraser plain, and the stroke
        // and eraser-size icons tinted.
        iv_eraser.setBackgroundColor(Color.TRANSPARENT);
        iv_brush.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        iv_stroke.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        iv_eraser_size.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);

        Toast.makeText(getActivity(),getString(R.string.guide),Toast.LENGTH_LONG).show();

        return view;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectedImagePath = getArguments().getString("SELECTED_IMAGES");
        this.bitmapManager = NoCropImageUtils.getInstance();

        this.title = getString(R.string.CutOut);

    }

    /**
     * Returns null for every failure: missing or recycled bitmap, no output file, or a failed
     * write. onPostExecute then does nothing. On success the source bitmap is recycled, so the
     * caller must not use it afterwards.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {
        File outputFile;

        @Override
        protected Boolean doInBackground(Bitmap... bitmaps) {
            if (bitmaps[0]==null  || bitmaps[0].isRecycled()){
                return null;
            }
            // Creates the file under a temporary folder of the app's storage; the path is kept in
            // outputFile for onPostExecute.
            outputFile = StorageUtils.createOutputFile(getActivity(), "NoCropInsta/.temp");
            if (outputFile == null) {
                return null;
            }

            if (NoCropImageUtils.getInstance().saveBitmapToFile(outputFile, bitmaps[0]) == null) {
                return null;
            }
            bitmaps[0].recycle();

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result == null) {
                return;
            }

            // Target 0 requires the host to be a MainActivity, because of the cast; target 1 ends
            // the host with RESULT_OK and the file URI as the result data.
            if(saveTarget == 0 ) {

                ((MainActivity) getActivity()).openBackgroundPicker(outputFile.getPath());
            } else if (saveTarget == 1 ){

                Intent data = new Intent(getActivity(), MainActivity.class);
                data.setData(Uri.fromFile(outputFile));
                getActivity().setResult(Activity.RESULT_OK,data);
                getActivity().finish();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPreExecute() {

        }
    }
    //////////////////CUT OUT IMAGE///////////////////

    public void onClick(View v) {
        // Most cases return directly. Only the cases that break fall through to the trailing line
        // that hides the distance bar.
        switch (v.getId()) {
            case R.id.iv_anchor:
                // Anchor mode shows the distance bar in place of the size bar and turns on anchor
                // display in the drawing view.
                iv_anchor.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);

                ll_sb_distance.setVisibility(View.VISIBLE);
                ll_sb_size.setVisibility(View.INVISIBLE);
                ivMain.setShowAnchors(true);
                return;


            case R.id.iv_eraser:
                // Eraser mode hides the brush-style buttons (fill, outline, stroke) and shows only
                // the eraser-size button; the brush case below reverses this.
                this.ivMain.setEraser(true);

                iv_brush.setBackgroundColor(Color.TRANSPARENT);
                iv_eraser.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                iv_fill.setVisibility(View.GONE);
                iv_outline.setVisibility(View.GONE);
                iv_stroke.setVisibility(View.GONE);
                iv_eraser_size.setVisibility(View.VISIBLE);



                return;


            case R.id.iv_brush:
                this.ivMain.setEraser(false);

                iv_eraser.setBackgroundColor(Color.TRANSPARENT);
                iv_brush.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                iv_fill.setVisibility(View.VISIBLE);
                iv_outline.setVisibility(View.VISIBLE);
                iv_stroke.setVisibility(View.VISIBLE);
                iv_eraser_size.setVisibility(View.GONE);



                return;

            case R.id.iv_eraser_size:
                ll_sb_size.setVisibility(View.VISIBLE);

                break;


            case R.id.iv_fill:
                Toast.makeText(getActivity(),"Select area through this fill brush.",Toast.LENGTH_SHORT).show();
                iv_fill.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                iv_stroke.setColorFilter(null);
                iv_anchor.setColorFilter(null);
                iv_outline.setColorFilter(null);
                ll_sb_size.setVisibility(View.VISIBLE);
                ll_sb_distance.setVisibility(View.INVISIBLE);

                // The fill style is applied only while iv_fill is clickable; the tint, toast and
                // bar changes above happen either way.
                if(iv_fill.isClickable()) {
                    ivMain.drawStyle = CutDrawView.BrushStyle.FILL;
                    ivMain.resetBrush();
                }
                return;


            case R.id.iv_outline:
                Toast.makeText(getActivity(),"Select the outline of area to crop",Toast.LENGTH_SHORT).show();
                iv_outline.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                iv_fill.setColorFilter(null);
                iv_stroke.setColorFilter(null);
                iv_anchor.setColorFilter(null);
                ll_sb_size.setVisibility(View.VISIBLE);
                ll_sb_distance.setVisibility(View.INVISIBLE);
                this.ivMain.drawStyle = CutDrawView.BrushStyle.OUTLINE;
                this.ivMain.resetBrush();
                this.ll_sb_size.setVisibility(View.INVISIBLE);
                break;



            case R.id.iv_stroke:
                Toast.makeText(getActivity(),"Select the area using this stroke brush.",Toast.LENGTH_SHORT).show();
                iv_stroke.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                iv_fill.setColorFilter(null);
                iv_anchor.setColorFilter(null);
                ll_sb_size.setVisibility(View.VISIBLE);
                ll_sb_distance.setVisibility(View.INVISIBLE);
                iv_outline.setColorFilter(null);
                // Each style case tints its own button, clears the tint on the other style buttons
                // and resets the brush in the view.
                ivMain.drawStyle = CutDrawView.BrushStyle.STROKE;
                ivMain.resetBrush();
                return;

            case R.id.ivBlur:
                // Toggles blur on each click; the tint shows the current state and invalidate
                // redraws the view with it.
                ivMain.blurEnabled = !ivMain.blurEnabled;
                if (ivMain.blurEnabled) {
                    Toast.makeText(getActivity(),"Output image will have blur outline",Toast.LENGTH_SHORT).show();
                    ivBlur.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                } else {
                    ivBlur.setColorFilter(null);
                }

                ivMain.invalidate();
                return;
            case R.id.iv_redo:
                // The boolean from redo() decides the tints. When it is false, redo is dimmed and
                // undo is enabled again. The undo case below mirrors this.
                if (ivMain.redo()) {
                    iv_redo.setColorFilter(null);

                } else {
                    iv_redo.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                    iv_undo.setColorFilter(null);
                }
                iv_undo.invalidate();
                iv_redo.invalidate();

                return;

            case R.id.iv_undo:
                if (ivMain.undo()) {

                    iv_undo.setColorFilter(null);
                } else {
                    iv_undo.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                    iv_redo.setColorFilter(null);

                }

                iv_undo.invalidate();
                iv_redo.invalidate();
                return;

            default:
                return;
        }
        // Only the eraser-size and outline tools reach here
        ll_sb_distance.setVisibility(View.INVISIBLE);
    }

    /**
     * Both seek bars share this listener: sb_distance is handled only in onOnSeekBarValueChange
     * and sb_brushSize only in onStopTrackingTouch.
     */
    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener =
            new StartPointSeekBar.OnSeekBarChangeListener() {
                // Distance is applied on every value change, so anchors follow the drag live.
                // Brush size is applied only when the finger lifts.
                @Override
                public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float progress) {
                    if (seekBar == sb_distance) {
                        ivMain.setAnchorDistance(progress);
                    }
                }

                @Override
                public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {
                    if (seekBar == sb_brushSize) {
                        ivMain.setBrushSize(progress);
                    }

                }
            };

    public void finishHost() {
        // Does nothing when getActivity() returns null.
        if (getActivity() != null) {
            getActivity().supportFinishAfterTransition();
        }
    }


    /**
     * The bitmap is passed straight to the task, which recycles it after a successful write.
     */
    public void saveResultImage() {

        new SaveImageTask().execute(ivMain.getResultBitmap());

    }

}
