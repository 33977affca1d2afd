/*
 * Binds YourPaymentActivity's two RecyclerViews with Butter Knife. The constructor looks each view
 * up by id in the window's decor view, or in a given root view, and stores it in the activity's
 * field, failing if a view is missing or has the wrong type. unbind clears both fields.
 */
package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class YourPaymentActivity_ViewBinding implements Unbinder {
  private YourPaymentActivity target;

  @UiThread
  public YourPaymentActivity_ViewBinding(YourPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YourPaymentActivity_ViewBinding(YourPaymentActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_payment, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewPromotion = Utils.findRequiredViewAsType(source, R.id.recycler_promotion, "field 'recyclerViewPromotion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourPaymentActivity target = this.target;
    // Because target is nulled below, a second call to unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewPromotion = null;
  }
}
