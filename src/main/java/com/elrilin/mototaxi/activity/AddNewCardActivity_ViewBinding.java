package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class AddNewCardActivity_ViewBinding implements Unbinder {
  private AddNewCardActivity target;

  private View buttonSaveNewCardView;

  private View closeFormNewCardView;

  @UiThread
  public AddNewCardActivity_ViewBinding(AddNewCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewCardActivity_ViewBinding(final AddNewCardActivity target, View source) {
    this.target = target;

    View view;
    target.validateCard = Utils.findRequiredViewAsType(source, R.id.validate_card, "field 'validateCard'", EditText.class);
    target.numberCard = Utils.findRequiredViewAsType(source, R.id.number_card, "field 'numberCard'", EditText.class);
    target.cvvNumber = Utils.findRequiredViewAsType(source, R.id.cvv_number, "field 'cvvNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_save_new_card, "field 'buttonSaveNewCard' and method 'onViewClicked'");
    target.buttonSaveNewCard = Utils.castView(view, R.id.button_save_new_card, "field 'buttonSaveNewCard'", Button.class);
    buttonSaveNewCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.nome = Utils.findRequiredViewAsType(source, R.id.nome, "field 'nome'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close_form_new_card, "method 'closeActivity'");
    closeFormNewCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.validateCard = null;
    target.numberCard = null;
    target.cvvNumber = null;
    target.buttonSaveNewCard = null;
    target.nome = null;

    buttonSaveNewCardView.setOnClickListener(null);
    buttonSaveNewCardView = null;
    closeFormNewCardView.setOnClickListener(null);
    closeFormNewCardView = null;
  }
}
