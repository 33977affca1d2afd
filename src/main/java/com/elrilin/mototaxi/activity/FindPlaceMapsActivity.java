/*
 * Lets the user choose a place by panning a map. The camera starts at the app's stored location,
 * and callPlace reverse-geocodes the point at the centre of the visible map on a background
 * thread. The first address found is turned into a CarmenFeature and returned to the caller as the
 * "place" extra with RESULT_OK, which ends the activity. If no address is found the screen stays
 * open and the button is re-enabled.
 */
package com.elrilin.mototaxi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.TmoveApp;
import com.elrilin.mototaxi.models.CarmenFeature;
import com.elrilin.mototaxi.utils.Core;

import java.io.IOException;
import java.util.List;

public class FindPlaceMapsActivity extends AppCompatActivity implements OnMapReadyCallback {


    private GoogleMap mMap;
    /**
     * Before a lookup, place holds only the starting centre set in onMapReady; a successful
     * geocode replaces it.
     */
    CarmenFeature place = new CarmenFeature();
    private MaterialDialog loading;

    @BindView(R.id.button)
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow calls onSupportNavigateUp, which finishes without setting a result, so the
        // caller gets RESULT_CANCELED.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_find_place_maps);
        ButterKnife.bind(this);


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // mMap is set only when onMapReady is called back.
        mapFragment.getMapAsync(this);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The permission lint check is suppressed, so location permission must already be granted
     * before setMyLocationEnabled runs.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        loading = Core.getLoading(this);
        mMap.setMyLocationEnabled(true);
        LatLng center = new LatLng(TmoveApp.getLatitude(), TmoveApp.getLongitude());
        // Centres on TmoveApp's stored latitude and longitude at zoom 16.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(center).zoom(16).build();


        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        mMap.moveCamera(cameraUpdate);
        // The order is longitude first, then latitude; addressToCarmen uses the same order.
        double[] centro = {center.longitude, center.latitude};
        place.setCenter(centro);



    }

    public void callPlace(View v) {

        // The centre of the visible bounds is the map point under the middle of the screen.
        LatLng latlng = mMap.getProjection().getVisibleRegion().latLngBounds.getCenter();

        // Disabled so only one lookup runs at a time; onPostExecute enables it again.
        button.setEnabled(false);
        // geocode takes longitude before latitude.
        geocode(latlng.longitude,latlng.latitude);



    }


    /**
     * Copies Android Address fields into a CarmenFeature. Locality falls back to the sub-admin
     * area when it is null. If any step throws, the method returns null.
     */
    private CarmenFeature addressToCarmen(Address address) {

        CarmenFeature carmenFeature = null;
        try {
            carmenFeature = new CarmenFeature();
            carmenFeature.setText(address.getThoroughfare());
            carmenFeature.setAddress(address.getSubThoroughfare());
            carmenFeature.setPlaceName(address.getAddressLine(0));
            carmenFeature.setMatchingText(address.getAdminArea());
            carmenFeature.setSubLocality(address.getSubLocality());

            String locality = address.getLocality();
            if (locality == null) {
                locality = address.getSubAdminArea();
            }

            carmenFeature.setMatchingPlaceName(locality);
            double[] center = {address.getLongitude(), address.getLatitude()};
            carmenFeature.setCenter(center);
        } catch (Exception e) {
            carmenFeature = null;
        }

        return carmenFeature;
    }

    private void geocode(double longitude, double latitude) {

        final Geocoder geocoder = new Geocoder(this);
        AsyncTask<LatLng, Void, List<Address>> reverseGeocode = new AsyncTask<LatLng, Void, List<Address>>() {

            @Override
            protected List<Address> doInBackground(LatLng... params) {
                List<Address> addresses = null;
                try {

                    // Asks for at most one address. An IOException leaves addresses null, which
                    // onPostExecute treats like an empty list.
                    addresses = geocoder.getFromLocation(
                            params[0].latitude,
                            params[0].longitude,
                            1);
                } catch (IOException ioException) {
                    // Catch network or other I/O problems
                }

                return addresses;
            }


            @Override
            protected void onPostExecute(List<Address> addresses) {

                // Only this branch sets a result and finishes.
                if (addresses != null && addresses.size() > 0) {
                    place = addressToCarmen(addresses.get(0));
                    Intent data = new Intent();

                    data.putExtra("place", place);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                // Re-enabled in both cases, so the user can pan and try again after an empty
                // result.
                button.setEnabled(true);
            }


        };

        // The LatLng is rebuilt in latitude, longitude order for doInBackground.
        reverseGeocode.execute(new LatLng(latitude,longitude));
    }



}
