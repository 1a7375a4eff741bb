/*
 * Looks up each view StickerParentFrag works with by id under the given root and assigns it to the
 * matching field. Utils fails with the quoted field name when a view is missing or of the wrong
 * class. onViewCreated in StickerParentFrag dereferences these fields, so this constructor must
 * run on the inflated layout before that method does.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.google.android.material.tabs.TabLayout;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.xiaopo.flying.sticker.StickerView;

public class StickerParentFrag_ViewBinding implements Unbinder {
  public StickerParentFrag_ViewBinding(StickerParentFrag target, View source) {
    // stickerView is read by onViewCreated, the sticker listeners and every tool callback, so the
    // layout must contain it.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.vpSticker = Utils.findRequiredViewAsType(source, R.id.vpSticker, "field 'vpSticker'", ViewPager.class);
    target.tlStickerCat = Utils.findRequiredViewAsType(source, R.id.tlStickerCat, "field 'tlStickerCat'", TabLayout.class);
    // The containers are bound as plain View because the fragment only switches their visibility.
    target.contSticker = Utils.findRequiredView(source, R.id.contSticker, "field 'contSticker'");
    target.contStickerTools = Utils.findRequiredView(source, R.id.contStickerTools, "field 'contStickerTools'");
    target.contSbStickerOpacity = Utils.findRequiredView(source, R.id.contSbStickerOpacity, "field 'contSbStickerOpacity'");
    target.sbStickerOpacity = Utils.findRequiredViewAsType(source, R.id.sbStickerOpacity, "field 'sbStickerOpacity'", StartPointSeekBar.class);
    target.contText = Utils.findRequiredView(source, R.id.contText, "field 'contText'");
    // textSelected is both the text being edited and the view the keyboard helper shows and hides
    // the keyboard for.
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
    target.ivTextBG = Utils.findRequiredViewAsType(source, R.id.ivTextBG, "field 'ivTextBG'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.rvColors = Utils.findRequiredViewAsType(source, R.id.rvColors, "field 'rvColors'", RecyclerView.class);
    target.rvTextures = Utils.findRequiredViewAsType(source, R.id.rvTextures, "field 'rvTextures'", RecyclerView.class);
    target.contTextTools = Utils.findRequiredView(source, R.id.contTextTools, "field 'contTextTools'");
    target.contTextToolsBar = Utils.findRequiredView(source, R.id.contTextToolsBar, "field 'contTextToolsBar'");
    // These four icons are the set highlightTool tints and clears; ivShadow also decides whether a
    // color tap sets the shadow.
    target.ivFonts = Utils.findRequiredViewAsType(source, R.id.ivFonts, "field 'ivFonts'", ImageView.class);
    target.ivColors = Utils.findRequiredViewAsType(source, R.id.ivColors, "field 'ivColors'", ImageView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
    target.ivTexture = Utils.findRequiredViewAsType(source, R.id.ivTexture, "field 'ivTexture'", ImageView.class);
    target.ivAddSticker = Utils.findRequiredViewAsType(source, R.id.ivAddSticker, "field 'ivAddSticker'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
