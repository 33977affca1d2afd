/*
 * Connects each bound field of DetalheCorridaActivity to the view with its id under a root view,
 * which is the window's decor view in the one-argument constructor. It routes clicks on four
 * buttons to the activity's handlers through debounced listeners. The clickable views are kept so
 * that unbind can detach their listeners, and unbind clears every view field on the activity. A
 * second call to unbind throws.
 */
package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetalheCorridaActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private DetalheCorridaActivity target;

  private View viewContato;
  private View viewCancelar;
  private View viewTesteAgora;
  private View viewLigar;

  @UiThread
  public DetalheCorridaActivity_ViewBinding(DetalheCorridaActivity target) {
    // The decor view is used as the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetalheCorridaActivity_ViewBinding(final DetalheCorridaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // string names the field in that error.
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    target.tempoChegada = Utils.findRequiredViewAsType(source, R.id.tempo_chegada, "field 'tempoChegada'", TextView.class);
    target.fotoMoto = Utils.findRequiredViewAsType(source, R.id.foto_moto, "field 'fotoMoto'", CircleImageView.class);
    target.nomeUser = Utils.findRequiredViewAsType(source, R.id.nome_user, "field 'nomeUser'", TextView.class);
    target.motoNome = Utils.findRequiredViewAsType(source, R.id.moto_nome, "field 'motoNome'", TextView.class);
    target.placa = Utils.findRequiredViewAsType(source, R.id.placa, "field 'placa'", TextView.class);
    // The view is looked up and cast in two steps because it is both stored in a field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.bt_contato, "field 'btContato' and method 'onBtContatoClicked'");
    target.btContato = Utils.castView(view, R.id.bt_contato, "field 'btContato'", Button.class);
    viewContato = view;
    // DebouncingOnClickListener suppresses a rapid second click, so a double tap opens the message
    // dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtContatoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancelar, "field 'btCancelar' and method 'onBtCancelarClicked'");
    target.btCancelar = Utils.castView(view, R.id.bt_cancelar, "field 'btCancelar'", Button.class);
    viewCancelar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtCancelarClicked();
      }
    });
    target.contentButtons = Utils.findRequiredViewAsType(source, R.id.content_buttons, "field 'contentButtons'", LinearLayout.class);
    target.txt_destino = Utils.findRequiredViewAsType(source, R.id.destino, "field 'txt_destino'", TextView.class);
    target.chegada = Utils.findRequiredViewAsType(source, R.id.chegada, "field 'chegada'", TextView.class);
    target.cartao = Utils.findRequiredViewAsType(source, R.id.cartao, "field 'cartao'", ImageView.class);
    target.valor = Utils.findRequiredViewAsType(source, R.id.valor, "field 'valor'", TextView.class);
    target.forma = Utils.findRequiredViewAsType(source, R.id.forma, "field 'forma'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_teste_agora, "field 'btTesteAgora' and method 'onBtTesteAgoraClicked'");
    target.btTesteAgora = Utils.castView(view, R.id.bt_teste_agora, "field 'btTesteAgora'", Button.class);
    viewTesteAgora = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtTesteAgoraClicked();
      }
    });
    // The dial button's clicks go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.bt_ligar, "field 'btLigar' and method 'onViewClicked'");
    target.btLigar = Utils.castView(view, R.id.bt_ligar, "field 'btLigar'", Button.class);
    viewLigar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.icone = Utils.findRequiredViewAsType(source, R.id.icone, "field 'icone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetalheCorridaActivity target = this.target;
    // Each binding can be undone only once; later calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.tempoChegada = null;
    target.fotoMoto = null;
    target.nomeUser = null;
    target.motoNome = null;
    target.placa = null;
    target.btContato = null;
    target.btCancelar = null;
    target.contentButtons = null;
    target.txt_destino = null;
    target.chegada = null;
    target.cartao = null;
    target.valor = null;
    target.forma = null;
    target.btTesteAgora = null;
    target.btLigar = null;
    target.icone = null;

    // Listeners are cleared before the references are dropped, so the button views no longer point
    // back to the activity.
    viewContato.setOnClickListener(null);
    viewContato = null;
    viewCancelar.setOnClickListener(null);
    viewCancelar = null;
    viewTesteAgora.setOnClickListener(null);
    viewTesteAgora = null;
    viewLigar.setOnClickListener(null);
    viewLigar = null;
  }
}
