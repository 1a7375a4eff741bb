/*
 * Binds PhotoGridFrag's views from its root layout after the base class binds the shared collage
 * views, and routes taps on its buttons to the fragment's single onClick(View). Each lookup
 * requires the id to exist and, where a class is given, the view to be of that class, so a layout
 * missing an id or using another widget type fails here rather than later. Every listener is a
 * debouncing one, and because all of them call the same method, the fragment must tell buttons
 * apart by the view it is passed.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vashisthg.startpointseekbar.StartPointSeekBar;

public class PhotoGridFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
    public PhotoGridFrag_ViewBinding(final PhotoGridFrag fragment, View view) {
        // The base binding runs first, so the fields it fills are set before this constructor's
        // own lookups.
        super(fragment, view);

        fragment.sbBorderMargin = Utils.findRequiredViewAsType(view, R.id.sbBorderMargin, "field 'sbBorderMargin'", StartPointSeekBar.class);
        fragment.sbBorderRadius = Utils.findRequiredViewAsType(view, R.id.sbBorderRadius, "field 'sbBorderRadius'", StartPointSeekBar.class);
        // sbCont, contBottomBar, bottomBarEditImage, contBg and contBgColor are bound as plain
        // View, with no type check.
        fragment.sbCont = Utils.findRequiredView(view, R.id.sbCont, "field 'sbCont'");
        fragment.contBottomBar = Utils.findRequiredView(view, R.id.contBottomBar, "field 'contBottomBar'");
        fragment.bottomBarEditImage = Utils.findRequiredView(view, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
        fragment.rvColorsPhoto = Utils.findRequiredViewAsType(view, R.id.rvColorsPhoto, "field 'rvColorsPhoto'", RecyclerView.class);
        fragment.rvBgs = Utils.findRequiredViewAsType(view, R.id.rvBgs, "field 'rvBgs'", RecyclerView.class);

        fragment.contBg = Utils.findRequiredView(view, R.id.contBg, "field 'contBg'");
        fragment.contBgColor = Utils.findRequiredView(view, R.id.contBgColor, "field 'contBgColor'");


        // The description names both the field and onClick; it appears in the error raised if
        // bSwap is missing.
        View view2 = Utils.findRequiredView(view, R.id.bSwap, "field 'bSwap' and method 'onClick'");
        // castView checks that the found view is a TextView, so one lookup serves both the field
        // and the listener.
        fragment.bSwap = Utils.castView(view2, R.id.bSwap, "field 'bSwap'", TextView.class);
        // The listener goes on the found view itself, so it is attached whatever the field's
        // declared type.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every button forwards here with the tapped view, and the fragment tells them
                // apart by id.
                fragment.onClick(view);
            }
        });


        fragment.txtSwapDialog = Utils.findRequiredViewAsType(view, R.id.txtSwapDialog, "field 'txtSwapDialog'", TextView.class);
        fragment.bottomNavigationView = Utils.findRequiredViewAsType(view, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);


        // fabBack and fabDone follow the same pattern as bSwap: a typed field plus a click
        // listener.
        View view3 = Utils.findRequiredView(view, R.id.fabBack, "field 'fabBack' and method 'onClick'");
        fragment.fabBack = Utils.castView(view3, R.id.fabBack, "field 'fabBack'", ImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });

        fragment.actionBar = Utils.findRequiredView(view, R.id.actionBar, "field 'actionBar'");

        View view4 = Utils.findRequiredView(view, R.id.fabDone, "field 'fabDone' and method 'onClick'");
        fragment.fabDone = Utils.castView(view4, R.id.fabDone, "field 'fabDone'", ImageView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        fragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        fragment.ivWatermark = Utils.findRequiredViewAsType(view, R.id.ivWatermark, "field 'ivWatermark'", ImageView.class);
        fragment.flMain = Utils.findRequiredViewAsType(view, R.id.flMain, "field 'flMain'", FrameLayout.class);


        // From here on, the buttons are not stored in fields. view5 is reused only to attach
        // listeners, so the fragment cannot reach these views through this binding.
        View view5 = Utils.findRequiredView(view, R.id.bCloseColorSB, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });


        view5 = Utils.findRequiredView(view, R.id.bColorSbOpen, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });


        view5 = Utils.findRequiredView(view, R.id.bClose, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });


        view5 = Utils.findRequiredView(view, R.id.bGallery, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });


        view5 = Utils.findRequiredView(view, R.id.bEdit, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });


        view5 = Utils.findRequiredView(view, R.id.ivEdit, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });


        view5 = Utils.findRequiredView(view, R.id.ivFonts, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });


        view5 = Utils.findRequiredView(view, R.id.ivColors, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });


        view5 = Utils.findRequiredView(view, R.id.ivShadow, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });


        // ivTexture is the last click target. Adding a button means adding a layout id, a listener
        // here and a branch in the fragment's onClick.
        view5 = Utils.findRequiredView(view, R.id.ivTexture, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });

    }
}
