/*
 * Binds the account-creation screen's views into CreateAccountActivity's fields and sends clicks
 * on the back button to backActivity(). The constructor finds each required view by id in the
 * source tree and throws, naming the field, when a view is missing or has another type. unbind()
 * reverses this by clearing every field and the back button's listener, and may run only once.
 */
package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(), then becomes null; a second unbind() call detects that
   * null.
   */
  private CreateAccountActivity target;

  /**
   * Kept apart from target.backButton so unbind() can still detach the listener after it has
   * cleared the activity's fields.
   */
  private View backButtonView;

  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    // Searches from the window's decor view, so the whole window is covered; the activity's
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

    target.emailValue = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'emailValue'", TextInputEditText.class);
    target.passValue = Utils.findRequiredViewAsType(source, R.id.editTextSenha, "field 'passValue'", TextInputEditText.class);
    target.confirmPassValue = Utils.findRequiredViewAsType(source, R.id.editTextConfirmarSenha, "field 'confirmPassValue'", TextInputEditText.class);
    target.nameValue = Utils.findRequiredViewAsType(source, R.id.editTextNome, "field 'nameValue'", TextInputEditText.class);
    target.loginValue = Utils.findRequiredViewAsType(source, R.id.editTextlogin, "field 'loginValue'", TextInputEditText.class);
    View view;
    // One lookup serves both the field and the listener, and the description names both uses.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'backActivity'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener drops a click that lands before it re-enables itself on the main
    // thread, so a quick double tap calls backActivity() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backActivity();
      }
    });
    target.inputCity = Utils.findRequiredViewAsType(source, R.id.complete_city, "field 'inputCity'", AutoCompleteTextView.class);
    target.inputState = Utils.findRequiredViewAsType(source, R.id.complete_state, "field 'inputState'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountActivity target = this.target;
    // A second call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailValue = null;
    target.passValue = null;
    target.confirmPassValue = null;
    target.nameValue = null;
    target.loginValue = null;
    target.backButton = null;
    target.inputCity = null;
    target.inputState = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
