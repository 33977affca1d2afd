/*
 * Fills TipoMotoFragment's logo, title and price views and its toggle button from the given root
 * view. Clicks on the toggle reach target.onViewClicked through a debouncing listener. A missing
 * id or a wrong view type throws an exception naming the field. unbind() nulls the four fields and
 * the listener, and a second call throws.
 */
package com.elrilin.mototaxi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class TipoMotoFragment_ViewBinding implements Unbinder {
  private TipoMotoFragment target;

  private View toggleButtonMotoView;

  @UiThread
  public TipoMotoFragment_ViewBinding(final TipoMotoFragment target, View source) {
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    target.precoMoto = Utils.findRequiredViewAsType(source, R.id.preco_moto, "field 'precoMoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toggleButtonMoto, "field 'toggleButtonMoto' and method 'onViewClicked'");
    target.toggleButtonMoto = Utils.castView(view, R.id.toggleButtonMoto, "field 'toggleButtonMoto'", ToggleButton.class);
    toggleButtonMotoView = view;
    // ToggleButton flips its checked state before calling its click listener, so onViewClicked
    // reads the new state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TipoMotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.titulo = null;
    target.precoMoto = null;
    target.toggleButtonMoto = null;

    toggleButtonMotoView.setOnClickListener(null);
    toggleButtonMotoView = null;
  }
}
