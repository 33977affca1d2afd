/*
 * Shows one row of an address list. newInstance puts three flags and an optional Serializable
 * payload into the argument Bundle, and onCreateView reads them back under the same keys, so those
 * keys must match in both places. The flags then pick an icon and title for the row. ButterKnife
 * binds the views in onCreateView, and the saved Unbinder releases them in onDestroyView.
 */
package com.elrilin.mototaxi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elrilin.mototaxi.R;

import java.io.Serializable;

public class RowAddressFragment extends Fragment {

    /**
     * Assigned in onCreateView and used in onDestroyView to drop the bound view references; it is
     * null before the first view is created.
     */
    Unbinder unbinder;
    private boolean isHome;
    private boolean isWork;
    private boolean isHistory;
    private Serializable data;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RowAddressFragment.
     */
    public static RowAddressFragment newInstance(boolean home, boolean work, boolean history,
                                                 Serializable data) {

        // Values go into the argument Bundle rather than plain fields, so the framework can hand
        // them back when it recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHome", home);
        bundle.putBoolean("isWork", work);
        bundle.putBoolean("isHistory", history);
        bundle.putSerializable("data", data);

        RowAddressFragment fragment = new RowAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.icone) ImageView icone;
    @BindView(R.id.texto) TextView texto;
    @BindView(R.id.titulo) TextView titulo;
    @BindView(R.id.botao) FrameLayout botao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_row_address, container, false);
        unbinder = ButterKnife.bind(this, view);

        // getArguments() is null unless the fragment was built through newInstance, so these reads
        // rely on the factory having been used.
        isHome = getArguments().getBoolean("isHome");
        isWork = getArguments().getBoolean("isWork");
        isHistory = getArguments().getBoolean("isHistory");
        data = getArguments().getSerializable("data");

        // The flags are checked in the order home, work, history, so the first true flag wins; for
        // example home=true and work=true takes the home branch. When data is present, the home
        // and work rows keep the layout's own icon and texts.
        if (isHome) {
            if (data == null) {
                icone.setImageResource(R.drawable.icn_casa);
                texto.setVisibility(View.GONE);
                titulo.setText("Adicionar casa");
            }
        } else if (isWork) {
            if (data == null) {
                icone.setImageResource(R.drawable.icn_trabalho);
                texto.setVisibility(View.GONE);
                titulo.setText("Adicionar trabalho");
            }
        } else if (isHistory) {

        } else {

            // Reached only when all three flags are false, and applied whether or not data is set.
            icone.setImageResource(R.drawable.icn_pinzin);
            texto.setVisibility(View.GONE);
            titulo.setText("Solicitar corrida");

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow super.onDestroyView; after this the @BindView fields no longer point at the
        // old view.
        unbinder.unbind();
    }

    @OnClick(R.id.botao)
    public void onViewClicked() {
        if (isHome) {
            if (data == null) {

            }
        } else if (isWork) {
            if (data == null) {

            }
        } else if (isHistory) {

        }
    }
}
