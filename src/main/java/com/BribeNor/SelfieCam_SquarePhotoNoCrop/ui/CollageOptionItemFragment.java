/*
 * Shows one tab page of collage layouts as a horizontal list and hands each tap on a layout to the
 * parent GridCollageFragment. onCreate reads this page's tab position and the shared AspectPresets
 * instance, onCreateView inflates and binds the views, and onViewCreated takes that tab's layouts
 * and builds the adapter, so the three must run in that order. A tapped layout with more than two
 * frames is applied with the purchase banner shown, unless the user is premium. A selection index
 * waiting in MainActivity.currentIndex is used once to scroll to and highlight a row, then reset
 * to -1.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter.CollageOptionItemAdapter;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.AspectPresets;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.CollageLayout;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.AppUtils;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility.Callback;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;

public class CollageOptionItemFragment extends Fragment {
    protected RecyclerView recyclerView;
    protected ProgressBar progressBar;

    /**
     * Index into collageManager.presets; it picks which preset's layouts this page lists.
     */
    int tabPosition;
    ArrayList<CollageLayout> items;
    private CollageOptionItemAdapter adapter;
    AspectPresets collageManager;

    private void setupRecyclerView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));


        // With no layouts the list gets neither an adapter nor a click callback, so the page stays
        // empty.
        if (items != null) {

            adapter = new CollageOptionItemAdapter(getActivity(), items, new Callback() {
                @Override
                public void onResult(Object data) {
                    // The adapter passes the tapped row's position as a boxed Integer, which
                    // doubles as the index into items.
                    int pos = (int) data;
                    // Layouts with more than two photos need the premium unlock.
                    if (items.get(pos).getFrames().size() > 2) {
                        // Premium users get the layout applied with the banner hidden; other users
                        // still get it applied, but with the banner shown.
                        if (AppUtils.isPremiumUser(getActivity().getApplication())) {
                            if (getParentFragment() instanceof GridCollageFragment) {
                                ((GridCollageFragment) getParentFragment()).applyTemplate(tabPosition, pos);
                                ((GridCollageFragment) getParentFragment()).hidePurchaseBanner();
                            }
                        } else {
                            ((GridCollageFragment) getParentFragment()).applyTemplate(tabPosition, pos);
                            ((GridCollageFragment) getParentFragment()).showPurchaseBanner();
                        }
                    } else {
                        // For example, a two-frame layout fails the size check and is applied with
                        // the banner hidden, whatever the premium state.
                        if (getParentFragment() instanceof GridCollageFragment) {
                            ((GridCollageFragment) getParentFragment()).applyTemplate(tabPosition, pos);
                            ((GridCollageFragment) getParentFragment()).hidePurchaseBanner();
                        }
                    }

                }
            });
            this.recyclerView.setAdapter(adapter);
            // A value of -1 means no selection is waiting; anything else is a row position that
            // this page scrolls to and marks as selected.
            if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).currentIndex != -1) {
                recyclerView.scrollToPosition(((MainActivity) getActivity()).currentIndex);
                if (adapter != null) {
                    adapter.setSelectedPosition(((MainActivity) getActivity()).currentIndex);
                }
                ((MainActivity) getActivity()).currentIndex = -1;

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.frag_collage_option_item, container, false);
        // Fills recyclerView and progressBar through CollageOptionItemFragment_ViewBinding; the
        // returned Unbinder is not kept.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on onCreate having already set tabPosition and collageManager; a tab position
        // outside the presets array throws here.
        items = collageManager.presets[tabPosition].getLayouts();
        setupRecyclerView();
    }

    /**
     * Does nothing until the view has been bound, so it is safe to call before onCreateView.
     */
    public void scrollToPosition(int pos) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(pos);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getInstance();
        // The pager puts the page position into the fragment arguments, so this fragment has to be
        // created by that pager.
        tabPosition = FragmentPagerItem.getPosition(getArguments());
        collageManager = AspectPresets.getInstance();
    }
}
