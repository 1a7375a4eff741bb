/*
 * Binds the web view, the offline message and the progress bar of a WebviewFrag, and nulls them on
 * unbind so the fragment no longer holds those views.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;

public class WebviewFrag_ViewBinding implements Unbinder {
  private WebviewFrag target;

  public WebviewFrag_ViewBinding(WebviewFrag target, View source) {
    this.target = target;
    // Each lookup throws if the id is absent or the view has another class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvNoInternet = Utils.findRequiredViewAsType(source, R.id.tvNoInternet, "field 'tvNoInternet'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebviewFrag target = this.target;
    // Unbinding twice throws, because the first call cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.webView = null;
    target.tvNoInternet = null;
    target.progressBar = null;
  }
}
