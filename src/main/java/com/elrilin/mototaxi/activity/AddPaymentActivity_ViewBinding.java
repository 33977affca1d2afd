/*
 * Butter Knife binding for AddPaymentActivity. The constructor finds the required content_new_card
 * view and assigns it to the activity's field, and unbind clears that field again.
 */
package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

public class AddPaymentActivity_ViewBinding implements Unbinder {
    private AddPaymentActivity target;

    @UiThread
    public AddPaymentActivity_ViewBinding(AddPaymentActivity target) {
        // Binds against the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPaymentActivity_ViewBinding(AddPaymentActivity target, View source) {
        this.target = target;

        target.addNewCard = Utils.findRequiredViewAsType(source, R.id.content_new_card, "field 'addNewCard'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPaymentActivity target = this.target;
        // The target is nulled after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addNewCard = null;
    }
}
