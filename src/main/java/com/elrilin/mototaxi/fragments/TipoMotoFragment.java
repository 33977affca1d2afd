/*
 * Shows one motorcycle type as a selectable card, with its title, its price in Brazilian reais and
 * a logo loaded by Glide, all taken from the TipoMotoTaxa passed in the arguments. The toggle and
 * the onReset listener let a host coordinate several cards. Checking a card first calls the host's
 * reset, then reports the chosen type. Unchecking reports null. setCarretinha switches the shown
 * price between the two totals of the same TipoMotoTaxa.
 */
package com.elrilin.mototaxi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.models.TipoMotoTaxa;

import java.text.NumberFormat;
import java.util.Locale;

public class TipoMotoFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.titulo)
    TextView titulo;
    @BindView(R.id.preco_moto)
    TextView precoMoto;
    @BindView(R.id.toggleButtonMoto)
    ToggleButton toggleButtonMoto;
    /**
     * Follows the toggle's checked state; clicks set it and reset clears it.
     */
    boolean isSelected = false;
    /**
     * Must be set through setListener before the toggle can be clicked, since onViewClicked calls
     * it with no null check.
     */
    private onReset listener;
    private TipoMotoTaxa tipoMotoTaxa;

    public static TipoMotoFragment newInstance(TipoMotoTaxa tipoMotoTaxa) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("tipoMotoTaxa", tipoMotoTaxa);

        TipoMotoFragment fragment = new TipoMotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(onReset listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tipo_moto, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Kept in a field because setCarretinha and the click handler read it after the view is
        // built.
        tipoMotoTaxa = (TipoMotoTaxa) getArguments().getSerializable("tipoMotoTaxa");
        titulo.setText(tipoMotoTaxa.getTipo());
        // Uses the pt-BR currency format, so 12.5 shows as R$ 12,50.
        precoMoto.setText(NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(tipoMotoTaxa
                .getValorTotal()));
        Glide
                .with(getContext())
                .load(tipoMotoTaxa.getLogo())
                .into(logo);
        return view;
    }

    /**
     * Works only after onCreateView, because it needs precoMoto and tipoMotoTaxa. true shows
     * getValorTotalCarretinha and false goes back to getValorTotal.
     */
    public void setCarretinha(boolean carretinha){
        if (carretinha){
            precoMoto.setText(NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(tipoMotoTaxa
                    .getValorTotalCarretinha()));
        } else {
            precoMoto.setText(NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(tipoMotoTaxa
                    .getValorTotal()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * setChecked changes the toggle without a click, so this does not run onViewClicked and makes
     * no listener call.
     */
    public void reset() {
        isSelected = false;
        toggleButtonMoto.setChecked(false);
    }

    @OnClick(R.id.toggleButtonMoto)
    public void onViewClicked() {
        // The toggle has already flipped when the click handler runs, so isChecked gives the new
        // state. listener.reset() may clear this card too, which is why setChecked(true) comes
        // after it and before the type is reported.
        if (toggleButtonMoto.isChecked()) {
            listener.reset();
            isSelected = true;
            toggleButtonMoto.setChecked(true);
            listener.setTipoMoto(tipoMotoTaxa);
        } else {
            isSelected = false;
            listener.setTipoMoto(null);
        }
    }

    /**
     * Implemented by the host: reset clears selection, and setTipoMoto receives the chosen type or
     * null.
     */
    public interface onReset {
        void reset();

        void setTipoMoto(TipoMotoTaxa tipoMoto);
    }
}
