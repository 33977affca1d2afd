/*
 * Fills a card-row holder's icon and card-number fields from the icon_card ImageView and the
 * card_number_payment TextView of the row view, and nulls both on unbind. findRequiredViewAsType
 * is given each field's name so that it can report which field's view is missing from the layout.
 */
package com.elrilin.mototaxi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class YourPaymentAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  private YourPaymentAdapter.SingleItemRowHolder target;

  @UiThread
  public YourPaymentAdapter$SingleItemRowHolder_ViewBinding(YourPaymentAdapter.SingleItemRowHolder target,
      View source) {
    this.target = target;

    target.iconFlag = Utils.findRequiredViewAsType(source, R.id.icon_card, "field 'iconFlag'", ImageView.class);
    target.valueCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number_payment, "field 'valueCardNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourPaymentAdapter.SingleItemRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw.
    this.target = null;

    target.iconFlag = null;
    target.valueCardNumber = null;
  }
}
