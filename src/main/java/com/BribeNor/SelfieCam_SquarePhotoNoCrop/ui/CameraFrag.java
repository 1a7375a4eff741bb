/*
 * Drives a camera screen that shows a live filtered preview, lets the user pick a filter from a
 * horizontal list or by swiping, and toggles beauty, flash and a capture delay. Every config sent
 * to the camera view is beautyConfig followed by the selected filter's config, and the slider
 * feeds currentFilter's intensity. onCreate fills filters, currentFilter, capturedPaths and
 * uiHandler before onViewCreated runs, and the listeners installed there rely on them. A capture
 * turns the photo 180 degrees in two device cases, scales it to the sticker overlay's height,
 * merges and crops it, and saves a JPEG. It then opens the editor fragment or, for a locked
 * filter, the purchase screen. Panels slide in and out through showPanel, which records the
 * visible one in currentPanel.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.FilterAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.widget.SwipeGestureListener;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter.FilterItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter.FilterList;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.FocusView;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AnimatorHelper;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;
import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.xiaopo.flying.sticker.StickerView;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;

public class CameraFrag extends Fragment {
    @Nullable
    ImageView ivSticker;
    @Nullable
    View contCapture;
    /**
     * contCapture, contFilter, contFrames and stickerLayout are the bottom panels that showPanel
     * animates; they are compared by reference against currentPanel.
     */
    @Nullable
    View contFilter;
    @Nullable
    View contFrames;
    @BindView(R.id.ivCapture)
    View ivCapture;
    @BindView(R.id.focusViewFrame)
    FocusView focusViewFrame;
    @BindView(R.id.ivFilter)
    View ivFilter;
    /**
     * Index into flashModes of the next mode toggleFlash will try; it wraps back to 0 after the
     * last entry.
     */
    int flashIndex = 0;
    @BindView(R.id.ivTimer)
    ImageView ivTimer;
    @BindView(R.id.sbValue)
    SeekBar sbValue;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.rvFrames)
    RecyclerView rvFrames;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.filtername)
    TextView filtername;
    @BindView(R.id.purchaseFilter)
    TextView purchaseFilter;
    @BindView(R.id.progress1)
    ProgressBar progress1;
    @BindView(R.id.progressBarForTimer)
    ProgressBar progressBarForTimer;
    @BindView(R.id.ivFlash)
    ImageView ivFlash;
    @BindView(R.id.beauty)
    ImageView beauty;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @Nullable
    View stickerLayout;
    @Nullable
    StickerView stickerView;
    /**
     * Tracks whether beautyConfig holds the beauty command; the beauty button flips both together.
     */
    boolean beautyEnabled = true;
    /**
     * Set by onActivityResult after the purchase screen returns, cleared whenever a non-free
     * filter is picked, and read by takePicture to let a locked filter through.
     */
    boolean filterUnlocked = false;
    /**
     * The trailing space separates the beauty command from the filter config that is appended
     * after it. Turning beauty off empties the string; turning it on must restore this exact value.
     */
    String beautyConfig = "@beautify face 1 480 640 ";
    /**
     * The array order is the order in which toggleFlash cycles the modes.
     */
    String[] flashModes = {"auto", "on", "torch", "off", "red-eye"};
    @BindView(R.id.ivClickAnimation)
    ImageView ivClickAnimation;
    @BindView(R.id.ivFrameNumber)
    ImageView ivFrameNumber;
    private Handler holdHandler;
    private NoCropImageUtils imageProcessor;
    private AnimatorHelper animationHelper;
    private FilterItem[] filters;
    private FilterItem currentFilter;
    private FilterAdapter filterAdapter;
    /**
     * Null until the first showPanel call after the view is created; onViewCreated resets it so
     * that call hides every other panel.
     */
    private View currentPanel;
    /**
     * Created in onCreate; used to hide the filter name label after a delay.
     */
    Handler uiHandler;
    /**
     * Set on ACTION_DOWN; ACTION_UP only captures or starts the countdown when it is true.
     */
    private boolean isPressed;
    /**
     * Capture delay in milliseconds, cycled 0, 1000, 3000, 0 by the timer button; 0 means capture
     * right away on release.
     */
    private int timerMillis;
    /** Made when the delay is chosen, started by the capture button. */
    private CountDownTimer countDown;

    CameraGLSurfaceView mCameraView;
    /**
     * Paths of JPEGs saved since the view was created; the editor opens only when exactly one is
     * held.
     */
    private ArrayList<String> capturedPaths;
    /**
     * Maps the slider's 0 to 100 progress onto a 0.0 to 1.0 filter intensity and pushes it to the
     * camera view.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == sbValue) {
                // For example progress 45 gives 0.45; the comparison below skips the camera call
                // when the value is unchanged.
                float newIntensity = seekBar.getProgress() / 100.f;
                if (currentFilter.intensity != newIntensity) {
                    currentFilter.intensity = newIntensity;
                    mCameraView.setFilterIntensity(currentFilter.intensity);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

    };


    /**
     * Passed to mCameraView.takePicture; plays the system sound effect when the shutter fires,
     * which needs the fragment to be attached.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            final AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            mgr.playSoundEffect(AudioManager.FLAG_PLAY_SOUND);
        }
    };

    /**
     * Cycles through flashModes on the back camera only. If setFlashLightMode rejects a mode, it
     * recurses to try the next one, at most once per mode.
     */
    private void toggleFlash(int tries) {
        if (mCameraView.isCameraBackForward() && tries < flashModes.length) {
            String flash = flashModes[flashIndex];
            boolean flashSet = mCameraView.setFlashLightMode(flash);
            // flashIndex advances whether or not the mode was accepted, so with index 0 rejected,
            // the recursive call tries "on" with tries 1, and on the front camera nothing changes
            // at all.
            flashIndex++;
            flashIndex = flashIndex % flashModes.length;
            if (!flashSet) {
                toggleFlash(tries + 1);
            } else {


                switch (flash) {
                    case "auto": {
                        ivFlash.setImageResource(R.mipmap.camera_flash_auto);

                        break;
                    }
                    case "on": {
                        ivFlash.setImageResource(R.mipmap.camera_flash_on);

                        break;
                    }
                    case "off": {
                        ivFlash.setImageResource(R.mipmap.camera_flash_off);
                        break;
                    }
                    case "torch": {
                        ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                        break;
                    }
                    case "red-eye": {
                        ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                        break;
                    }
                }
                // The toast shows the raw mode string from flashModes.
                Toast.makeText(getActivity(), flash, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Only the three values of the timer cycle have icons; any other value leaves the icon
     * unchanged.
     */
    private void updateTimerIcon() {
        if (timerMillis == 0) {
            ivTimer.setImageResource(R.mipmap.timer_none);
        } else if (timerMillis == 1000) {
            ivTimer.setImageResource(R.mipmap.timer_1);
        } else if (timerMillis == 3000) {
            ivTimer.setImageResource(R.mipmap.timer_3);

        }
    }

    /**
     * The request code 20121 must match the one onActivityResult checks before it unlocks the
     * filter.
     */
    private void openPurchaseActivity() {
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "Filter");
        intent.putExtra("path", "");
        startActivityForResult(intent, 20121);
    }

    /**
     * The flash button is re-evaluated after the switch because it only applies to the back
     * camera.
     */
    private void switchCamera() {
        mCameraView.switchCamera();
        updateFlashVisibility();

    }

    /**
     * The bitmap is handed over to the animation here and recycled in its end callback, which is
     * why takePicture never recycles the captured bitmap itself.
     */
    private void showClickAnimation(final Bitmap image) {
        ivClickAnimation.setImageBitmap(image);

        animationHelper.slideOutRight(ivClickAnimation, new Callback() {
            @Override
            public void onResult(Object obj) {
                ivClickAnimation.setImageBitmap(null);
                if (image != null && !image.isRecycled()) {
                    image.recycle();
                }
            }
        });
    }

    /**
     * Returns the smallest sub-bitmap holding every pixel that is not fully transparent, found by
     * four scans that each start from the bounds the earlier ones found. For a 100x80 bitmap whose
     * opaque pixels span columns 10 to 89 and rows 5 to 74, firstX 10, firstY 5, lastX 90 and
     * lastY 75 give an 80x70 result. A fully transparent input hits nothing and is copied whole.
     */
    static Bitmap cropToContent(Bitmap bitmapImage) {
        int firstX = 0, firstY = 0;
        int lastX = bitmapImage.getWidth();
        int lastY = bitmapImage.getHeight();
        // One int per pixel, read row by row with the bitmap width as stride, so pixel (x, y) sits
        // at x + y * width.
        int[] pixels = new int[bitmapImage.getWidth() * bitmapImage.getHeight()];
        bitmapImage.getPixels(pixels, 0, bitmapImage.getWidth(), 0, 0, bitmapImage.getWidth(), bitmapImage.getHeight());
        outer:
        for (int x = firstX; x < bitmapImage.getWidth(); x++) {
            for (int y = firstY; y < bitmapImage.getHeight(); y++) {
                if (pixels[x + (y * bitmapImage.getWidth())] != Color.TRANSPARENT) {
                    firstX = x;
                    break outer;
                }
            }
        }
        outer:
        for (int y = firstY; y < bitmapImage.getHeight(); y++) {
            for (int x = firstX; x < bitmapImage.getWidth(); x++) {
                if (pixels[x + (y * bitmapImage.getWidth())] != Color.TRANSPARENT) {
                    firstY = y;
                    break outer;
                }
            }
        }
        outer:
        for (int x = lastX - 1; x >= firstX; x--) {
            for (int y = lastY - 1; y >= firstY; y--) {
                if (pixels[x + (y * bitmapImage.getWidth())] != Color.TRANSPARENT) {
                    // lastX and lastY are exclusive bounds, one past the last non-transparent
                    // column or row.
                    lastX = x + 1;
                    break outer;
                }
            }
        }
        outer:
        for (int y = lastY - 1; y >= firstY; y--) {
            for (int x = bitmapImage.getWidth() - 1; x >= firstX; x--) {
                if (pixels[x + (y * bitmapImage.getWidth())] != Color.TRANSPARENT) {
                    lastY = y + 1;
                    break outer;
                }
            }
        }


        // With exclusive last bounds, the width and height are simple differences of the bounds.
        return Bitmap.createBitmap(bitmapImage, firstX, firstY, lastX - firstX, lastY - firstY);
    }

    /**
     * Shows the label, then hides it 300 ms later through uiHandler.
     */
    private void showFilterName(String value) {
        filtername.setText(value);
        filtername.setVisibility(View.VISIBLE);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                filtername.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * With no current panel (the first call after the view is created) it slides the filter,
     * frames and sticker panels down and bounces the capture panel in, whatever panelToShow is,
     * yet still records panelToShow. Otherwise it slides the current panel out and the requested
     * one in; a view that is none of the four only updates currentPanel.
     */
    private void showPanel(View panelToShow) {

        if (currentPanel == null) {
            animationHelper.slideOutDown(contFilter, null);
            animationHelper.slideOutDown(contFrames, null);
            animationHelper.slideOutDown(stickerLayout, null);
            animationHelper.bounceInUp(contCapture, null);

        } else {
            if (panelToShow == contCapture) {
                animationHelper.slideOutDown(currentPanel, null);
                animationHelper.bounceInUp(contCapture, null);
            } else if (panelToShow == contFilter) {
                animationHelper.slideOutDown(currentPanel, null);
                animationHelper.bounceInUp(contFilter, null);
            } else if (panelToShow == contFrames) {
                animationHelper.slideOutDown(currentPanel, null);
                animationHelper.bounceInUp(contFrames, null);
            } else if (panelToShow == stickerLayout) {
                animationHelper.slideOutDown(currentPanel, null);
                animationHelper.bounceInUp(stickerLayout, null);
            }
        }
        currentPanel = panelToShow;
    }

    /**
     * On the back camera with an API level above 29 it returns without touching the button, so the
     * button keeps its earlier visibility; the front camera always hides it.
     */
    private void updateFlashVisibility() {
        if (mCameraView.isCameraBackForward()) {
            if (Build.VERSION.SDK_INT > 29) {
                return;
            }
            ivFlash.setVisibility(View.VISIBLE);
        } else {
            ivFlash.setVisibility(View.GONE);
        }
    }

    /**
     * An empty filter config hides the slider; INVISIBLE keeps its layout space so the controls do
     * not shift.
     */
    private void updateSeekBarVisibility() {
        if (currentFilter.getConfig().equals("")) {
            sbValue.setVisibility(View.INVISIBLE);
        } else {
            sbValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the full config, beauty command first, and briefly shows the filter name;
     * runOnUiThread runs at once on the UI thread and queues the work otherwise.
     */
    private void applyFilter() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCameraView.setFilterWithConfig(beautyConfig + currentFilter.getConfig());
                showFilterName(currentFilter.name);
            }
        });
    }

    /**
     * The host must be MainActivity, whose action bar is hidden while this screen is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        View view = inflater.inflate(R.layout.frag_camera, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The filter is unlocked only for an OK result from request 20121 whose "from" extra is
     * "Filter", and only when the value is "watchAds" or the user is premium.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20121 && resultCode == Activity.RESULT_OK) {
            if (data == null)
                return;
            Bundle extras = data.getExtras();
            String value = extras.getString("value");
            String activityName = extras.getString("from");
            if (activityName.equals("Filter")) {
                if (value.equals("watchAds") || AppUtils.isPremiumUser(getActivity())) {
                    filterUnlocked = true;
                    purchaseFilter.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * Wires the filter list, slider, beauty toggle, capture button, camera settings and swipe
     * gestures each time the view is created.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing the list means returning to this screen starts a new count, so the next capture
        // can open the editor again.
        capturedPaths.clear();

        currentPanel = null;
        ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        mCameraView.presetCameraForward(false);
        updateSeekBarVisibility();

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built once and kept across view recreations, so the same instance is
        // reattached to the new list.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, false, filters, new Callback() {
                @Override
                public void onResult(Object data) {
                    FilterItem filterItem = (FilterItem) data;
                    // The outgoing filter is reset before currentFilter switches to the chosen
                    // one.
                    currentFilter.reset();
                    currentFilter = filterItem;

                    applyFilter();
                    // Setting the slider to 100 may fire seekBarListener against the new filter;
                    // intensity is then set to 1.0 either way.
                    sbValue.setProgress(100);
                    currentFilter.intensity = 1.0f;
                    currentFilter.setName((filterItem).getName());
                    updateSeekBarVisibility();
                    // For a non-free filter and a user who is not premium, the purchase label stays
                    // visible and filterUnlocked is cleared. Every other case hides it.
                    if (!currentFilter.isFree()) {
                        filterUnlocked = false;
                        if (!AppUtils.isPremiumUser(getActivity())) {
                            purchaseFilter.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    purchaseFilter.setVisibility(View.GONE);
                }
            });
            filterAdapter.enabled = true;
        }
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, 1);


        updateTimerIcon();

        sbValue.setOnSeekBarChangeListener(seekBarListener);

        beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch rebuilds the camera config at once so the preview shows the change
                // without waiting for a new filter.
                if (beautyEnabled) {
                    beautyEnabled = false;
                    beauty.setImageResource(R.mipmap.beautyoff);
                    beautyConfig = "";
                    mCameraView.setFilterWithConfig(beautyConfig + currentFilter.getConfig());
                    showFilterName(getActivity().getResources().getString(R.string.auto_beauty_off));
                } else {
                    beautyEnabled = true;
                    beautyConfig = "@beautify face 1 480 640 ";
                    beauty.setImageResource(R.mipmap.beautyon);
                    mCameraView.setFilterWithConfig(beautyConfig + currentFilter.getConfig());
                    showFilterName(getActivity().getResources().getString(R.string.auto_beauty_on));
                }
            }
        });

        // Returning true consumes every touch, so the view's own click handling never runs. The
        // picture is taken once, on ACTION_UP or, with a timer set, when its countdown ends.
        ivCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isPressed = true;
                        holdHandler = new Handler();
                        break;
                    case MotionEvent.ACTION_UP:
                        // countDown is always made by the timer button before timerMillis can
                        // become positive, so it exists whenever this branch runs.
                        if (isPressed && timerMillis > 0) {
                            progressBarForTimer.setVisibility(View.VISIBLE);
                            countDown.start();
                        } else if (isPressed) {
                            takePicture();
                        }
                }

                return true;
            }

        });

        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setPictureSize(720, 1280, true);
        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);
        updateFlashVisibility();
        setFitFullView(true);
        // Once the GL view reports creation, the current filter and beauty config are applied; a
        // failure is only logged.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver(boolean success) {
                if (success) {
                    Log.i("libCGE_java", "view create OK");
                    applyFilter();
                } else {
                    Log.e("libCGE_java", "view create failed!");
                }
            }
        });

        // One-shot layout listener: it removes itself first so it runs once, then waits 100 ms and
        // makes the first showPanel call, which shows the capture panel.
        viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions only have the
                // older method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewpager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    viewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mCameraView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPanel(contCapture);
                    }
                }, 100);
            }
        });


        // Swipe up switches camera, left and right step through the filter list with wraparound,
        // down moves between the capture and filter panels, and a tap hides the sticker handles.
        mCameraView.setOnTouchListener(new SwipeGestureListener(getActivity()) {
            @Override
            public void onSwipeUp() {
                switchCamera();
            }

            @Override
            public void onSwipeLeft() {

                // Finds the current filter by reference and picks the next one; with 10 filters
                // and the current at index 9, newPos wraps to 0. A filter not found in the array
                // also leads to index 0.
                int newPos = 0;
                int oldPos = filters.length - 1;
                if (currentFilter == null)
                    currentFilter = filters[0];
                for (int i = 0; i < filters.length; i++) {
                    if (currentFilter == filters[i]) {
                        oldPos = i;
                        if (oldPos < filters.length - 1)
                            newPos = oldPos + 1;
                        else
                            newPos = 0;
                        break;
                    }
                }
                // The filter is selected through the adapter; this method never assigns
                // currentFilter to the new position itself.
                filterAdapter.selectFilter(newPos);
                rvFilters.scrollToPosition(newPos);
            }

            @Override
            public void onSwipeRight() {
                // Mirror of the left swipe: index 0 wraps to the last filter, and a filter not
                // found in the array leads to the last index.
                int newPos = filters.length - 1;
                int oldPos = filters.length - 1;
                if (currentFilter == null)
                    currentFilter = filters[0];
                for (int i = 0; i < filters.length; i++) {
                    if (currentFilter == filters[i]) {
                        oldPos = i;
                        if (oldPos != 0)
                            newPos = oldPos - 1;
                        else
                            newPos = filters.length - 1;


                        break;
                    }
                }
                filterAdapter.selectFilter(newPos);
                rvFilters.scrollToPosition(newPos);
            }

            @Override
            public void onSwipeDown() {
                // From the capture panel go to the filter panel, otherwise back to the capture panel
                View target = contCapture;
                if (currentPanel == contCapture) {
                    target = contFilter;
                    if (currentPanel == target)
                        return;
                }
                showPanel(target);
            }

            @Override
            public void onSingleTap() {
                stickerView.setShowIcons(false);
            }
        });


    }


    /**
     * onCreate runs before onViewCreated, so the filter list, starting filter, path list and
     * handler exist before any view code uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageProcessor = NoCropImageUtils.getInstance();
        animationHelper = AnimatorHelper.getInstance();
        // The array is shared by reference, so intensity and enabled changes land on the same
        // FilterItem objects the list holds.
        filters = FilterList.all;
        currentFilter = filters[0];
        currentFilter.intensity = 1.0f;
        currentFilter.setEnabled(true);
        capturedPaths = new ArrayList<>();
        uiHandler = new Handler();

    }


    /**
     * Stops the camera and releases the GL view before the superclass pause; the null check skips
     * this when no view is attached.
     */
    @Override
    public void onPause() {
        if (null != mCameraView) {
            CameraInstance.getInstance().stopCamera();
            Log.i("libCGE_java", "activity onPause...");
            mCameraView.release(null);
            mCameraView.onPause();
        }
        super.onPause();

    }

    /**
     * Only resumes the GL view.
     */
    @Override
    public void onResume() {
        super.onResume();

        mCameraView.onResume();

    }


    public void setFitFullView(boolean isFit) {
        mCameraView.setFitFullView(isFit);
    }

    @OnClick({R.id.ivCloseFrames, R.id.ivCloseFilter, R.id.ivBack, R.id.ivCapture, R.id.ivFilter, R.id.ivSwitchCamera, R.id.ivGallery, R.id.ivFlash, R.id.ivTimer, R.id.purchaseFilter})
    void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivCloseFrames:
            // All close and back buttons share one path: return to capture, or else pop the screen.
            case R.id.ivCloseFilter:
            case R.id.ivBack:
                closePanel();
                break;


            case R.id.ivCapture:

                takePicture();
                break;

            case R.id.ivFilter:
                showPanel(contFilter);
                break;
            case R.id.ivFlash:
                toggleFlash(0);
                break;
            case R.id.ivTimer:
                // Advances the delay one step around the 0, 1000, 3000 cycle and rebuilds the
                // countdown to match.
                if (timerMillis == 0) {
                    timerMillis = 1 * 1000;
                } else if (timerMillis == 1 * 1000) {
                    timerMillis = 3 * 1000;
                } else if (timerMillis == 3 * 1000) {
                    timerMillis = 0;
                }
                updateTimerIcon();

                // Ticks every millisecond; progress is the elapsed time, so with timerMillis 3000
                // and 1200 ms left it is 1800. A timer built for 0 is never started, because
                // ACTION_UP captures directly then.
                countDown = new CountDownTimer(timerMillis, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        progressBarForTimer.setProgress((int) (timerMillis - millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        // When the fragment has been detached during the countdown, no capture is
                        // taken.
                        if (getActivity() != null) {
                            takePicture();
                            progressBarForTimer.setVisibility(View.INVISIBLE);
                        }
                    }
                };

                break;


            case R.id.ivGallery: {


                ((MainActivity) getActivity()).handleMenuAction("NOCROP");

                break;
            }

            case R.id.ivSwitchCamera: {
                switchCamera();

                break;
            }
            case R.id.purchaseFilter: {
                openPurchaseActivity();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Reapplies the current config, then captures with the same config and intensity. The result
     * is processed in takePictureOK, which skips all work when no bitmap is returned.
     */
    public void takePicture() {
        animationHelper.playPulse(ivCapture, null);
        mCameraView.setFilterWithConfig(beautyConfig + currentFilter.getConfig());
        mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(Bitmap bmp) {
                if (bmp != null) {
                    showClickAnimation(bmp);
                    Bitmap rbmp;
                    // && binds tighter than ||: (back camera and Nexus 5X) or (front camera and
                    // Nexus 6). Only those pairs get a 180-degree turn; every other model keeps
                    // the bitmap as delivered.
                    if ((mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x") || !mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6"))) {
                        rbmp = imageProcessor.rotate(bmp, 180);
                    } else {
                        rbmp = bmp;
                    }

                    Bitmap stickerBitmap = stickerView.createBitmap();
                    // The photo is scaled to the sticker bitmap's height while keeping its aspect
                    // ratio; adjustW is half the width difference and is passed to mergeBitmaps.
                    // For a 720x1280 photo and a 1080x1080 sticker bitmap: ratio 0.5625, newW 607,
                    // adjustW (607 - 1080) / 2 = -236, since Java integer division truncates
                    // toward zero.
                    float ratio = (float) rbmp.getWidth() / (float) rbmp.getHeight();
                    float ratioSticker = (float) stickerBitmap.getWidth() / (float) stickerBitmap.getHeight();
                    int newW = (int) ((float) stickerBitmap.getHeight() * ratio);
                    int adjustW = (newW - stickerBitmap.getWidth()) / 2;
                    int adjustH = ((int) ((float) stickerBitmap.getWidth() / ratio) - stickerBitmap.getHeight()) / 2;


                    Bitmap finalScaledBitmap = null;


                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(rbmp, newW, stickerBitmap.getHeight(), true);
                    Bitmap merged = imageProcessor.mergeBitmaps(scaledBitmap, stickerBitmap, adjustW);

                    // Trims the fully transparent rows and columns at the edges of the merged
                    // image before it is saved.
                    finalScaledBitmap = cropToContent(merged);


                    String savedImagePath = imageProcessor.saveJpegToFile(finalScaledBitmap, imageProcessor.getOutputFile(null, ".Temp", ".jpg").getPath());

                    // The intermediates are recycled only after saveJpegToFile has returned. bmp
                    // is left alone here, also when scaling returned it unchanged, because the
                    // click animation recycles it.
                    if (scaledBitmap != null && scaledBitmap != bmp && !scaledBitmap.isRecycled())
                        scaledBitmap.recycle();
                    if (stickerBitmap != null && !stickerBitmap.isRecycled())
                        stickerBitmap.recycle();
                    if (finalScaledBitmap != null && !finalScaledBitmap.isRecycled())
                        finalScaledBitmap.recycle();
                    // The path is recorded first so that the size checks below count this capture.
                    capturedPaths.add(savedImagePath);

                    // When the filter is not free, a user who is neither premium nor holds
                    // filterUnlocked is sent to the purchase screen instead of the editor. The
                    // photo has already been saved by then; it is not recorded, so the next
                    // capture can still open the editor.
                    if (currentFilter.isFree()) {
                        // Only the first recorded capture since the view was created opens the
                        // editor with its path.
                        if (capturedPaths.size() == 1) {
                            ((BaseActivity) getActivity()).replaceFragmentSlide(SquareNoCropFrag.class.getName(), CameraFrag.class.getName(), SquareNoCropFrag.createArgs(capturedPaths.get(0)));
                        }
                    } else {
                        if (!AppUtils.isPremiumUser(getActivity()) && !filterUnlocked) {
                            openPurchaseActivity();
                            capturedPaths.remove(savedImagePath);


                        } else {
                            if (capturedPaths.size() == 1) {
                                ((BaseActivity) getActivity()).replaceFragmentSlide(SquareNoCropFrag.class.getName(), CameraFrag.class.getName(), SquareNoCropFrag.createArgs(capturedPaths.get(0)));
                            }
                        }
                    }


                }
            }
        }, shutterCallback, beautyConfig + currentFilter.getConfig(), currentFilter.intensity, true);

    }


    /**
     * Back and close buttons first return to the capture panel; only from the capture panel do
     * they pop this fragment off the back stack.
     */
    public void closePanel() {
        if (currentPanel != contCapture) {
            showPanel(contCapture);
        } else {
            getParentFragmentManager().popBackStack();
        }
    }


}
