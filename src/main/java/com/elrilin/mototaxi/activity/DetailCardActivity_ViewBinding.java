/*
 * Connects the card-detail layout to DetailCardActivity's fields and hooks up its two buttons:
 * edit_card_button calls openEditCard() and bt_excluir calls onViewClicked(). The constructor
 * finds each view by id and throws, naming the field, if a view is missing or has another type.
 * unbind() nulls every field and detaches both listeners; a second call throws.
 */
package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class DetailCardActivity_ViewBinding implements Unbinder {
  private DetailCardActivity target;

  /**
   * The two button views are kept here so unbind() can remove their listeners after the activity's
   * fields are nulled.
   */
  private View editCardButtonView;

  private View btExcluirView;

  @UiThread
  public DetailCardActivity_ViewBinding(DetailCardActivity target) {
    // The root is the decor view, so the whole window is searched; setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailCardActivity_ViewBinding(final DetailCardActivity target, View source) {
    this.target = target;

    target.flagCard = Utils.findRequiredViewAsType(source, R.id.edit_icon_card, "field 'flagCard'", ImageView.class);
    target.numberCard = Utils.findRequiredViewAsType(source, R.id.number_card_detail, "field 'numberCard'", TextView.class);
    target.validateCard = Utils.findRequiredViewAsType(source, R.id.validate_card_detail, "field 'validateCard'", TextView.class);
    View view;
    // One lookup feeds both the field and the listener, and the description names both, so a
    // missing view reports each use.
    view = Utils.findRequiredView(source, R.id.edit_card_button, "field 'editCardButton' and method 'openEditCard'");
    target.editCardButton = Utils.castView(view, R.id.edit_card_button, "field 'editCardButton'", Button.class);
    editCardButtonView = view;
    // Debouncing drops a click that lands before the listener re-enables itself on the main
    // thread, so a double tap does not open AddNewCardActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEditCard();
      }
    });
    target.cartao = Utils.findRequiredViewAsType(source, R.id.cartao, "field 'cartao'", TextView.class);
    target.editCardNumber = Utils.findRequiredViewAsType(source, R.id.edit_card_number, "field 'editCardNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_excluir, "field 'btExcluir' and method 'onViewClicked'");
    target.btExcluir = Utils.castView(view, R.id.bt_excluir, "field 'btExcluir'", Button.class);
    btExcluirView = view;
    // The same debouncing covers delete, so a second click in that window does not start another
    // removal request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.contentButtons = Utils.findRequiredViewAsType(source, R.id.content_buttons, "field 'contentButtons'", LinearLayout.class);
    target.contentDetailCard = Utils.findRequiredViewAsType(source, R.id.content_detail_card, "field 'contentDetailCard'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCardActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flagCard = null;
    target.numberCard = null;
    target.validateCard = null;
    target.editCardButton = null;
    target.cartao = null;
    target.editCardNumber = null;
    target.btExcluir = null;
    target.contentButtons = null;
    target.contentDetailCard = null;

    // Listeners are removed through the saved views, because the matching activity fields were
    // just set to null.
    editCardButtonView.setOnClickListener(null);
    editCardButtonView = null;
    btExcluirView.setOnClickListener(null);
    btExcluirView = null;
  }
}
