/*
 * Creates one StickerFrag per OverlayItem up front, passing that item's colors and previewRes, and
 * hands the fragments to a pager by position. The page count is the array length. Pages have no
 * titles, because getPageTitle returns null.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.model.OverlayItem;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui.StickerFrag;

import java.util.ArrayList;

public class StickerPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private int count;

    public StickerPagerAdapter(FragmentManager fm, Context context, OverlayItem[] overlays) {
        super(fm);
        // fragments is still null inside the constructor, so the list is always built here. An
        // empty overlays array gives zero pages, and a null array throws on the loop.
        if (fragments == null) {
            fragments = new ArrayList<>();
            for (OverlayItem overlay : overlays) {
                Fragment fragment = StickerFrag.newInstance(overlay.colors, overlay.previewRes);
                fragments.add(fragment);
            }
        }
        count = overlays.length;
    }

    public int getCount() {
        return this.count;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
