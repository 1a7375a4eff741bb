/*
 * Base class for collage screens. It receives a list of selected image paths through its
 * arguments, shows a horizontal strip of PhotoPage layouts, and saves or returns the composed
 * view. onCreate reads the arguments and fetches the utility singletons that onViewCreated,
 * showLayoutsAt and saveAndShare use, so it must run before them. Picking a layout in the strip
 * goes through a callback that blocks flagged pages for users without an unlock and otherwise
 * calls the onItemSelected hook. saveAndShare captures flMain, shows a saving dialog, and after a
 * delay either finishes the activity or opens the share screen with the written JPEG.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.LayoutDefAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.PhotoPage;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppStorageDirs;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.EmptyCallback;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.NoCropImageUtils;

import java.util.ArrayList;

public class BaseCollageFragment extends StickerParentFrag {
    FrameLayout flMain;
    protected FrameLayout frameLayout;
    protected AppUtils adManager;
    protected NoCropImageUtils imageSaver;
    /**
     * Released in onDestroy; it may be null, which releaseCurrentPage skips.
     */
    protected PhotoPage currentPage;
    protected ArrayList<String> selectedImages;
    /**
     * When true, saveAndShare finishes the host activity with RESULT_OK instead of writing a file
     * and opening the share screen.
     */
    protected boolean returnResult;
    protected FrameLayout flOverlay;
    protected Point screenSize;
    protected RecyclerView rvFrames;
    private LayoutDefAdapter layoutAdapter;

    /**
     * Bound without a required check, so it may be null; saveAndShare treats a visible progressBar
     * as busy.
     */
    protected View progressBar;
    private AppStorageDirs premiumManager;
    /**
     * Built lazily by showSavingDialog and reused across later saves.
     */
    AlertDialog savingDialog = null;
    RelativeLayout adContainer;

    /**
     * The key must match the one read back in onCreate(Bundle).
     */
    public static Bundle createArgs(ArrayList<String> selectedImages) {
        Bundle args = new Bundle();
        args.putStringArrayList("SELECTED_IMAGES", selectedImages);
        return args;
    }



    protected void releaseCurrentPage() {
        if (currentPage != null) {
            currentPage.release();
        }
    }


    public void saveAndShare() {
        // While the progress indicator is visible the request is dropped, so nothing is captured
        // and no dialog appears.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        final Bitmap bitmap = imageSaver.captureView(flMain);
        showSavingDialog();
        // In result mode nothing is written: after 2000 ms the dialog closes and the activity
        // finishes with an empty result Intent.
        if (returnResult) {
            // The Handler is tied to the calling thread's Looper, so the delayed block runs on
            // that thread, here the UI thread of a click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissSavingDialog();
                    Intent intent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().supportFinishAfterTransition();
                }
            }, 2000);
            return;
        }
        // Asks imageSaver for a new file with a .jpg suffix, writes the captured bitmap into it,
        // then has the media scanner index that path.
        final String path = imageSaver.createImageFile(getActivity(), ".jpg").getPath();
        imageSaver.saveJpegToFile(bitmap, path);
        imageSaver.scanMediaFile(getActivity(), path);
        if (path != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissSavingDialog();
                    // The saved path reaches ShareActivity under the extra key "filenew", which
                    // the share screen must read with the same key.
                    Intent intent = new Intent((BaseActivity) getActivity(), ShareActivity.class);
                    intent.putExtra("filenew", path);
                    startActivity(intent);
                    ((BaseActivity) getActivity()).showAdInActivity();
                }
            }, 2000);


        }
    }

    public void createSavingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        View dialogLayout1 = View.inflate(getActivity(), R.layout.savingdialog, null);
        builder.setView(dialogLayout1);
        adContainer = (RelativeLayout) dialogLayout1.findViewById(R.id.adlayout);
        // Premium users get the ad area hidden; for others it stays visible until
        // dismissSavingDialog clears its children.
        if (AppUtils.isPremiumUser(getActivity()))
            adContainer.setVisibility(View.GONE);
        else
            adContainer.setVisibility(View.VISIBLE);

        // Because the builder is not cancelable, the dialog closes only through
        // dismissSavingDialog.
        savingDialog = builder.create();
    }


    /**
     * An existing hidden dialog is shown again, a showing one is left alone, and a missing one is
     * built first. dismissSavingDialog relies on this having set savingDialog and adContainer.
     */
    public void showSavingDialog() {
        if (savingDialog != null && !savingDialog.isShowing()) {
            if (AppUtils.isPremiumUser(getActivity())) {
            } else {
            }
        } else if (savingDialog != null)
            return;
        else
            createSavingDialog();

        savingDialog.show();
    }

    @Override
    public void onDestroy() {
        releaseCurrentPage();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adManager.getDisplayMetrics(getActivity());
        if (this.rvFrames != null) {
            // Horizontal, not reversed. Layouts without rvFrames skip this because that view is
            // optional in the binding.
            this.rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false));
        }

    }

    protected void onItemSelected(PhotoPage frameDef, boolean force) {
    }



    protected void showLayouts(ArrayList<PhotoPage> allFrames) {
        showLayoutsAt(allFrames, 0);
    }

    protected void showLayoutsAt(final ArrayList<PhotoPage> allFrames, int selected) {
        // The adapter is rebuilt only when none exists or a different list object is passed.
        // Passing the same list again keeps the old adapter and its selection, even if the list
        // contents changed.
        if (this.layoutAdapter == null || allFrames != this.layoutAdapter.items) {
            // A negative or out-of-range index leaves every page unmarked; for example, selected 0
            // on an empty list marks nothing.
            if (selected >= 0 && allFrames.size() > selected) {
                allFrames.get(selected).fitted = true;
            }
            this.layoutAdapter = new LayoutDefAdapter(getActivity(),
                    allFrames, this, new Callback() {
                @Override
                public void onResult(Object object) {
                    PhotoPage frameDef = (PhotoPage) object;
                    // A flagged page without an unlock is not selected; the ad listener is set
                    // with an empty callback and the click ends there.
                    if (frameDef.flagged && !premiumManager.isUnlocked(getActivity())) {
                        adManager.setAdListener(getActivity(), new EmptyCallback() {
                        });
                        return;
                    }
                    BaseCollageFragment.this.onItemSelected(frameDef, false);
                }
            });
        }
        // rvFrames is used without a null check, so this method may only be called on layouts that
        // contain it. Selection and adapter are applied only when the strip is not already showing
        // this adapter.
        if (this.rvFrames.getAdapter() != this.layoutAdapter) {
            this.layoutAdapter.setSelected(selected);
            this.rvFrames.setAdapter(this.layoutAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        ((BaseActivity) getActivity()).setDoneVisible(false);
        // The host is cast to BaseActivity, so this fragment must live inside one; the done
        // control is hidden before the view is torn down.
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the key createArgs writes; without arguments selectedImages stays null.
        if (getArguments() != null && this.getArguments().containsKey("SELECTED_IMAGES")) {
            this.selectedImages = this.getArguments().getStringArrayList("SELECTED_IMAGES");
        }
        // These singletons must be set here, before onViewCreated calls adManager and before the
        // layout callback uses premiumManager.
        this.adManager = AppUtils.getInstance();
        this.imageSaver = NoCropImageUtils.getInstance();
        this.premiumManager = AppStorageDirs.getInstance();
    }

    public void dismissSavingDialog() {
        // The ad container's children are removed before the dialog closes.
        adContainer.removeAllViews();
        savingDialog.dismiss();
    }
}
