/*
 * Binds RegisterValidationCodeFragment's views from its layout and connects the three buttons to
 * their click methods. Resend calls onResendButtonClicked, next calls onNextScreenButtonClicked,
 * and change-phone calls onViewClicked. A missing view or one of the wrong type makes the
 * constructor fail. unbind clears the fields and detaches every listener, and may run only once.
 */
package com.elrilin.mototaxi.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

/**
 * Returned by ButterKnife.bind in onCreateView and stored as the fragment's unbinder.
 */
public class RegisterValidationCodeFragment_ViewBinding implements Unbinder {
  private RegisterValidationCodeFragment target;

  /**
   * Each button is also kept here so unbind can still detach its listener after the fragment field
   * is nulled.
   */
  private View resendButtonView;

  private View nextScreenButtonView;

  private View changePhoneView;

  @UiThread
  public RegisterValidationCodeFragment_ViewBinding(final RegisterValidationCodeFragment target,
      View source) {
    this.target = target;

    View view;
    target.textoInfo = Utils.findRequiredViewAsType(source, R.id.texto_info, "field 'textoInfo'", TextView.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.codeEditText, "field 'codeEditText'", EditText.class);
    // Each button is looked up once and used for both its field and its click handler.
    view = Utils.findRequiredView(source, R.id.resendButton, "field 'resendButton' and method 'onResendButtonClicked'");
    target.resendButton = Utils.castView(view, R.id.resendButton, "field 'resendButton'", Button.class);
    resendButtonView = view;
    // Debouncing listeners collapse quick repeated taps into one call, so one burst of taps sends
    // only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextScreenButton, "field 'nextScreenButton' and method 'onNextScreenButtonClicked'");
    target.nextScreenButton = Utils.castView(view, R.id.nextScreenButton, "field 'nextScreenButton'", Button.class);
    nextScreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextScreenButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone, "field 'changePhone' and method 'onViewClicked'");
    target.changePhone = Utils.castView(view, R.id.change_phone, "field 'changePhone'", Button.class);
    changePhoneView = view;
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
    RegisterValidationCodeFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textoInfo = null;
    target.codeEditText = null;
    target.resendButton = null;
    target.nextScreenButton = null;
    target.changePhone = null;

    // Listeners are detached so the buttons no longer call into the fragment after its view is
    // destroyed.
    resendButtonView.setOnClickListener(null);
    resendButtonView = null;
    nextScreenButtonView.setOnClickListener(null);
    nextScreenButtonView = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
  }
}
