/*
 * Binds InitFragment's two clickable views to its layout and releases them. The constructor finds
 * para_onde and botao_centro, checks their types, stores them in the fragment's fields and routes
 * their clicks to onViewClicked and onCentroClicked. unbind clears the fields and both listeners,
 * and it throws if it is called twice.
 */
package com.elrilin.mototaxi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class InitFragment_ViewBinding implements Unbinder {
  private InitFragment target;

  /**
   * Both clicked views are kept so that unbind can detach their listeners.
   */
  private View paraOndeView;

  private View botaoCentroView;

  @UiThread
  public InitFragment_ViewBinding(final InitFragment target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and the method if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.para_onde, "field 'paraOnde' and method 'onViewClicked'");
    target.paraOnde = Utils.castView(view, R.id.para_onde, "field 'paraOnde'", LinearLayout.class);
    paraOndeView = view;
    // Debounced so that a quick repeated tap on para_onde is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.botao_centro, "field 'botaoCentro' and method 'onCentroClicked'");
    target.botaoCentro = Utils.castView(view, R.id.botao_centro, "field 'botaoCentro'", ImageView.class);
    botaoCentroView = view;
    // Same debouncing for the center button, which calls onCentroClicked instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCentroClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InitFragment target = this.target;
    // A second call throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paraOnde = null;
    target.botaoCentro = null;

    // Listeners are removed before the view references are dropped.
    paraOndeView.setOnClickListener(null);
    paraOndeView = null;
    botaoCentroView.setOnClickListener(null);
    botaoCentroView = null;
  }
}
