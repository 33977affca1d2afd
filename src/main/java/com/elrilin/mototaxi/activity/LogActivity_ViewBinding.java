package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class LogActivity_ViewBinding implements Unbinder {
  private LogActivity target;

  private View faceButtonView;

  private View loginButtonView;

  @UiThread
  public LogActivity_ViewBinding(LogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogActivity_ViewBinding(final LogActivity target, View source) {
    this.target = target;

    View view;
    target.valueLogin = Utils.findRequiredViewAsType(source, R.id.editTextLogin, "field 'valueLogin'", TextInputEditText.class);
    target.valuePassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'valuePassword'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_facebook, "field 'faceButton' and method 'onFaceClicked'");
    target.faceButton = Utils.castView(view, R.id.btn_facebook, "field 'faceButton'", Button.class);
    faceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaceClicked();
      }
    });
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.input_layout_login, "field 'inputLayoutEmail'", TextInputLayout.class);
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.input_layout_password, "field 'inputLayoutPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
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
    LogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valueLogin = null;
    target.valuePassword = null;
    target.faceButton = null;
    target.inputLayoutEmail = null;
    target.inputLayoutPassword = null;
    target.loginButton = null;

    faceButtonView.setOnClickListener(null);
    faceButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
