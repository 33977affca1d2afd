/*
 * Connects AceitarCorridaFragment's fields to the views of its inflated layout and routes the
 * clicks on three of those views to the fragment's handlers. The constructor has to run on the
 * inflated view before the fields are used. unbind clears the fields and detaches the listeners,
 * and a second call throws.
 */
package com.elrilin.mototaxi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AceitarCorridaFragment_ViewBinding implements Unbinder {
  private AceitarCorridaFragment target;

  /**
   * These keep the three clickable views so that unbind can detach their listeners.
   */
  private View view2131820985;

  private View view2131820991;

  private View view2131820994;

  @UiThread
  public AceitarCorridaFragment_ViewBinding(final AceitarCorridaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.tempoMinutos = Utils.findRequiredViewAsType(source, R.id.tempo_minutos, "field 'tempoMinutos'", TextView.class);
    target.enderecoDestino = Utils.findRequiredViewAsType(source, R.id.enderecoDestino, "field 'enderecoDestino'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_tempo, "field 'cardTempo', method 'onCardTempoClicked', and method 'onViewTempoClicked'");
    target.cardTempo = Utils.castView(view, R.id.card_tempo, "field 'cardTempo'", CardView.class);
    view2131820985 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs the handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handlers bound to card_tempo run on one click, in this order; only the second one
        // opens the place chooser.
        target.onCardTempoClicked();
        target.onViewTempoClicked();
      }
    });
    target.sexo = Utils.findRequiredViewAsType(source, R.id.sexo, "field 'sexo'", Spinner.class);
    target.motos = Utils.findRequiredViewAsType(source, R.id.motos, "field 'motos'", LinearLayout.class);
    target.cartao = Utils.findRequiredViewAsType(source, R.id.cartao, "field 'cartao'", ImageView.class);
    target.numCard = Utils.findRequiredViewAsType(source, R.id.num_card, "field 'numCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.escolhe_pagamento, "field 'escolhePagamento' and method 'onViewPagamentoClicked'");
    target.escolhePagamento = Utils.castView(view, R.id.escolhe_pagamento, "field 'escolhePagamento'", LinearLayout.class);
    view2131820991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewPagamentoClicked();
      }
    });
    target.carretinha = Utils.findRequiredViewAsType(source, R.id.carretinha, "field 'carretinha'", Switch.class);
    view = Utils.findRequiredView(source, R.id.bt_solicitar, "field 'btSolicitar' and method 'onBtSolicitarClicked'");
    target.btSolicitar = Utils.castView(view, R.id.bt_solicitar, "field 'btSolicitar'", Button.class);
    view2131820994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtSolicitarClicked();
      }
    });
    target.preloader = Utils.findRequiredViewAsType(source, R.id.preloader, "field 'preloader'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AceitarCorridaFragment target = this.target;
    // target being null marks bindings that were already cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tempoMinutos = null;
    target.enderecoDestino = null;
    target.cardTempo = null;
    target.sexo = null;
    target.motos = null;
    target.cartao = null;
    target.numCard = null;
    target.escolhePagamento = null;
    target.carretinha = null;
    target.btSolicitar = null;
    target.preloader = null;

    // Detaching the listeners drops the anonymous classes' hold on the fragment.
    view2131820985.setOnClickListener(null);
    view2131820985 = null;
    view2131820991.setOnClickListener(null);
    view2131820991 = null;
    view2131820994.setOnClickListener(null);
    view2131820994 = null;
  }
}
