/*
 * Binds InitiatedFragment's view fields from its inflated layout and sends clicks on the info
 * frame to onViewClicked. The constructor looks up each id and fails when a view is missing or has
 * the wrong type. unbind clears those fields, detaches the click listener, and may run only once
 * per binding.
 */
package com.elrilin.mototaxi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Created by ButterKnife.bind for InitiatedFragment and returned to the caller as its Unbinder.
 */
public class InitiatedFragment_ViewBinding implements Unbinder {
  private InitiatedFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View infoView;

  @UiThread
  public InitiatedFragment_ViewBinding(final InitiatedFragment target, View source) {
    this.target = target;

    View view;
    target.local = Utils.findRequiredViewAsType(source, R.id.local, "field 'local'", TextView.class);
    target.fotoMoto = Utils.findRequiredViewAsType(source, R.id.foto_moto, "field 'fotoMoto'", CircleImageView.class);
    target.nomeUser = Utils.findRequiredViewAsType(source, R.id.nome_user, "field 'nomeUser'", TextView.class);
    target.motoNome = Utils.findRequiredViewAsType(source, R.id.moto_nome, "field 'motoNome'", TextView.class);
    target.placa = Utils.findRequiredViewAsType(source, R.id.placa, "field 'placa'", TextView.class);
    target.topo = Utils.findRequiredViewAsType(source, R.id.topo, "field 'topo'", LinearLayout.class);
    // Looked up once as a plain View because it serves both the info field and the click handler.
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onViewClicked'");
    target.info = Utils.castView(view, R.id.info, "field 'info'", FrameLayout.class);
    infoView = view;
    // The debouncing listener turns a burst of quick taps into one onViewClicked call.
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
    InitiatedFragment target = this.target;
    // A second unbind throws, because the target reference is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.local = null;
    target.fotoMoto = null;
    target.nomeUser = null;
    target.motoNome = null;
    target.placa = null;
    target.topo = null;
    target.info = null;
    target.icone = null;
    target.preco = null;

    infoView.setOnClickListener(null);
    infoView = null;
  }
}
