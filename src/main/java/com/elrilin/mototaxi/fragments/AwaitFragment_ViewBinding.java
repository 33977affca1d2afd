/*
 * Connects AwaitFragment's view fields to its inflated layout and undoes that again. The
 * constructor looks up each id in the source view, checks its type, assigns it to the fragment's
 * field and wires the info view's click to onViewClicked. unbind nulls those fields and detaches
 * the click listener, and it can run only once per binding.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class AwaitFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null is what makes a second unbind throw.
   */
  private AwaitFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View infoView;

  @UiThread
  public AwaitFragment_ViewBinding(final AwaitFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.fotoMoto = Utils.findRequiredViewAsType(source, R.id.foto_moto, "field 'fotoMoto'", CircleImageView.class);
    target.nomeUser = Utils.findRequiredViewAsType(source, R.id.nome_user, "field 'nomeUser'", TextView.class);
    target.motoNome = Utils.findRequiredViewAsType(source, R.id.moto_nome, "field 'motoNome'", TextView.class);
    target.placa = Utils.findRequiredViewAsType(source, R.id.placa, "field 'placa'", TextView.class);
    // The info view is both a bound field and a click target, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onViewClicked'");
    target.info = Utils.castView(view, R.id.info, "field 'info'", FrameLayout.class);
    infoView = view;
    // The debouncing listener ignores a click that comes right after another, so onViewClicked
    // cannot start the detail screen twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.icone = Utils.findRequiredViewAsType(source, R.id.icone, "field 'icone'", ImageView.class);
    target.preco = Utils.findRequiredViewAsType(source, R.id.preco, "field 'preco'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwaitFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.local = null;
    target.fotoMoto = null;
    target.nomeUser = null;
    target.motoNome = null;
    target.placa = null;
    target.info = null;
    target.icone = null;
    target.preco = null;

    // The listener is removed so the view no longer calls back into the fragment.
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
