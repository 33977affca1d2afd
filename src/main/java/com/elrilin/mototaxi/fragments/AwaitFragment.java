/*
 * Shows the rider the driver assigned to their ride while they wait, and follows that driver on
 * the map until the ride's state changes. onStart places a bike marker at the app's stored
 * position and loads the ride through RequestService. Only after that ride is stored does
 * initFirebase attach this fragment as the single listener of two Firestore documents, one for the
 * race and one for the driver; onEvent tells them apart by reference. Driver snapshots move the
 * marker, and the first one also draws the route to the pickup point. Race status changes stop
 * both listeners, update TmoveApp and hand control back to MainActivity through verifyRace.
 */
package com.elrilin.mototaxi.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.TmoveApp;
import com.elrilin.mototaxi.activity.DetalheCorridaActivity;
import com.elrilin.mototaxi.activity.MainActivity;
import com.elrilin.mototaxi.models.Corrida;
import com.elrilin.mototaxi.models.Moto;
import com.elrilin.mototaxi.models.MotoristaFirebase;
import com.elrilin.mototaxi.models.OrigemCorrida;
import com.elrilin.mototaxi.models.Position;
import com.elrilin.mototaxi.models.ProfileMotorista;
import com.elrilin.mototaxi.models.RaceFirebase;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.utils.Core;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Implements EventListener so that one instance can serve both Firestore documents; onEvent routes
 * each snapshot by the document it came from.
 */
public class AwaitFragment extends Fragment implements EventListener<DocumentSnapshot> {

    /**
     * Request code for DetalheCorridaActivity, matched again in onActivityResult.
     */
    private static final int DETALHE_CORRIDA = 4321;
    @BindView(R.id.local)
    TextView local;
    @BindView(R.id.foto_moto)
    CircleImageView fotoMoto;
    @BindView(R.id.nome_user)
    TextView nomeUser;
    @BindView(R.id.moto_nome)
    TextView motoNome;
    @BindView(R.id.placa)
    TextView placa;
    @BindView(R.id.info)
    FrameLayout info;
    @BindView(R.id.icone)
    ImageView icone;
    @BindView(R.id.preco)
    TextView preco;
    /**
     * Holds what ButterKnife.bind returned in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Set in onAttach by a cast, so the host activity must be a MainActivity or the cast throws
     * ClassCastException.
     */
    private MainActivity mainActivity;
    /**
     * Null until getCorrida succeeds; onViewClicked checks it, and changeMoto reads its pickup
     * origin.
     */
    private Corrida corrida;
    /**
     * Null until the first driver snapshot arrives; changeMoto uses that null to draw the route
     * only once.
     */
    private MotoristaFirebase motorista;
    private Marker marker;
    private Route currentRoute;
    private ObjectAnimator markerAnimator;

    /**
     * Compared with each snapshot's reference in onEvent to pick the handler.
     */
    private DocumentReference corridaRef;
    private ListenerRegistration corridaListener;

    private DocumentReference motoristaRef;
    private ListenerRegistration motoristaListener;

    /**
     * Kept so that a later cancel event can dismiss a dialog that is still showing before it opens
     * a new one.
     */
    private MaterialDialog dialogConfirm;
    private boolean liberado = true;

    public AwaitFragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty arguments Bundle.
     */
    public static AwaitFragment newInstance() {
        AwaitFragment fragment = new AwaitFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_await, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Both icons are built before the asynchronous call so the callback can switch the marker
        // to the taxi icon.
        final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icn_moto);
        final BitmapDescriptor icon_taxi = BitmapDescriptorFactory.fromResource(R.drawable.icn_taxi);

        // The marker starts at the app's stored position and exists only if the host and its map
        // are present. Code below may therefore find it null. The marker of an earlier start goes.
        if (getMainActivity() != null && getMainActivity().getGoogleMap() != null) {
            if (marker != null) marker.remove();
            marker = getMainActivity().getGoogleMap().addMarker(new MarkerOptions()
                    .position(new LatLng(TmoveApp.getLatitude(), TmoveApp.getLongitude())).icon(icon));
        }

        // The request is asynchronous, so the callback can arrive after the view has been
        // destroyed.
        RequestService.getCorrida(getMainActivity(), new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                // Nothing is shown or listened to once the view is gone.
                if (getView() == null) return;
                Gson gson = new Gson();
                // Only the "data" member of the response is parsed into a Corrida.
                corrida = gson.fromJson(result.get("data"), Corrida.class);
                OrigemCorrida origem = corrida.getOrigem();
                ProfileMotorista motorista = corrida.getProfileMotorista();
                Moto moto = motorista.getMoto();

                nomeUser.setText(motorista.getNomeCompleto());
                // Shows the street and number of the pickup origin.
                local.setText("Espere próximo de " + origem.getRua() + ", " + origem.getNumero());
                preco.setText(corrida.getValorFormatado());
                Glide.with(getMainActivity()).load(motorista.getFotoProfile()).into(fotoMoto);
                // Any exception thrown while filling the bike details or changing the icon is
                // caught here, so initFirebase below still runs.
                try {
                    placa.setText(moto.getPlaca());
                    motoNome.setText(moto.getModelo() + " (" + moto.getCor() + ")");

                    // When the type code equals 3, the map marker and the badge image switch to
                    // the taxi drawables.
                    if (moto.getTipoMoto() == 3) {
                        marker.setIcon(icon_taxi);
                        Glide.with(getContext()).load(R.drawable.placataxi).into(icone);
                    }
                } catch (Exception e) {

                }

                // Listening starts only now, because changeMoto reads corrida's origin on the
                // first driver snapshot.
                initFirebase();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Each ref field is assigned before its listener is added, so onEvent can match incoming
     * snapshots against it. The listeners of an earlier start are removed first.
     */
    private void initFirebase() {
        removeFirebase();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Document ids come from the ride and driver ids stored in TmoveApp.
        corridaRef = db.collection("Race").document(TmoveApp.getCorridaId());
        corridaListener = corridaRef.addSnapshotListener(this);
        motoristaRef = db.collection("Driver").document(TmoveApp.getMotoristaId());
        motoristaListener = motoristaRef.addSnapshotListener(this);
    }

    /**
     * Checks the ref fields, which initFirebase assigns together with their listeners; before the
     * first initFirebase both are null and nothing is removed.
     */
    private void removeFirebase() {
        if (motoristaRef != null) {
            motoristaListener.remove();
        }
        if (corridaRef != null) {
            corridaListener.remove();
        }
    }

    @Override
    public void onDestroyView() {
        // Listening stops before the view goes, since the handlers use the host activity and show
        // dialogs.
        removeFirebase();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;

    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    @SuppressLint("MissingPermission")
    private void changeMoto(DocumentSnapshot dataSnapshot) {
        // On the first snapshot the route runs from the driver's reported position to the ride's
        // pickup origin; fromCoordinates takes longitude first, then latitude.
        if (motorista == null) {
            motorista = dataSnapshot.toObject(MotoristaFirebase.class);
            Position origin = Position.fromCoordinates(motorista.getLongitude(), motorista.getLatitude());
            Position destination = Position.fromCoordinates(corrida.getOrigem().getLongitude(), corrida.getOrigem().getLatitude());
            // The lint check for the location permission is suppressed on this method by the
            // annotation.
            mainActivity.getGoogleMap().setMyLocationEnabled(true);

            getRoute(origin, destination);
        }

        // Every snapshot, the first one included, replaces the stored driver.
        motorista = dataSnapshot.toObject(MotoristaFirebase.class);

        if (marker != null) {
            // Each update starts a new 2000 ms animation from wherever the marker is now, so the
            // marker glides toward the driver's latest coordinates instead of jumping.
            markerAnimator = ObjectAnimator.ofObject(marker, "position",
                    new MainActivity.LatLngEvaluator(),
                    marker.getPosition(),
                    new LatLng(motorista.getLatitude(), motorista.getLongitude()));
            markerAnimator.setDuration(2000);
            markerAnimator.start();
        }

    }

    /**
     * Only three statuses are handled and all others are ignored. COMPLETED and CONDUCTORCANCELED
     * clear the stored ride, while INITIATED keeps it; each of the three stops listening before
     * verifyRace.
     */
    private void changeCorrida(DocumentSnapshot dataSnapshot) {
        RaceFirebase raceFirebase = dataSnapshot.toObject(RaceFirebase.class);
        if (raceFirebase != null) {
            switch (raceFirebase.getStatusEnum()) {

                case COMPLETED:
                    removeFirebase();
                    TmoveApp.corridaClear();
                    TmoveApp.setCorridaStatus(Core.StatusRaceEnum.COMPLETED);
                    getMainActivity().verifyRace();
                    break;
                case CONDUCTORCANCELED:
                    removeFirebase();
                    TmoveApp.corridaClear();
                    TmoveApp.setCorridaStatus(Core.StatusRaceEnum.CONDUCTORCANCELED);
                    getMainActivity().verifyRace();

                    // Prevents two cancel dialogs from stacking.
                    if (dialogConfirm != null && dialogConfirm.isShowing()) {
                        dialogConfirm.dismiss();
                    }
                    // The button callback is empty, so the dialog only informs the rider.
                    dialogConfirm = Core.getDialogConfirm(
                            getMainActivity(), "Tmove cancelou a corrida !", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }
                            });
                    dialogConfirm.show();
                    break;
                case INITIATED:
                    removeFirebase();
                    TmoveApp.setCorridaStatus(Core.StatusRaceEnum.INITIATED);
                    getMainActivity().verifyRace();

                    break;
            }
        }
    }

    /**
     * Requests a driving route between the two waypoints; the result arrives later on the
     * listener, and only success draws anything.
     */
    private void getRoute(Position origin, Position destination) {
        Routing routing = new Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(new RoutingListener() {
                    @Override
                    public void onRoutingFailure(RouteException e) {
                    }

                    @Override
                    public void onRoutingStart() {

                    }

                    @Override
                    public void onRoutingSuccess(ArrayList<Route> routes, int shortestRouteIndex) {
                        // Takes the first route that was returned.
                        currentRoute = routes.get(0);
                        drawRouteMap(currentRoute);
                    }

                    @Override
                    public void onRoutingCancelled() {

                    }
                })
                .waypoints(origin.getLatLgn(), destination.getLatLgn())
                .key("YOUR_GOOGLE_MAPS_API_KEY")
                .build();

        routing.execute();
    }

    /**
     * Replaces the polyline that MainActivity holds, so the map keeps a single route line, then
     * zooms the camera to fit every point of the route.
     */
    private void drawRouteMap(Route route) {
        GoogleMap googleMap = getMainActivity().getGoogleMap();
        PolylineOptions polyOptions = route.getPolyOptions();
        polyOptions.color(Color.parseColor("#616161")).width(4);
        if (getMainActivity().mPolyline != null) {
            getMainActivity().mPolyline.remove();
        }
        getMainActivity().mPolyline = googleMap.addPolyline(polyOptions);
        // Keeps the route 100 px inside each edge of the map.
        int padding = 100; // offset from edges of the map in pixels
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : route.getPoints()) {
            builder.include(latLng);
        }
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included.
        LatLngBounds bounds = builder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        googleMap.animateCamera(cu);
    }

    @OnClick(R.id.info)
    public void onViewClicked() {
        // Clicks before the ride has loaded do nothing.
        if (corrida != null) {
            final Intent intent = new Intent(getMainActivity(), DetalheCorridaActivity.class);
            intent.putExtra("corrida", corrida);
            intent.putExtra("motorista", motorista);
            // The status travels as the ordinal of AWAIT, not as the enum itself.
            intent.putExtra("status", Core.StatusRaceEnum.AWAIT.ordinal());
            startActivityForResult(intent, DETALHE_CORRIDA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen are handled.
        if (requestCode == DETALHE_CORRIDA) {
            // Coming back with RESULT_CANCELED makes MainActivity re-check the race state.
            if (resultCode == Activity.RESULT_CANCELED) {
                getMainActivity().verifyRace();
            }
        }
    }

    @Override
    public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
        // On a listener error the snapshot is null
        if (documentSnapshot == null) {
            return;
        }
        // Both checks run, not if/else; because the two refs point to different documents, a
        // snapshot matches at most one of them.
        if (documentSnapshot.getReference().equals(corridaRef)) {
            changeCorrida(documentSnapshot);
        }
        if (documentSnapshot.getReference().equals(motoristaRef)) {
            changeMoto(documentSnapshot);
        }
    }

}
