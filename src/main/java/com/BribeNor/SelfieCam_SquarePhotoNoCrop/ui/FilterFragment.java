/*
 * Shows one image on a GL surface with a row of filter thumbnails, applies the tapped look, and on
 * confirm renders the filtered result to a temporary JPEG and returns its file URI to the calling
 * activity. onCreate reads the image path and picks the first listed filter; onCreateView binds
 * views, resets the applied-filter array and waits for the first layout to decode a preview sized
 * to the container. The selected look, the shared FilterList.appliedFilters array and the GL
 * view's config string are kept in step by updateFilterConfig. Paid looks gate saving behind
 * premium status or an unlock reported back by the purchase screen under request code 20121.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.FilterAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter.FilterItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.filter.FilterList;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.BitmapTileUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.StorageUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

import org.wysaid.view.ImageGLSurfaceView;

public class FilterFragment extends Fragment {

    /**
     * Also serves as the busy flag: while it is visible, saveFilteredImage refuses to start
     * another render.
     */
    AVLoadingIndicatorView progressBar;
    ConstraintLayout cont_category1;
    FrameLayout fl_collage;
    ImageGLSurfaceView ivMain;
    RecyclerView rvthumbView;
    LinearLayoutManager linearLayoutManager;
    String selectedImagePath = "";
    FilterAdapter filterAdapter;

    /**
     * Set only when the purchase screen reports an unlock; each later pick of a paid look clears
     * it, so an unlock covers the paid look chosen at that moment.
     */
    boolean unlockedByAd = false;
    TextView purchaseFilter;
    TextView tvSaved;
    Point previewSize;
    /**
     * Null until the first layout pass decodes it; saving is refused while it is null, and
     * onDestroy recycles it.
     */
    Bitmap previewBitmap;
    NoCropImageUtils imageProcessor;
    Uri savedUri = null;
    private FilterItem selectedFilter;
    /**
     * The same array as FilterList.appliedFilters, so a write to appliedFilters[0] is what
     * updateFilterConfig reads.
     */
    private FilterItem[] filterItems;
    /**
     * Reused and emptied on each rebuild rather than reallocated.
     */
    private StringBuilder filterConfigBuilder;
    /**
     * Receives the rendered result of the GL view and writes it to the temp path; the second write
     * gets a mutable copy made before the original bitmap is recycled.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback saveCallback = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(Bitmap bitmap) {
            // A fragment no longer attached has no activity to resolve storage or return a result
            // to.
            if (getActivity() == null) return;
            final File tempFile = StorageUtils.getFile(getActivity(), "NoCropInsta/.temp");
            NoCropImageUtils.getInstance().saveJpegToFile(bitmap, tempFile.getPath());
            imageProcessor.saveJpegToFile(bitmap.copy(bitmap.getConfig(), true), tempFile.getPath());
            bitmap.recycle();
            // View changes go through runOnUiThread so they happen on the main thread whichever
            // thread delivers the bitmap.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    savedUri = Uri.fromFile(tempFile);
                    tvSaved.setVisibility(View.VISIBLE);
                    // The "saved" label stays up for 500 ms before the activity finishes with the
                    // result.
                    tvSaved.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A screen left during the 500 ms has nothing left to finish.
                            if (getActivity() == null) return;
                            if (savedUri != null) {
                                // The file URI travels as the intent data with RESULT_OK.
                                Intent returnIntent = new Intent(getActivity(), MainActivity.class);
                                returnIntent.setData(savedUri);
                                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            }
                            getActivity().supportFinishAfterTransition();
                            tvSaved.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            });
        }
    };

    public void closeEditor() {
        if (getActivity() != null) {
            getActivity().supportFinishAfterTransition();
        }
    }

    public void saveImage() {
        saveFilteredImage();
    }

    /**
     * A look whose config is the literal "None" leaves without saving; any other look renders and
     * saves.
     */
    public void onFilterConfirmed() {
        if (selectedFilter.getConfig().equals("None")) {
            closeEditor();
        } else {
            saveImage();
        }
    }

    /**
     * Builds the horizontal thumbnail row; each tap rebuilds the GL config at once, so the preview
     * follows every pick.
     */
    private void setupFilterList() {
        filterAdapter = new FilterAdapter(getActivity(), progressBar, true, FilterList.filters, new Callback() {
            @Override
            public void onResult(Object filterObject) {
                FilterItem receivedItem = (FilterItem) filterObject;
                selectedFilter = receivedItem;
                selectedFilter.refresh();
                // The picked look always occupies slot 0, the slot whose intensity
                // updateFilterConfig applies.
                FilterList.appliedFilters[0] = receivedItem;
                updateFilterConfig();

                // A paid look for a non-premium user shows the purchase button and returns early;
                // free looks and premium users fall through to hide it.
                if (!selectedFilter.isFree()) {
                    unlockedByAd = false;
                    if (!AppUtils.isPremiumUser(getActivity())) {
                        purchaseFilter.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                purchaseFilter.setVisibility(View.GONE);
            }
        });
        filterAdapter.enabled = true;
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvthumbView.setLayoutManager(linearLayoutManager);
        rvthumbView.setAdapter(filterAdapter);
    }

    private void applyDefaultFilter() {
        try {
            // Swaps in a callback that also loads the preview bitmap once the GL surface exists.
            ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
                @Override
                public void surfaceCreated() {
                    ivMain.setImageBitmap(previewBitmap);
                    // This callback replaces the one set in onCreateView, so it also does that
                    // one's work: the display mode and the applied looks' config (unfiltered until
                    // a look is tapped).
                    ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                    updateFilterConfig();
                }
            });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_edit, container, false);

        ButterKnife.bind(this, view);

        // The toolbar is configured only when the host is a SubActivity: back shown, done hidden,
        // title set.
        if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).initToolbar();
            ((SubActivity) getActivity()).setBackButtonVisible(true);
            ((SubActivity) getActivity()).setDoneButtonVisible(false);
            ((SubActivity) getActivity()).setToolbarTitle(getResources().getString(R.string.filter));
        }
        // === set default filter
        filterItems = FilterList.appliedFilters;
        // Must run after filterItems is assigned, since it walks that array.
        initSelectedFilter();

        // Used until the preview is decoded, when applyDefaultFilter replaces it.
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                updateFilterConfig();

            }
        });

        setupFilterList();

        // The container's size is known only after layout; removing the listener on its first call
        // makes the decode run once, under the older method name before Jelly Bean.
        fl_collage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    fl_collage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    fl_collage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int width = fl_collage.getMeasuredWidth();
                int height = fl_collage.getMeasuredHeight();
                previewBitmap = imageProcessor.decodeScaledWithExif(selectedImagePath, width, height);
                // On a null decode there is no preview, no surface callback swap and no purchase
                // listener, and saving stays refused.
                if (previewBitmap != null) {
                    previewSize = BitmapTileUtils.getFittedSize(new Point(previewBitmap.getWidth(), previewBitmap.getHeight()), width, height);

                    // The container is resized to the fitted size of the bitmap within the
                    // measured box.
                    fl_collage.getLayoutParams().height = previewSize.y;
                    fl_collage.getLayoutParams().width = previewSize.x;
                    fl_collage.requestLayout();

                    applyDefaultFilter();
                    purchaseFilter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // For a free look the button is hidden, yet the purchase screen still
                            // opens.
                            if (selectedFilter.isFree()) {
                                purchaseFilter.setVisibility(View.GONE);
                            }
                            launchPurchase();

                        }
                    });

                }
            }
        });

        return view;
    }

    private void launchPurchase() {
        Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
        intent.putExtra("fromActivity", "Filter");
        intent.putExtra("path", "");
        // Request code 20121 is the one onActivityResult checks.
        startActivityForResult(intent, 20121);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 20121 && resultCode == Activity.RESULT_OK) {

            if (data == null) return;
            Bundle bundle = data.getExtras();
            String action = bundle.getString("value");
            String from = bundle.getString("from");
            // Unlocks when "from" is "Filter" and either "value" is "watchAds" or the user is now
            // premium.
            if (from.equals("Filter") && (action.equals("watchAds") || AppUtils.isPremiumUser(getActivity()))) {
                unlockedByAd = true;
                purchaseFilter.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Paid looks first need premium or an ad unlock, else the purchase screen opens; both branches
     * then refuse when no preview exists or a render is running.
     */
    private void saveFilteredImage() {
        if (selectedFilter.isFree()) {
            // free filter: no purchase check
            if (previewBitmap == null || progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
        } else {
            if (!AppUtils.isPremiumUser(getActivity()) && !unlockedByAd) {
                launchPurchase();
                return;
            }
            if (previewBitmap == null || progressBar.getVisibility() == View.VISIBLE) {
                return;
            }

        }
        // Marks the screen busy before the asynchronous render so a second tap is ignored.
        progressBar.setVisibility(View.VISIBLE);

        ivMain.getResultBitmap(saveCallback);

    }

    /**
     * Joins every non-empty config in the applied array with single spaces and hands the string to
     * the GL view.
     */
    private void updateFilterConfig() {
        if (filterConfigBuilder == null) {
            filterConfigBuilder = new StringBuilder();
        } else {
            filterConfigBuilder.delete(0, filterConfigBuilder.length());
        }

        for (FilterItem item : filterItems) {
            String subFilterConfig = item.getConfig();
            if (!TextUtils.isEmpty(subFilterConfig)) {
                filterConfigBuilder.append(subFilterConfig);
                filterConfigBuilder.append(" ");
            }
        }
        // Drops the trailing space, e.g. "a" and "b" give "a b " then "a b"; with no configs the
        // GL view gets an empty string.
        if (filterConfigBuilder.length() > 0) {
            filterConfigBuilder.deleteCharAt(filterConfigBuilder.length() - 1);
        }
        ivMain.setFilterWithConfig(String.valueOf(filterConfigBuilder));
        FilterItem baseFilter = filterItems[0];
        // Only slot 0's intensity is applied, and only when it has a config.
        if (baseFilter.hasIntensity && !TextUtils.isEmpty(baseFilter.getConfig())) {
            ivMain.setFilterIntensity(baseFilter.intensity);
        }
    }

    /**
     * Puts the selected look in slot 0; looks with intensity lose their config, so the preview
     * starts unfiltered.
     */
    private void initSelectedFilter() {
        FilterItem baseFilter = selectedFilter;
        FilterList.appliedFilters[0] = baseFilter;
        for (FilterItem item : filterItems) {

            if (item.hasIntensity) {
                item.setConfig("");
            }
            item.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against recycling twice or recycling a preview that was never decoded.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the image path under "SELECTED_IMAGES".
        selectedImagePath = getArguments().getString("SELECTED_IMAGES");
        imageProcessor = NoCropImageUtils.getInstance();
        // Mutates the shared first entry of FilterList.filters, so its intensity and enabled state
        // persist beyond this fragment.
        selectedFilter = FilterList.filters[0];
        selectedFilter.intensity = 1.0f;

        selectedFilter.setEnabled(true);
    }
}
