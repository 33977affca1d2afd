/*
 * Lets the user set a race's start and destination from Places autocomplete suggestions, a map
 * search screen, or saved home/work addresses. Chosen points are written to TmoveApp as
 * CarmenFeature objects with a center of [longitude, latitude]. onCreate loads the profile's
 * favourites, ties the suggestion list to a GoogleApiClient, and reverse-geocodes the device
 * location into the start field. Any pick made while the destination field is current ends the
 * screen with RESULT_OK. A start pick stays on screen and is refined by a later reverse geocode.
 * autoAtual is shared by the click, focus and result handlers and decides which field a pick
 * fills.
 */
package com.elrilin.mototaxi.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonObject;
import com.google.maps.android.SphericalUtil;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.TmoveApp;
import com.elrilin.mototaxi.adapter.PlacesAutoCompleteAdapter;
import com.elrilin.mototaxi.models.CarmenFeature;
import com.elrilin.mototaxi.models.MyAddress;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.utils.Basic;
import com.elrilin.mototaxi.utils.ClearableEditText;
import com.elrilin.mototaxi.utils.Core;
import com.elrilin.mototaxi.utils.CustomTextWatcher;
import com.elrilin.mototaxi.utils.RecyclerItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the start and end points of a race. Choosing the end point, or a favourite,
 * stores it in TmoveApp and finishes with RESULT_OK. Choosing the start point keeps the
 * screen open.
 */
public class ChooseGoogleActivity extends AppCompatActivity implements View.OnFocusChangeListener {

    /**
     * HOUSE and WORK are compared with MyAddress.getType() values from the profile response, and
     * PLACE_PICKER_FLAG is the request code matched in onActivityResult.
     */
    private static final int HOUSE = 0;
    private static final int WORK = 1;
    private static final int PLACE_PICKER_FLAG = 1;
    @BindView(R.id.back_button)
    ImageButton backButton;
    @BindView(R.id.query_start)
    ClearableEditText autoStart;
    @BindView(R.id.query_end)
    ClearableEditText autoEnd;
    @BindView(R.id.lista)
    RecyclerView lista;
    @BindView(R.id.botao_buscar)
    FrameLayout botaoBuscar;
    @BindView(R.id.house)
    TextView house;
    @BindView(R.id.botao_casa)
    FrameLayout botaoCasa;
    @BindView(R.id.work)
    TextView work;
    @BindView(R.id.botao_work)
    FrameLayout botaoWork;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set once in onCreate from the app's stored location and passed to the autocomplete adapter
     * as its search area.
     */
    private LatLngBounds BOUNDS_CENTRO;
    private PlacesAutoCompleteAdapter mPlacesAdapter;
    /**
     * The field that the next picked suggestion or map result fills; onFocusChange keeps it
     * current.
     */
    private ClearableEditText autoAtual;
    /**
     * Guards setTextWatcherEvent so each field gets its text watcher at most once.
     */
    private boolean first = true;
    private MaterialDialog loading;

    private MyAddress addressHouse;

    private PlacePicker.IntentBuilder builder;

    private MyAddress addressWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_google);

        ButterKnife.bind(this);

        // Only the Places geo data API is added; the same client serves the adapter, the text
        // watchers and getPlaceById.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .build();

        mGoogleApiClient.connect();

        LatLng centro = new LatLng(TmoveApp.getLatitude(), TmoveApp.getLongitude());
        // Corners lie 60000 × √2 ≈ 84853 m from the centre at headings 225° and 45°, giving a box
        // about 120 km on each side.
        BOUNDS_CENTRO = toBounds(centro, 60000);

        mPlacesAdapter = new PlacesAutoCompleteAdapter(this, R.layout.fragment_row_address, mGoogleApiClient, BOUNDS_CENTRO, null);

        // The shortcut buttons stay hidden until the profile request finds a matching address.
        botaoCasa.setVisibility(View.GONE);
        botaoWork.setVisibility(View.GONE);

        loading = Core.getLoading(this);
        // Both the success and the error callback dismiss this dialog.
        loading.show();

        RequestService.getProfileAddress(this, new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                JsonObject data = jsonObject.get("data").getAsJsonObject();
                ArrayList<MyAddress> list = new Core().fromJsonList(data.get("myAddress"), MyAddress.class);
                // If several addresses share a type, the last one in the list is the one kept and
                // shown.
                for (MyAddress address : list) {
                    if (address.getType() == HOUSE) {
                        addressHouse = address;
                        house.setText(address.getEndereco());
                        botaoCasa.setVisibility(View.VISIBLE);
                    }
                    if (address.getType() == WORK) {
                        addressWork = address;
                        work.setText(address.getEndereco());
                        botaoWork.setVisibility(View.VISIBLE);
                    }
                }
                loading.dismiss();
            }

            @Override
            public void onError() {
                loading.dismiss();
            }
        });

        // Favourite shortcuts are shown only while there are no autocomplete suggestions
        mPlacesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int count = mPlacesAdapter.getItemCount();
                if (count == 0) {
                    if (addressHouse != null) {
                        botaoCasa.setVisibility(View.VISIBLE);
                    }
                    if (addressWork != null) {
                        botaoWork.setVisibility(View.VISIBLE);
                    }
                } else {
                    botaoCasa.setVisibility(View.GONE);
                    botaoWork.setVisibility(View.GONE);
                }

            }
        });

        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.setAdapter(mPlacesAdapter);
        lista.setNestedScrollingEnabled(false);

        // The destination is the default target, matching the focus request below.
        autoAtual = autoEnd;

        autoStart.setOnFocusChangeListener(this);
        autoEnd.setOnFocusChangeListener(this);

        // Fills the start field and start race from the device location; the text watchers are
        // attached only after that, so this setText does not start an autocomplete query.
        geocode(TmoveApp.getLongitude(), TmoveApp.getLatitude(), true);

        autoEnd.requestFocus();

        lista.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final PlacesAutoCompleteAdapter.PlaceAutocomplete item = mPlacesAdapter.getItem(position);
                final String placeId = String.valueOf(item.placeId);

                // The current field is captured now, so the async result fills the field that was
                // active at tap time even if focus moves before it arrives.
                final ClearableEditText campo = autoAtual;
                campo.setText(item.toString());

                final CarmenFeature race = new CarmenFeature();
                race.setText(item.toString());
                race.setPlaceName(item.toString());

                PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId);

                placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                    @Override
                    public void onResult(PlaceBuffer places) {
                        // Anything other than exactly one place counts as a failure: the user gets
                        // a retry toast and the field is cleared.
                        if (places.getCount() == 1) {
                            Place place = places.get(0);
                            // The center is stored as longitude first and latitude second, the
                            // same order geocode and onActivityResult use.
                            double[] center = {place.getLatLng().longitude, place.getLatLng().latitude};

                            race.setCenter(center);

                            if (campo == autoStart) {
                                TmoveApp.setStartRace(race);
                                // The stored start race is replaced later when this reverse
                                // geocode finishes; it keeps the suggestion text and adds locality
                                // data.
                                geocode(place.getLatLng().longitude, place.getLatLng().latitude, false);
                            } else {
                                TmoveApp.setEndRace(race);
                                setResult(RESULT_OK);
                                finish();
                            }


                        } else {
                            Toast.makeText(getApplicationContext(), "Tente novamente", Toast.LENGTH_SHORT).show();
                            campo.setText("");
                        }
                        // The buffer is released on both the success path and the failure path.
                        places.release();
                    }
                });
            }
        }));

    }

    private void setTextWatcherEvent() {
        if (first) {
            first = false;
            autoStart.addTextChangedListener(new CustomTextWatcher(this, mGoogleApiClient, mPlacesAdapter));
            autoEnd.addTextChangedListener(new CustomTextWatcher(this, mGoogleApiClient, mPlacesAdapter));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reconnects after onStop has disconnected; onCreate has already made the first connect
        // call.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    public LatLngBounds toBounds(LatLng center, double radiusInMeters) {
        // Stepping √2 × radius along the diagonals places each side of the box one radius from the
        // centre.
        double distanceFromCenterToCorner = radiusInMeters * Math.sqrt(2.0);
        LatLng southwestCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225.0);
        LatLng northeastCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45.0);
        return new LatLngBounds(southwestCorner, northeastCorner);
    }

    // Reverse-geocodes the point into the start race; with update the start field gets the found address
    private void geocode(final double longitude, final double latitude, final boolean update) {
        final Geocoder geocoder = new Geocoder(this);
        AsyncTask<LatLng, Void, List<Address>> asyncTask = new AsyncTask<LatLng, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(LatLng... latLngs) {
                List<Address> addresses = null;
                try {
                    // At most one result is asked for; an IOException leaves the list null.
                    addresses = geocoder.getFromLocation(latLngs[0].latitude, latLngs[0].longitude, 1);
                } catch (IOException e) {
                }
                return addresses;
            }

            @Override
            protected void onPostExecute(List<Address> addresses) {
                // When nothing is found, or the conversion fails, the watchers are still attached
                // so typing works without a geocoded start.
                if (addresses != null && addresses.size() > 0) {
                    CarmenFeature start = addressToCarmen(addresses.get(0));
                    if (start != null) {
                        String text = start.getPlaceName();
                        if (update) {
                            autoStart.setText(text);
                            setTextWatcherEvent();
                        } else {
                            // When called after a user pick, the geocoded feature keeps the text
                            // the user sees rather than the geocoder's address line.
                            start.setText(autoStart.getText().toString());
                            start.setPlaceName(autoStart.getText().toString());
                        }
                        TmoveApp.setStartRace(start);
                    } else {
                        setTextWatcherEvent();
                    }
                } else {
                    setTextWatcherEvent();
                }

            }
        };
        asyncTask.execute(new LatLng(latitude, longitude));
    }

    /**
     * Copies the geocoder's fields into a CarmenFeature; any exception while reading them returns
     * null, and the caller treats null as no result.
     */
    private CarmenFeature addressToCarmen(Address item) {
        try {
            CarmenFeature carmenFeature = new CarmenFeature();

            carmenFeature.setText(item.getThoroughfare());
            carmenFeature.setAddress(item.getSubThoroughfare());
            carmenFeature.setPlaceName(item.getAddressLine(0));
            carmenFeature.setMatchingText(item.getAdminArea());
            carmenFeature.setSubLocality(item.getSubLocality());

            String matchingPlaceName = item.getLocality();
            // Falls back to the sub-admin area when the geocoder gives no locality.
            if (matchingPlaceName == null)
                matchingPlaceName = item.getSubAdminArea();

            carmenFeature.setMatchingPlaceName(matchingPlaceName);

            double[] center = {item.getLongitude(), item.getLatitude()};

            carmenFeature.setCenter(center);

            return carmenFeature;
        } catch (Exception ex) {
            return null;
        }
    }

    @OnClick(R.id.back_button)
    public void onViewClicked() {
        finish();
    }

    /**
     * Finishes with RESULT_OK only when both the start race and the end race are set in TmoveApp;
     * otherwise it shows a dialog naming the missing one.
     */
    public void marcarMapa() {
        if (TmoveApp.getStartRace() == null) {
            Core.getDialog(this, "Escolha o endereço inicial").show();
        } else if (TmoveApp.getEndRace() == null) {
            Core.getDialog(this, "Escolha o endereço destino").show();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The field whose focus changed becomes the target whether it gained or lost focus, so the
        // last focus event decides.
        if (v.getId() == autoStart.getId()) {
            autoAtual = autoStart;
        } else {
            autoAtual = autoEnd;
        }
    }

    @OnClick(R.id.botao_buscar)
    public void onBuscarClicked() {
        // The button is disabled for 1000 ms to block a second tap from opening the map screen
        // twice; exceptions while re-enabling are ignored.
        botaoBuscar.setEnabled(false);
        Basic.setTimeout(new Runnable() {
            @Override
            public void run() {
                try {
                    botaoBuscar.setEnabled(true);
                } catch (Exception ex) {
                }
            }
        }, 1000);
                Intent i = new Intent(this, FindPlaceMapsActivity.class);
                startActivityForResult(i, PLACE_PICKER_FLAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-enabled here too, so the button works again even if the timeout has not run yet.
        botaoBuscar.setEnabled(true);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PLACE_PICKER_FLAG:
                    // A RESULT_OK result is expected to carry a CarmenFeature under "place".
                    CarmenFeature location = (CarmenFeature) data.getSerializableExtra("place");
                    ClearableEditText campo = autoAtual;
                    campo.setText(location.getText());
                    if (campo == autoStart) {
                        TmoveApp.setStartRace(location);
                        // Passes center[0] as longitude and center[1] as latitude, matching
                        // geocode's parameter order.
                        geocode(location.getCenter()[0], location.getCenter()[1], false);
                    } else {
                        TmoveApp.setEndRace(location);
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.botao_casa, R.id.botao_work})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.botao_casa:
                goFavoriteAddress(addressHouse);

                break;
            case R.id.botao_work:
                goFavoriteAddress(addressWork);
                break;
        }
    }

    /**
     * Favourites always set the destination, whichever field is current, and end the screen at
     * once.
     */
    private void goFavoriteAddress(MyAddress address) {
        CarmenFeature feature = new CarmenFeature();
        feature.setText(address.getEndereco());
        feature.setPlaceName(address.getEndereco());
        feature.setCenter(new double[]{address.getLongitude(), address.getLatitude()});
        TmoveApp.setEndRace(feature);
        setResult(RESULT_OK);
        finish();
    }
}
