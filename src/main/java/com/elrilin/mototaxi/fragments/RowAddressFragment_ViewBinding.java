/*
 * Fills RowAddressFragment's icon, title and text views and its botao frame from the given root
 * view. Clicks on botao reach target.onViewClicked through a debouncing listener. Only the
 * two-argument constructor exists, so the caller passes the fragment's own inflated view. A
 * missing id or a view of another type throws with the field's name in the message. unbind() nulls
 * the four fields and the listener, and throws if called a second time.
 */
package com.elrilin.mototaxi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class RowAddressFragment_ViewBinding implements Unbinder {
  private RowAddressFragment target;

  private View botaoView;

  @UiThread
  public RowAddressFragment_ViewBinding(final RowAddressFragment target, View source) {
    this.target = target;

    View view;
    target.icone = Utils.findRequiredViewAsType(source, R.id.icone, "field 'icone'", ImageView.class);
    target.texto = Utils.findRequiredViewAsType(source, R.id.texto, "field 'texto'", TextView.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.botao, "field 'botao' and method 'onViewClicked'");
    target.botao = Utils.castView(view, R.id.botao, "field 'botao'", FrameLayout.class);
    // Kept so unbind() can detach the listener.
    botaoView = view;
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
    RowAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icone = null;
    target.texto = null;
    target.titulo = null;
    target.botao = null;

    botaoView.setOnClickListener(null);
    botaoView = null;
  }
}
