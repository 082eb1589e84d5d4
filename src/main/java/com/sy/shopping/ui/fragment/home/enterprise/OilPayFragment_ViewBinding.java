/*
 * Looks up progressbar and webView in the source view and assigns them to the fragment fields,
 * throwing if either id is missing or has the wrong type. unbind clears them once.
 */
package com.sy.shopping.ui.fragment.home.enterprise;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class OilPayFragment_ViewBinding implements Unbinder {
  private OilPayFragment target;

  public OilPayFragment_ViewBinding(OilPayFragment target, View source) {
    this.target = target;

    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressbar'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    OilPayFragment target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressbar = null;
    target.webview = null;
  }
}
