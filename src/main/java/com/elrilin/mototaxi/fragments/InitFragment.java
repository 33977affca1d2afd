/*
 * Inflates fragment_init and binds its two controls with ButterKnife, whose @OnClick methods do
 * the work. The destination row launches ChooseGoogleActivity through the host activity, and the
 * centre button animates the host's map to the stored position. Both handlers use getActivity(),
 * and the second casts it to MainActivity, so the fragment only works while attached to a
 * MainActivity.
 */
package com.elrilin.mototaxi.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.TmoveApp;
import com.elrilin.mototaxi.activity.ChooseGoogleActivity;
import com.elrilin.mototaxi.activity.MainActivity;

/**
 * Start of a ride: asks where to go and recentres the map on the rider.
 */
public class InitFragment extends Fragment {

    @BindView(R.id.para_onde)
    LinearLayout paraOnde;
    @BindView(R.id.botao_centro)
    ImageView botaoCentro;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_init, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.para_onde)
    public void onViewClicked() {
        // Started from the activity, so MainActivity.onActivityResult receives the request.
        getActivity().startActivityForResult(new Intent(getActivity(), ChooseGoogleActivity.class), MainActivity.CHOOSE_PLACE);
    }

    @OnClick(R.id.botao_centro)
    public void onCentroClicked() {
        // Reads the app-wide coordinates, so the camera goes to whatever TmoveApp.getLatitude and
        // getLongitude return at tap time; the zoom of 16 is fixed.
        LatLng latLng = new LatLng(TmoveApp.getLatitude(), TmoveApp.getLongitude());
        ((MainActivity) getActivity()).getGoogleMap().animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }
}
