/*
 * Binds the add-row holder's description field to the description_add TextView found in the row
 * view, and clears it again on unbind. The constructor must run before unbind is called.
 */
package com.elrilin.mototaxi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class YourPaymentAdapter$SingleAddRowHolder_ViewBinding implements Unbinder {
  private YourPaymentAdapter.SingleAddRowHolder target;

  @UiThread
  public YourPaymentAdapter$SingleAddRowHolder_ViewBinding(YourPaymentAdapter.SingleAddRowHolder target,
      View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description_add, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourPaymentAdapter.SingleAddRowHolder target = this.target;
    // A second unbind call fails here, because the first one already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
  }
}
