/*
 * Connects ChooseGoogleActivity to its layout: it finds each annotated view by id, assigns it to
 * the activity's fields, and routes clicks to the activity's handlers. unbind reverses the work,
 * clearing the fields and listeners, and may be called only once. Views with click handlers are
 * also kept in this object's own fields so their listeners can be removed later.
 */
package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.utils.ClearableEditText;

public class ChooseGoogleActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    private ChooseGoogleActivity target;

    /**
     * These hold the four clickable views so unbind can remove their listeners after the
     * activity's fields are cleared.
     */
    private View view2131820789;
    private View view2131820792;
    private View view2131820795;
    private View view2131820797;

    @UiThread
    public ChooseGoogleActivity_ViewBinding(ChooseGoogleActivity target) {
        // With only an activity, the search starts from the window's decor view, so every id in
        // the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseGoogleActivity_ViewBinding(final ChooseGoogleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing; castView then
        // checks the view type before it is assigned.
        view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onViewClicked'");
        target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageButton.class);
        view2131820789 = view;
        // The debouncing listener drops clicks that follow too quickly, before forwarding to the
        // no-argument handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.autoStart = Utils.findRequiredViewAsType(source, R.id.query_start, "field 'autoStart'", ClearableEditText.class);
        target.autoEnd = Utils.findRequiredViewAsType(source, R.id.query_end, "field 'autoEnd'", ClearableEditText.class);
        target.lista = Utils.findRequiredViewAsType(source, R.id.lista, "field 'lista'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.botao_buscar, "field 'botaoBuscar' and method 'onBuscarClicked'");
        target.botaoBuscar = Utils.castView(view, R.id.botao_buscar, "field 'botaoBuscar'", FrameLayout.class);
        view2131820792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuscarClicked();
            }
        });
        target.house = Utils.findRequiredViewAsType(source, R.id.house, "field 'house'", TextView.class);
        view = Utils.findRequiredView(source, R.id.botao_casa, "field 'botaoCasa' and method 'onViewClicked'");
        target.botaoCasa = Utils.castView(view, R.id.botao_casa, "field 'botaoCasa'", FrameLayout.class);
        view2131820795 = view;
        // Home and work both go to onViewClicked(View), which tells them apart by the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.work = Utils.findRequiredViewAsType(source, R.id.work, "field 'work'", TextView.class);
        view = Utils.findRequiredView(source, R.id.botao_work, "field 'botaoWork' and method 'onViewClicked'");
        target.botaoWork = Utils.castView(view, R.id.botao_work, "field 'botaoWork'", FrameLayout.class);
        view2131820797 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseGoogleActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.autoStart = null;
        target.autoEnd = null;
        target.lista = null;
        target.botaoBuscar = null;
        target.house = null;
        target.botaoCasa = null;
        target.work = null;
        target.botaoWork = null;

        // Listeners are removed so the views keep no reference to the activity through these
        // anonymous classes.
        view2131820789.setOnClickListener(null);
        view2131820789 = null;
        view2131820792.setOnClickListener(null);
        view2131820792 = null;
        view2131820795.setOnClickListener(null);
        view2131820795 = null;
        view2131820797.setOnClickListener(null);
        view2131820797 = null;
    }
}
