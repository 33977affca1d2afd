/*
 * Fills NewNumberActivity's toolbar, phone field, its TextInputLayout and the next-screen button
 * from the view tree. Clicks on that button reach target.onViewClicked through a debouncing
 * listener. Each lookup throws an exception naming the field when the id is missing or the view
 * has another type, so the layout must already be in place. unbind() nulls those fields and
 * detaches the listener, and a second call throws.
 */
package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class NewNumberActivity_ViewBinding implements Unbinder {
  private NewNumberActivity target;

  private View changeButtonView;

  @UiThread
  public NewNumberActivity_ViewBinding(NewNumberActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewNumberActivity_ViewBinding(final NewNumberActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cellphoneEditText = Utils.findRequiredViewAsType(source, R.id.cellphoneEditText, "field 'cellphoneEditText'", EditText.class);
    target.tiCellphone = Utils.findRequiredViewAsType(source, R.id.ti_cellphone, "field 'tiCellphone'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.nextScreenButton, "field 'changeButton' and method 'onViewClicked'");
    target.changeButton = Utils.castView(view, R.id.nextScreenButton, "field 'changeButton'", Button.class);
    // Kept apart from the field so unbind() can still remove the listener after
    // target.changeButton is nulled.
    changeButtonView = view;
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
    NewNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cellphoneEditText = null;
    target.tiCellphone = null;
    target.changeButton = null;

    changeButtonView.setOnClickListener(null);
    changeButtonView = null;
  }
}
