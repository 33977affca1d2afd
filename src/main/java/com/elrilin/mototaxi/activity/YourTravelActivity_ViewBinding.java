/*
 * Binds YourTravelActivity's RecyclerView with Butter Knife. The constructor looks the view up in
 * the decor view, or in a given root view, and fails if it is missing or has the wrong type.
 * unbind clears the field and the binding's own reference.
 */
package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class YourTravelActivity_ViewBinding implements Unbinder {
  private YourTravelActivity target;

  @UiThread
  public YourTravelActivity_ViewBinding(YourTravelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YourTravelActivity_ViewBinding(YourTravelActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_travel, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourTravelActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
