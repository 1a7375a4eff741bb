/*
 * Loads the source image, shows it on a GL surface and lets the user tune a set of adjustment
 * items through tabs and a seek bar, then saves the filtered result as a JPEG at the destination
 * path. onCreate reads both paths and resets the items, and onViewCreated builds the tabs, selects
 * item 1 and loads the bitmap. Seek bar releases write into currentItem, and applyFilter joins
 * every non-empty item config into one filter string for the surface. Controls are enabled 500 ms
 * after loading. runSave reads the rendered bitmap back and finishes the activity with the saved
 * path as its result.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter.FilterItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter.FilterList;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;
import com.google.android.material.tabs.TabLayout;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

import org.wysaid.view.ImageGLSurfaceView;

public class AdjustFrag extends Fragment {

    /**
     * Filled in onCreate from the "source" and "destination" arguments that newArguments writes.
     */
    private String sourcePath;
    private String destinationPath;

    /**
     * Refers to the FilterList.adjustments array itself, so resetItems writes into that array.
     * Slot 0 gets no tab, and tabs are built from index 1 on.
     */
    private FilterItem[] filterItems;

    View flMain;

    ImageGLSurfaceView ivMain;

    View bottomToolbar;

    StartPointSeekBar sbValue;

    TabLayout tabLayout;

    ImageView ivReset;

    View seekBarsCont;

    RelativeLayout progressBar;

    ImageView ivCompare;

    /**
     * Size of flMain at its first layout. It stays null until then, which makes loadBitmap wait
     * for layout.
     */
    private Point viewSize;

    private Bitmap originalBitmap;

    /**
     * Reused across applyFilter calls and emptied each time instead of being reallocated.
     */
    private StringBuilder filterBuilder;
    private Handler handler;


    private NoCropImageUtils imageHelper;

    /**
     * Only the release of the thumb reapplies filters, so dragging does not rebuild the filter
     * string for every value.
     */
    private StartPointSeekBar.OnSeekBarChangeListener mSeekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onOnSeekBarValueChange(StartPointSeekBar seekBar, float progress) {
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar seekBar, float progress) {
            // Releasing at the item's current value changes nothing and skips the rebuild.
            if (seekBar == sbValue && currentItem.value != progress) {
                currentItem.value = progress;
                applyFilter();
            }
        }

    };

    /**
     * Set only by the surface-created callback. setControlsEnabled checks it before handing the
     * bitmap to the surface.
     */
    private boolean surfaceReady;

    private FilterItem currentItem;


    /**
     * Receives the rendered bitmap from getResultBitmap and hands its UI work to runOnUiThread.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback saveCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(Bitmap bmp) {
            // If the fragment is detached, nothing is saved and the progress bar stays as it is.
            if (getActivity() == null) {
                return;
            }

            // The copy is what gets written, and the received bitmap is recycled right after
            // copying.
            Bitmap mutableBitmap = bmp.copy(bmp.getConfig(), true);
            bmp.recycle();

            final String path = imageHelper.saveJpegToFile(mutableBitmap,
                    destinationPath);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // A null path means the JPEG was not written. The activity still finishes, but
                    // without setting RESULT_OK.
                    if (path != null) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("PATH", path);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    }
                    getActivity().supportFinishAfterTransition();
                }
            });
        }
    };

    /**
     * A tab's flag shows when its item is active: a filter item with a non-empty config, or an
     * adjustment whose value differs from its default. Tabs whose tag is not a FilterItem get a
     * hidden flag.
     */
    private void updateTabFlags() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.ivFlag);

            boolean needClear = true;

            if (tab.getTag() instanceof FilterItem) {
                FilterItem item = (FilterItem) tab.getTag();
                if (item.isFilter) {
                    if (!TextUtils.isEmpty(item.getConfig())) {
                        needClear = false;
                    }
                } else {
                    if (item.value != item.defaultValue) {
                        needClear = false;
                    }
                }
            }

            if (needClear) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Sets the range with the item's default as the start point, then moves the thumb to the
     * item's current value.
     */
    private void syncSeekBar() {
        sbValue.setAbsoluteMinMaxValue(currentItem.minValue, currentItem.maxValue, currentItem.defaultValue);

        syncProgress();
    }

    public static Bundle newArguments(String sourcePath, String destinationPath) {
        Bundle args = new Bundle();
        args.putString("source", sourcePath);
        args.putString("destination", destinationPath);
        return args;
    }


    private void setTabColor(TabLayout.Tab tab, int color) {
        ImageView icon = (ImageView) tab.getCustomView().findViewById(R.id.ivTab);
        TextView text = (TextView) tab.getCustomView().findViewById(R.id.tvTab);
        ImageView flag = (ImageView) tab.getCustomView().findViewById(R.id.ivFlag);
        icon.setColorFilter(color);
        text.setTextColor(color);
        flag.setColorFilter(color);
    }


    /**
     * A tag that is not a FilterItem leaves currentItem and the seek bar unchanged.
     */
    private void setSelectedItem(Object obj) {
        if (! (obj instanceof FilterItem)) {
            return;
        }

        currentItem = (FilterItem) obj;

        syncSeekBar();
        updateSeekBarVisibility(true);
    }


    /**
     * The flag starts in the primary text color. Its visibility is left to updateTabFlags.
     */
    private void addTab(String title, int iconResId, Object tag) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.view_tab_item);
        View root = tab.getCustomView();
        ImageView icon = (ImageView) root.findViewById(R.id.ivTab);
        TextView text = (TextView) root.findViewById(R.id.tvTab);
        ImageView flag = (ImageView) root.findViewById(R.id.ivFlag);
        flag.setColorFilter(ContextCompat.getColor(getActivity(), R.color.textPrimary));
        text.setText(title);
        icon.setImageResource(iconResId);
        tab.setTag(tag);

        tabLayout.addTab(tab);
    }


    private void tintTab(boolean tint, TabLayout.Tab tab) {
        setTabColor(tab, tint ? ContextCompat.getColor(getActivity(), R.color.colorAccent) :
                ContextCompat.getColor(getActivity(), R.color.textPrimary));
    }


    // Largest size with the aspect ratio of ori that fits inside max.
    public Point computeFitSize(Point ori, Point max) {
        // Example: for ori 3000x4000 and max 1080x1200, the ratio is 0.75 and the height is
        // 1080/0.75 = 1440. That exceeds 1200, so height becomes 1200 and width 900. Results are
        // truncated to int.
        float oRatio = ori.x * 1.0f / ori.y;
        float width, height;

        height = max.x / oRatio;
        width = max.x;

        if (height > max.y) {
            height = max.y;
            width = height * oRatio;
        }

        return new Point((int) width, (int) height);
    }


    /**
     * Adds a one-shot global layout listener, and nothing happens if the observer is no longer
     * alive.
     */
    private void waitForLayout(final View view) {
        if (view == null) {
            return;
        }

        ViewTreeObserver viewObserver = view.getViewTreeObserver();

        if (viewObserver.isAlive()) {
            viewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so the relayout that resizeView causes does not
                    // trigger it again. The removal method was renamed in API 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // Recorded before resizing, so it holds the full available area. Later loads
                    // fit into that area, not into the shrunken view.
                    viewSize = new Point(view.getWidth(), view.getHeight());
                    resizeView(view);
                }
            });
        }
    }


    /**
     * Shrinks the view to the bitmap's aspect ratio inside viewSize. It needs both originalBitmap
     * and viewSize to be set.
     */
    private void resizeView(View view) {
        Point outPoint = computeFitSize(new Point(originalBitmap.getWidth(),
                originalBitmap.getHeight()), viewSize);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = outPoint.x;
        lp.height = outPoint.y;
        view.setLayoutParams(lp);
    }


    /**
     * When enabling with a ready surface and a loaded bitmap, it pushes the bitmap and reapplies
     * all filters. It then selects tab 0 in the accent color and tints the other tabs in the
     * primary color. Disabling colors every tab the same.
     */
    private void setControlsEnabled(boolean enabled) {
        if (enabled && surfaceReady && originalBitmap != null) {
            ivMain.setImageBitmap(originalBitmap);
            applyFilter();
        }

        int defaultColor = ContextCompat.getColor(getActivity(), R.color.textPrimary);
        ivCompare.setColorFilter(defaultColor);
        ivReset.setColorFilter(defaultColor);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (enabled) {
                if (i == 0) {
                    tab.select();
                    tintTab(true, tab);
                } else {
                    tintTab(false, tab);
                }
            } else {
                setTabColor(tab, defaultColor);
            }
        }

        // Takes the TabLayout's first child as the strip that holds the tab views, and toggles
        // each tab view's enabled state.
        LinearLayout vg = (LinearLayout) tabLayout.getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {
            vg.getChildAt(j).setEnabled(enabled);
        }
    }


    /**
     * The container hides when anim is false, when the current item has an empty config or when it
     * has no slider. It shows only once a bitmap is loaded, and otherwise keeps its current state.
     */
    private void updateSeekBarVisibility(boolean anim) {
        if (!anim || TextUtils.isEmpty(currentItem.getConfig()) || !currentItem.hasSlider) {
            seekBarsCont.setVisibility(View.GONE);
        } else if (originalBitmap != null) {
            seekBarsCont.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Example: configs "a", "" and "b" produce "a b ". The empty config is skipped and the
     * trailing space is removed, giving "a b". With no configs, the surface gets an empty string.
     */
    private void applyFilter() {
        if (filterBuilder == null) {
            filterBuilder = new StringBuilder();
        } else {
            filterBuilder.delete(0, filterBuilder.length());
        }

        for (FilterItem item : filterItems) {
            String config = item.getConfig();
            if (TextUtils.isEmpty(config)) {
                continue;
            }

            filterBuilder.append(config);
            filterBuilder.append(" ");
        }

        if (filterBuilder.length() > 0) filterBuilder.deleteCharAt(filterBuilder.length() - 1);

        ivMain.setFilterWithConfig(String.valueOf(filterBuilder));

        // Item 0's value is applied as an intensity only when it is a filter with a config and a
        // non-default value. It goes to filter index 0 when the current item has a slider, and to
        // the overall intensity otherwise.
        FilterItem wbItem = filterItems[0];
        if (wbItem.isFilter) {
            if (!TextUtils.isEmpty(wbItem.getConfig())) {
                if (wbItem.value != wbItem.defaultValue) {
                    if (currentItem.hasSlider) {
                        ivMain.setFilterIntensityForIndex(wbItem.value, 0);
                    } else {
                        ivMain.setFilterIntensity(wbItem.value);
                    }
                }
            }
        }

        updateTabFlags();
    }


    /**
     * Puts presets[0] into slot 0 before the loop, so the preset also has its config cleared and
     * is reset.
     */
    private void resetItems() {
        FilterItem[] items = filterItems;
        items[0] = FilterList.presets[0];
        for (FilterItem filterItem : items) {
            filterItem.setConfig("");
            filterItem.reset();
        }
    }


    /**
     * Controls start enabled only if a bitmap is already loaded. On the first pass it is still
     * null, so they start disabled.
     */
    private void setupTabs() {
        tabLayout.removeAllTabs();
        for (int i = 1; i < filterItems.length; i++) {
            FilterItem item = filterItems[i];
            addTab(item.name, item.iconRes, item);
        }
        updateTabFlags();
        setControlsEnabled(originalBitmap != null);
    }


    private void syncProgress() {
        sbValue.setProgress(currentItem.value);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen left within the 500 ms of loadBitmap gets no late enabling of its controls.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adjust, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is set up only when the host is a SubActivity.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showToolbar();
            ((SubActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.adjust));
            ((SubActivity) getActivity()).setActionVisible(true);
        }


        // Cleared before the callback is registered, so the bitmap is not handed to the surface
        // until the surface exists.
        surfaceReady = false;
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                surfaceReady = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                // Clears any filter until applyFilter sends the real config.
                ivMain.setFilterWithConfig("none");
                // A surface made after the 500 ms of loadBitmap still gets the loaded image.
                if (originalBitmap != null) {
                    ivMain.setImageBitmap(originalBitmap);
                }
            }
        });

        sbValue.setOnSeekBarChangeListener(mSeekBarListener);
        sbValue.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tintTab(false, tab);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSelectedItem(tab.getTag());
                tintTab(true, tab);
            }
        });

        setupTabs();
        // Gives currentItem a value before anything reads it. The seek bar listener, applyFilter
        // and updateSeekBarVisibility all dereference it.
        setSelectedItem(filterItems[1]);

        ContextCompat.getColor(getActivity(), R.color.textPrimary);

        loadBitmap(sourcePath);

    }


    /**
     * Recycles the previous bitmap before loading the next one at a requested 1024 by 1024.
     */
    public void loadBitmap(String path) {
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }

        originalBitmap = imageHelper.loadScaledBitmap(path, 1024, 1024);

        // The first load waits for flMain's layout, and later loads reuse the measured size.
        if (viewSize == null) {
            waitForLayout(flMain);
        } else {
            resizeView(flMain);
        }

        // Enables the controls after 500 ms. The bitmap reaches the surface then if it is ready, or
        // else when the surface is created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setControlsEnabled(true);
            }
        }, 500);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourcePath = getArguments().getString("source");
        destinationPath = getArguments().getString("destination");
        imageHelper = NoCropImageUtils.getInstance();
        AppUtils.getInstance();
        handler = new Handler();
        filterItems = FilterList.adjustments;
        resetItems();
    }


    /**
     * The visible progress bar acts as a busy flag, so a second call during a save does not start
     * another readback. Without a bitmap the call does nothing.
     */
    public void runSave() {
        if (originalBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            ivMain.getResultBitmap(saveCallback);
        }
    }
}
