/*
 * Shows a three-column grid of sticker drawables passed in as fragment arguments. It forwards the
 * id of the tapped sticker to the parent fragment's addDrawableSticker. Instances must come from
 * newInstance, because onCreate reads the "list" and "sample1" arguments that it stores. onCreate
 * reads the arguments, onCreateView inflates and binds the views, and onViewCreated sets up the
 * grid, adapter and sample image from the stored values.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.StickerAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;

public class StickerFrag extends Fragment {
    private StickerAdapter adapter;
    ImageView ivBack;
    ImageView ivSample1;
    protected ProgressBar progressBar;
    protected RecyclerView recyclerView;
    private int sampleResId;
    private int[] stickerIds;

    /**
     * Packs the sticker ids under "list" and the sample image under "sample1", the keys onCreate
     * reads back.
     */
    public static Fragment newInstance(int[] stickerIds, int sampleResId) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("list", stickerIds);
        bundle.putInt("sample1", sampleResId);
        Fragment stickerFrag = new StickerFrag();
        stickerFrag.setArguments(bundle);
        return stickerFrag;
    }

    /**
     * With no id array the adapter is never set and the grid stays empty.
     */
    private void setupAdapter() {
        if (this.stickerIds != null) {
            this.adapter = new StickerAdapter(getActivity(), this.stickerIds, new Callback() {
                @Override
                public void onResult(Object obj) {
                    // The adapter reports the tapped item as an Integer; a value of any other type
                    // would fail this cast.
                    int intValue = ((Integer) obj).intValue();
                    StickerParentFrag stickerParentFrag;
                    // Parents other than these three, including none, ignore the tap.
                    // StickerParentFragment (collage and background screens) is not a
                    // StickerParentFrag and has its own addDrawableSticker.
                    if (StickerFrag.this.getParentFragment() instanceof StickerParentFrag) {
                        stickerParentFrag = (StickerParentFrag) StickerFrag.this.getParentFragment();
                    } else if (StickerFrag.this.getParentFragment() instanceof SquareNoCropFrag) {
                        stickerParentFrag = (SquareNoCropFrag) StickerFrag.this.getParentFragment();
                    } else if (StickerFrag.this.getParentFragment() instanceof StickerParentFragment) {
                        ((StickerParentFragment) StickerFrag.this.getParentFragment()).addDrawableSticker(intValue);
                        return;
                    } else {
                        return;
                    }
                    // Reached only for the first two parent types; the third branch and the
                    // fallback return earlier.
                    stickerParentFrag.addDrawableSticker(intValue);
                }
            });
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.frag_sticker, viewGroup, false);
        // Binding here fills recyclerView and ivSample1 before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Uses three columns, with the adapter attached right after.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        setupAdapter();
        // sampleResId is 0 when the argument was missing.
        this.ivSample1.setImageResource(this.sampleResId);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.getInstance();
        // getArguments() is null for an instance not made by newInstance, and this line then
        // throws.
        this.stickerIds = getArguments().getIntArray("list");
        this.sampleResId = getArguments().getInt("sample1");
    }

    /**
     * Only ivBack is handled: it passes the press to the host activity's back handling, and other
     * ids are ignored.
     */
    void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            getActivity().onBackPressed();
        }
    }
}
