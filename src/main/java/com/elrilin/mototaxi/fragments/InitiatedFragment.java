/*
 * Shows a ride in progress on the host activity's map: each start draws the vehicle marker,
 * fetches the ride from the server, fills the driver card and the destination marker, and then
 * listens to a Firestore race document and a driver document. Race snapshots drive status
 * handling, and driver snapshots animate the vehicle marker. The first driver snapshot also
 * requests a driving route from the ride's origin to its destination, which is kept in
 * currentRoute and redrawn on later starts. The listeners are only registered after the ride is
 * parsed, because changeMoto reads its origin and destination. When the ride completes, listening
 * stops and the activity is asked to re-check the race.
 */
package com.elrilin.mototaxi.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.elrilin.mototaxi.models.DestinoCorrida;
import com.elrilin.mototaxi.models.Moto;
import com.elrilin.mototaxi.models.MotoristaFirebase;
import com.elrilin.mototaxi.models.Position;
import com.elrilin.mototaxi.models.ProfileMotorista;
import com.elrilin.mototaxi.models.RaceFirebase;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.utils.Core;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The fragment itself is the snapshot listener for both documents, so onEvent has to tell them
 * apart by reference.
 */
public class InitiatedFragment extends Fragment implements EventListener<DocumentSnapshot>{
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
    @BindView(R.id.topo)
    LinearLayout topo;
    @BindView(R.id.info)
    FrameLayout info;
    @BindView(R.id.icone)
    ImageView icone;
    @BindView(R.id.preco)
    TextView preco;
    Unbinder unbinder;

    /**
     * Stays null until the first driver snapshot, and that null test makes the route request
     * happen once per instance; the ProfileMotorista local of the same name in onStart is a
     * different variable and never sets this field.
     */
    private MotoristaFirebase motorista;
    /**
     * Set from the getCorrida response; changeMoto reads its origin and destination, and the info
     * tap does nothing while it is null.
     */
    private Corrida corrida;
    private DocumentReference motoristaRef;
    private DocumentReference corridaRef;
    private ListenerRegistration motoristaListener;
    private ListenerRegistration corridaListener;
    private boolean liberado = true;
    /**
     * First route returned by the routing request, kept across stop and start so onStart can
     * redraw it after clearMap without asking again.
     */
    private Route currentRoute;

    /**
     * A new animator is built for every driver snapshot, starting from the marker's position at
     * that moment.
     */
    private ObjectAnimator markerAnimator;

    /**
     * Vehicle marker: created in onStart at the app's stored coordinates, given the taxi icon for
     * vehicle type 3, and moved by changeMoto.
     */
    private Marker marker;
    private static final int DETALHE_CORRIDA = 23213;
    /**
     * Set in onAttach; getMainActivity falls back to getActivity() while it is null.
     */
    private MainActivity mainActivity;

    public InitiatedFragment() {

    }

    public static InitiatedFragment newInstance() {
        InitiatedFragment fragment = new InitiatedFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_await, container, false);
        // Fills the @BindView fields and wires the info click through
        // InitiatedFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * This runs on every start. It clears the map, redraws the route, rebuilds the vehicle marker
     * and reloads the race. The Firestore listeners are only registered once that request succeeds.
     */
    @Override
    public void onStart() {
        super.onStart();
        topo.setVisibility(View.GONE);

        // Both icons are built before the request so the callback can switch the marker to the
        // taxi icon when the vehicle type is 3.
        final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icn_moto);
        final BitmapDescriptor icon_taxi = BitmapDescriptorFactory.fromResource(R.drawable.icn_taxi);

        // Clearing first leaves only this screen's markers and polyline on the map. A route drawn
        // before goes back on it.
        getMainActivity().clearMap();
        if (currentRoute != null) drawRouteMap(currentRoute);
        // The marker sits at the app's last stored position until the first driver snapshot
        // animates it.
        marker = getMainActivity().getGoogleMap().addMarker( new MarkerOptions().position(new LatLng(TmoveApp.getLatitude(), TmoveApp.getLongitude()))
                .icon(icon)
        );
        // On error nothing is filled in and no listener is registered, so the card stays empty and
        // the marker stays where it was placed.
        RequestService.getCorrida(getMainActivity(), new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                // Nothing is shown or listened to once the view is gone.
                if (getView() == null) return;
                Gson gson = new Gson();
                // The lines below assume the parsed ride carries a destination, a driver profile
                // and that profile's moto.
                corrida = gson.fromJson(result.get("data"), Corrida.class);

                DestinoCorrida destino = corrida.getDestino();
                ProfileMotorista motorista = corrida.getProfileMotorista();
                Moto moto = motorista.getMoto();
                preco.setText(corrida.getValorFormatado());
                nomeUser.setText(motorista.getNomeCompleto());
                // Model and colour are joined with no space, e.g. model "CG 160" and colour
                // "Vermelha" show "CG 160(Vermelha)".
                motoNome.setText(moto.getModelo() + "("+moto.getCor()+")");
                placa.setText(moto.getPlaca());

                Glide.with(getMainActivity())
                        .load(motorista.getFotoProfile())
                        .into(fotoMoto);

                // Vehicle type 3 swaps the marker icon and loads the taxi plate image into icone;
                // other types keep the moto icon.
                if(moto.getTipoMoto() == 3) {
                    marker.setIcon(icon_taxi);

                    Glide.with(getContext())
                            .load(R.drawable.placataxi)
                            .into(icone);
                }

                BitmapDescriptor destinoIcon = BitmapDescriptorFactory.fromResource(R.drawable.icn_local);

                // The destination marker is not kept in a field, so only the next clearMap removes
                // it.
                getMainActivity().getGoogleMap().addMarker(new MarkerOptions()
                        .position(new LatLng(destino.getLatitude(), destino.getLongitude()))
                        .title("Destino da Corrida")
                        .icon(destinoIcon)
                );
                // Called only after corrida is assigned, because changeMoto builds the route from
                // it.
                initFirebase();
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Listens to Race/<ride id> and Driver/<driver id> with ids from TmoveApp; both registrations
     * deliver to onEvent.
     */
    private void initFirebase(){
        // Initialize Firestore, dropping the listeners of an earlier start
        removeFirebase();


        FirebaseFirestore db = FirebaseFirestore.getInstance();

        String corridaId = TmoveApp.getCorridaId();
        corridaRef = db.collection("Race").document(corridaId);
        corridaListener = corridaRef.addSnapshotListener(this);


        motoristaRef = db.collection("Driver").document(TmoveApp.getMotoristaId());
        motoristaListener = motoristaRef.addSnapshotListener(this);

    }

    /**
     * Called from initFirebase, onDestroyView and on race completion; a listener is removed only
     * once its document reference has been set.
     */
    private void removeFirebase(){
        if(motoristaRef != null){
            motoristaListener.remove();
        }

        if(corridaRef != null) {
            corridaListener.remove();
        }
    }


    @Override
    public void onDestroyView() {
        // Listeners go before the view so no later snapshot animates the marker or touches the
        // map.
        removeFirebase();
        super.onDestroyView();
    }

    public MainActivity getMainActivity(){
        return mainActivity == null ? (MainActivity) getActivity() : mainActivity;
    }

    /**
     * The cast means the host must be a MainActivity, or a ClassCastException is thrown on attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity)activity;
    }

/*
----------------------------------------------------------------------------------------------------------------
                                                FIREBASE
----------------------------------------------------------------------------------------------------------------

 */

    @SuppressLint("MissingPermission")
    private void changeMoto(final DocumentSnapshot dataSnapshot){
        // Only on the first driver snapshot: the route from ride origin to destination is
        // requested and the my-location layer is turned on.
        if(motorista == null){
            motorista = dataSnapshot.toObject(MotoristaFirebase.class);

            // fromCoordinates takes longitude first, then latitude.
            Position origin = Position.fromCoordinates(
                    corrida.getOrigem().getLongitude(),
                    corrida.getOrigem().getLatitude()
            );

            Position destination = Position.fromCoordinates(
                    corrida.getDestino().getLongitude(),
                    corrida.getDestino().getLatitude()
            );
            // Uses the field set in onAttach; setMyLocationEnabled throws SecurityException
            // without location permission, and nothing here checks it.
            mainActivity.getGoogleMap().setMyLocationEnabled(true);
            getRoute(origin, destination);
        }

        // Every snapshot, the first one included, replaces the driver object with the latest
        // coordinates.
        motorista = dataSnapshot.toObject(MotoristaFirebase.class);


        // Animates the marker's "position" property through LatLngEvaluator from its current spot
        // to the driver's coordinates over 2000 ms.
        markerAnimator = ObjectAnimator.ofObject(marker, "position",
                new MainActivity.LatLngEvaluator(),
                marker.getPosition(),
                new LatLng(motorista.getLatitude(), motorista.getLongitude()));

        markerAnimator.setDuration(2000);
        markerAnimator.start();



    }

    private void changeCorrida(final DocumentSnapshot dataSnapshot){

        RaceFirebase raceFirebase = dataSnapshot.toObject(RaceFirebase.class);
        // toObject gives null when the document does not exist, and such a snapshot is ignored.
        if(raceFirebase == null) return;

        // Only COMPLETED acts; ACCEPTED and any other status leave the screen unchanged.
        switch(raceFirebase.getStatusEnum()){

            case COMPLETED:
                // Listening stops first so later race snapshots cannot repeat the completion.
                removeFirebase();
                TmoveApp.setCorridaStatus(Core.StatusRaceEnum.COMPLETED);
                if (getMainActivity() != null) getMainActivity().verifyRace();
                break;
            case ACCEPTED:

                break;
        }
    }

    /**
     * Requests a driving route between the two waypoints; failure and cancellation are ignored,
     * which leaves the map with no route line.
     */
    private void getRoute(final Position origin, final Position destination){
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
                        // The first route is taken whatever shortestRouteIndex says, and it is
                        // cached for redraws in onStart.
                        currentRoute = routes.get(0);
                        drawRouteMap(currentRoute);


                    }

                    @Override
                    public void onRoutingCancelled() {
                    }
                })
                .waypoints(origin.getLatLgn(), destination.getLatLgn())
                .key("YOUR_GOOGLE_API_KEY")
                .build();
        routing.execute();
    }

    /**
     * Styles the route grey at width 4 and replaces the activity's single mPolyline so that only
     * one route line is shown, then fits the camera to every route point with 100 px of padding.
     */
    private void drawRouteMap(Route route){
        GoogleMap googleMap = getMainActivity().getGoogleMap();

        PolylineOptions polyOptions = route.getPolyOptions();

        polyOptions.color(Color.parseColor("#616161"));
        polyOptions.width(4);
        if(getMainActivity().mPolyline != null){
            getMainActivity().mPolyline.remove();
        }
        getMainActivity().mPolyline = googleMap.addPolyline(polyOptions);

        int padding = 100;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        ArrayList<LatLng> points = route.getPoints();
        for(LatLng ponit : points) {
            builder.include(ponit);
        }

        // LatLngBounds.Builder.build() throws IllegalStateException if no point was included, so a
        // route with no points fails here.
        LatLngBounds bounds = builder.build();

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        googleMap.animateCamera(cu);

    }
    /**
     * Opens ride details with the ride, the latest driver object (still null before the first
     * driver snapshot) and the INITIATED ordinal as the status.
     */
    @OnClick(R.id.info)
    public void onViewClicked() {

        if(corrida != null){
            Intent intent = new Intent(getMainActivity(), DetalheCorridaActivity.class);
            intent.putExtra("corrida", corrida);
            intent.putExtra("motorista", motorista);
            intent.putExtra("status", Core.StatusRaceEnum.INITIATED.ordinal());
            startActivityForResult(intent, DETALHE_CORRIDA);
        }
    }

    /**
     * Race and Driver documents live in different collections, so a snapshot matches at most one
     * of the two references below.
     */
    @Override
    public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
        // Firestore delivers no snapshot when the listener fails
        if(documentSnapshot == null){
            return;
        }

        if(documentSnapshot.getReference().equals(corridaRef)){
            changeCorrida(documentSnapshot);
        }

        if(documentSnapshot.getReference().equals(motoristaRef)){
            changeMoto(documentSnapshot);
        }
    }


}
