/*
 * Wires DiscountActivity's close icon to its closeActivity method through a debounced click
 * listener and binds no fields. unbind detaches that listener and throws if it is called a second
 * time.
 */
package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class DiscountActivity_ViewBinding implements Unbinder {
  private DiscountActivity target;

  private View viewIconClose;

  @UiThread
  public DiscountActivity_ViewBinding(DiscountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountActivity_ViewBinding(final DiscountActivity target, View source) {
    this.target = target;

    View view;
    // The view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'closeActivity'");
    viewIconClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewIconClose.setOnClickListener(null);
    viewIconClose = null;
  }
}
