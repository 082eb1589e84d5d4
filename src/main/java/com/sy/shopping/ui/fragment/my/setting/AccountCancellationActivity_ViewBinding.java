/*
 * Connects AccountCancellationActivity to its layout. The constructor finds tv_cancellation in the
 * source view, assigns it to the activity's field and routes its clicks through a debouncing
 * listener to OnClick(). unbind reverses both.
 */
package com.sy.shopping.ui.fragment.my.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sy.shopping.R;

public class AccountCancellationActivity_ViewBinding implements Unbinder {
  private AccountCancellationActivity target;

  private View cancellationView;

  public AccountCancellationActivity_ViewBinding(AccountCancellationActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AccountCancellationActivity_ViewBinding(final AccountCancellationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancellation, "field 'tv_cancellation' and method 'OnClick'");
    target.tv_cancellation = Utils.castView(view, R.id.tv_cancellation, "field 'tv_cancellation'", TextView.class);
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountCancellationActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancellation = null;

    // Removing the listener drops its reference to the activity.
    cancellationView.setOnClickListener(null);
    cancellationView = null;
  }
}
