package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class FindPlaceMapsActivity_ViewBinding implements Unbinder {
  private FindPlaceMapsActivity target;

  @UiThread
  public FindPlaceMapsActivity_ViewBinding(FindPlaceMapsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPlaceMapsActivity_ViewBinding(final FindPlaceMapsActivity target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPlaceMapsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
