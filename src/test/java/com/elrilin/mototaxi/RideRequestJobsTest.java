/*
 * Robolectric tests of the rider's side of the app. They cover the map screen following location
 * fixes and publishing them, three ways of picking a destination, and the ride offer through
 * pricing, payment, request and cancel. They also cover how the search reacts to race statuses
 * written as the driver's app would write them, plus the distance helper. GeoShadow makes
 * reverse-geocoded names predictable from coordinates. The helpers chain: home logs in and gives a
 * first fix, choose and offer reach the offer screen, pay and confirm drive it, driver writes
 * statuses and race reads the stored race back. The written list and the time counter are shared
 * across the helpers; TmoveApp's static position, race id and status are what most assertions
 * check.
 */
package com.elrilin.mototaxi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elrilin.mototaxi.activity.ChooseGoogleActivity;
import com.elrilin.mototaxi.activity.DiscountActivity;
import com.elrilin.mototaxi.activity.EditProfileActivity;
import com.elrilin.mototaxi.activity.FindPlaceMapsActivity;
import com.elrilin.mototaxi.activity.LogActivity;
import com.elrilin.mototaxi.activity.MainActivity;
import com.elrilin.mototaxi.activity.YourPaymentActivity;
import com.elrilin.mototaxi.activity.YourTravelActivity;
import com.elrilin.mototaxi.adapter.PlacesAutoCompleteAdapter;
import com.elrilin.mototaxi.backend.Backend;
import com.elrilin.mototaxi.fragments.AceitarCorridaFragment;
import com.elrilin.mototaxi.fragments.AwaitFragment;
import com.elrilin.mototaxi.fragments.InitFragment;
import com.elrilin.mototaxi.models.CarmenFeature;
import com.elrilin.mototaxi.service.LocationService;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.session.SessionManager;
import com.elrilin.mototaxi.utils.Core;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Routes every Geocoder.getFromLocation call in these tests through GeoShadow, so place names come
 * out as addr(lat, lng) strings the assertions can rebuild.
 */
@Config(shadows = RideRequestJobsTest.GeoShadow.class)
public class RideRequestJobsTest extends AppTestBase {
    /**
     * Default rider position; driver() puts the driver's position 0.002 degrees of latitude north
     * of it, about 0.002 × 111.195 ≈ 0.22 km away.
     */
    static final double LAT = -23.5503, LNG = -46.6339;
    /**
     * This text is not produced here: the tests expect it as the house favourite on the choose
     * screen and as the offer's destination, so it must match what the app loads for the logged-in
     * rider.
     */
    static final String HOUSE = "Rua Augusta, 1200 - Consolação, São Paulo";
    /**
     * Race documents touched by driver(); clearRaces overwrites each one after the test so a later
     * test does not start from a status left behind.
     */
    private final List<DocumentReference> written = new ArrayList<>();
    /**
     * Millisecond counter shared by all fixes in one test; each fix advances it before use, so
     * every new fix is newer than the last.
     */
    private long time;

    /** The device's geocoder: an address named after the point. */
    @Implements(Geocoder.class)
    public static class GeoShadow {
        /**
         * Ignores max and always returns exactly one address. Its first address line is addr(lat,
         * lng) and its thoroughfare is "Rua " plus the same text. For example (LAT, LNG) gives
         * "-23.5503 -46.6339, São Paulo".
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(new Locale("pt", "BR"));
            a.setThoroughfare("Rua " + addr(lat, lng));
            a.setAddressLine(0, addr(lat, lng));
            a.setAdminArea("SP");
            a.setLocality("São Paulo");
            a.setLatitude(lat);
            a.setLongitude(lng);
            return Collections.singletonList(a);
        }
    }

    /**
     * Locale.ROOT keeps the decimal point a dot whatever the default locale is; pt-BR formatting
     * would use commas. Four decimals are kept, so (-23.5874, -46.6576) gives "-23.5874 -46.6576,
     * São Paulo".
     */
    static String addr(double lat, double lng) {
        return String.format(Locale.ROOT, "%.4f %.4f, São Paulo", lat, lng);
    }

    @After
    public void clearRaces() {
        // Each race document is overwritten with an empty map, not deleted, so its old status and
        // driver fields are gone before the next test.
        for (DocumentReference r : written) r.set(new HashMap<>());
    }

    /**
     * Sends one GPS fix with 5 m accuracy through the shadow LocationManager, then blocks until
     * TmoveApp reports exactly this latitude. A fix with the same latitude as the previous one
     * therefore passes the wait at once.
     */
    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        // The counter is bumped before use, so the first fix gets time 5000 ms and 5,000,000,000
        // ns of elapsed realtime, the next 10000 ms, and so on: every fix is 5 s after the
        // previous one.
        l.setElapsedRealtimeNanos((time += 5000) * 1000000L);
        l.setTime(time);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        waitFor(() -> TmoveApp.getLatitude() == lat);
    }

    /** The seeded rider on the map screen, with location granted and a first fix at (LAT, LNG). */
    private MainActivity home(double lat, double lng) {
        // Granted before loginAsRider so both location permissions are already held when the map
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = loginAsRider();
        // Robolectric only records started services, so the LocationService that MainActivity
        // asked for is built and started by hand from that recorded intent. This must happen
        // before fix(), so the simulated fix has a running service to receive it.
        Robolectric.buildService(LocationService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        fix(lat, lng);
        return main;
    }

    /**
     * Clicks the given button and expects ChooseGoogleActivity to open next. It then waits until
     * the start query is filled and the house button is visible, because the tests read both right
     * away.
     */
    private static ChooseGoogleActivity choose(Activity from, int button) {
        click(from.findViewById(button));
        ChooseGoogleActivity cg = expectNext(from, ChooseGoogleActivity.class);
        waitFor(() -> text(cg, R.id.query_start).length() > 0 && cg.findViewById(R.id.botao_casa).getVisibility() == View.VISIBLE);
        return cg;
    }

    /** Destination "house" chosen and handed back to the map screen: the ride offer with its vehicles. */
    private static AceitarCorridaFragment offer(MainActivity main) {
        // The house favourite is picked and the choose screen's result is handed to the map screen
        // by hand with receiveResult, passing no data intent. The wait then needs the offer
        // fragment showing exactly three vehicle rows.
        ChooseGoogleActivity cg = choose(main, R.id.para_onde);
        click(cg.findViewById(R.id.botao_casa));
        shadowOf(main).receiveResult(cg.getIntent(), shadowOf(cg).getResultCode(), null);
        waitFor(() -> shown(main) instanceof AceitarCorridaFragment && motos(shown(main)).getChildCount() == 3);
        return (AceitarCorridaFragment) shown(main);
    }

    private static ViewGroup motos(Fragment f) {
        return f.getView().findViewById(R.id.motos);
    }

    private static List<String> prices(Fragment f) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < motos(f).getChildCount(); i++) {
            View v = motos(f).getChildAt(i);
            // The currency text may put a non-breaking space after "R$"; it is turned into a plain
            // space so rows compare as "Tmove R$ 8,30".
            out.add(text(v, R.id.titulo) + " " + text(v, R.id.preco_moto).replace('\u00a0', ' '));
        }
        return out;
    }

    private static CompoundButton toggle(Fragment f, int i) {
        return motos(f).getChildAt(i).findViewById(R.id.toggleButtonMoto);
    }

    private static void tap(RecyclerView rv, int position) {
        // The row may not be laid out yet, so the wait for it comes before reading its bounds.
        waitFor(() -> rv.getLayoutManager().findViewByPosition(position) != null);
        View row = rv.getLayoutManager().findViewByPosition(position);
        // The touch lands 5 px inside the row's left edge at half its height. Down and up go
        // through RecyclerView.dispatchTouchEvent, 50 ms apart, rather than a click on the row, so
        // listeners on the list's touch events receive them.
        float x = row.getLeft() + 5, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Picks the payment row in the picker the fragment opens. */
    private static void pay(Fragment f, int row) {
        // Opens the payment picker, then waits first for its list and then for the wanted row to
        // exist, because the dialog and its rows appear asynchronously.
        click(f.getView().findViewById(R.id.escolhe_pagamento));
        waitFor(() -> latestDialog().findViewById(R.id.lista) != null);
        RecyclerView rv = latestDialog().findViewById(R.id.lista);
        waitFor(() -> rv.getLayoutManager().findViewByPosition(row) != null);
        click(rv.getLayoutManager().findViewByPosition(row));
    }

    /** Confirms the request in the bottom dialog; returns the race id once the search shows. */
    private static String confirm(Fragment f) {
        // The first click opens the confirmation bottom dialog. button1 is that dialog's positive
        // button, per the BottomDialog stub.
        click(f.getView().findViewById(R.id.bt_solicitar));
        click(latestDialog().findViewById(android.R.id.button1));
        // The wait needs three things: a race id set in TmoveApp, a showing dialog, and the title
        // "Procurando Tmove próximos". Only then is the searching progress up.
        waitFor(() -> TmoveApp.getCorridaId() != null && latestDialog().isShowing()
                && "Procurando Tmove próximos".equals(((MaterialDialog) latestDialog()).getTitleView().getText().toString()));
        return TmoveApp.getCorridaId();
    }

    /** As the driver's app: its position in Driver/{id}, then the race's status (and driver) in Race/{id}. */
    private void driver(String id, int status, String motorista) {
        // Each touched race is recorded so clearRaces can reset it after the test.
        DocumentReference ref = FirebaseFirestore.getInstance().collection("Race").document(id);
        written.add(ref);
        Map<String, Object> data = new HashMap<>();
        data.put("status", status);
        // With a driver, the Driver document is written before the Race document, so the driver's
        // position exists when the race names him. With null, only the status is written.
        if (motorista != null) {
            data.put("motorista", Collections.singletonMap("id", motorista));
            Map<String, Object> at = new HashMap<>();
            at.put("id", motorista);
            at.put("latitude", LAT + 0.002);
            at.put("longitude", LNG);
            FirebaseFirestore.getInstance().collection("Driver").document(motorista).set(at);
        }
        ref.set(data);
        // Idling the main looper lets the app's listeners react before the caller asserts on
        // dialogs and status.
        shadowOf(getMainLooper()).idle();
    }

    private static JsonObject race(Context c, String id) {
        // A one-element array lets the anonymous callback hand back the race's "data" object.
        // onError leaves it null, so a failed read shows up as an unmet wait.
        JsonObject[] out = new JsonObject[1];
        RequestService.getCorridaById(c, id, new RequestService.CallbackDefault() {
            public void onSuccess(JsonObject r) {
                out[0] = r.getAsJsonObject("data");
            }

            public void onError() {
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void mainScreenFollowsFixesAndOpensMenuScreens() {
        // Starts at a point other than LAT/LNG, so the camera assertion proves the map follows the
        // first fix.
        MainActivity main = home(-23.5487, -46.6402);
        GoogleMap map = main.getGoogleMap();
        assertEquals(new LatLng(-23.5487, -46.6402).toString(), map.getCameraPosition().target.toString());
        // A second fix must move TmoveApp's position and also reach both stores read below.
        fix(-23.5610, -46.6560);
        assertEquals(-46.6560, TmoveApp.getLongitude(), 1e-9);
        String id = new SessionManager(main).getUsuario().getId();
        Object[] seen = new Object[2];
        ListenerRegistration reg = FirebaseFirestore.getInstance().collection("usuario").document(id)
                .addSnapshotListener((s, e) -> seen[0] = s.exists() ? s.getData().get("position") : null);
        DatabaseReference node = FirebaseDatabase.getInstance().getReference().child("usuario").child(id);
        ValueEventListener l = node.addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) {
                seen[1] = s.child("latitude").getValue() + " " + s.child("longitude").getValue();
            }

            public void onCancelled(DatabaseError e) {
            }
        });
        // Both listeners are removed only after both values have arrived, so neither keeps firing
        // into later steps.
        waitFor(() -> seen[0] != null && seen[1] != null);
        reg.remove();
        node.removeEventListener(l);
        assertEquals(-23.5610, ((GeoPoint) seen[0]).getLatitude(), 1e-9);
        assertEquals(-46.6560, ((GeoPoint) seen[0]).getLongitude(), 1e-9);
        // The Realtime Database values are joined as numbers, so -23.5610 prints as "-23.561"
        // without the trailing zero.
        assertEquals("-23.561 -46.656", seen[1]);

        // The camera is moved far away first, so the centre button has to bring it back to the
        // latest fix at zoom 16.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 5));
        click(main.findViewById(R.id.botao_centro));
        assertEquals(new LatLng(-23.5610, -46.6560).toString(), map.getCameraPosition().target.toString());
        assertEquals(16, map.getCameraPosition().zoom, 0);

        // The two lists are paired by index: each menu item must open the screen at the same
        // position.
        int[] items = {R.id.menu_viagens, R.id.menu_pagamento, R.id.menu_descontos, R.id.menu_perfil};
        List<Class<? extends Activity>> screens = Arrays.asList(YourTravelActivity.class, YourPaymentActivity.class,
                DiscountActivity.class, EditProfileActivity.class);
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            expectNext(main, screens.get(i));
        }
        // Logging out must open the login screen, finish the map screen and leave the session not
        // logged in.
        shadowOf(main).clickMenuItem(R.id.menu_sair);
        expectNext(main, LogActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(new SessionManager(main).checkLogin());
    }

    @Test
    public void destinationFromPlacesFavouriteAndMapCentre() {
        MainActivity main = home(LAT, LNG);
        ChooseGoogleActivity cg = choose(main, R.id.para_onde);
        // The start field and the race start are both the geocoded name of the current fix, via
        // GeoShadow.
        assertEquals(addr(LAT, LNG), text(cg, R.id.query_start));
        assertEquals(addr(LAT, LNG), TmoveApp.getStartRace().getPlaceName());
        ((TextView) cg.findViewById(R.id.query_end)).setText("paulista");
        RecyclerView lista = cg.findViewById(R.id.lista);
        PlacesAutoCompleteAdapter places = (PlacesAutoCompleteAdapter) lista.getAdapter();
        // Typing "paulista" must yield three suggestions; the house button is hidden while the
        // list shows.
        waitFor(() -> places.getItemCount() == 3);
        assertEquals("MASP - Museu de Arte de São Paulo", places.getItem(0).title.toString());
        assertEquals(View.GONE, cg.findViewById(R.id.botao_casa).getVisibility());
        // The expected name is read before the tap, so the check holds whatever the suggestion
        // text is.
        String picked = places.getItem(1).toString();
        tap(lista, 1);
        waitFor(cg::isFinishing);
        assertEquals(RESULT_OK, shadowOf(cg).getResultCode());
        assertEquals(picked, TmoveApp.getEndRace().getPlaceName());
        assertEquals(-23.5650, TmoveApp.getEndRace().asPosition().getLatitude(), 1e-9);

        ChooseGoogleActivity work = choose(main, R.id.para_onde);
        // The favourites show HOUSE in the house field. A tap on the work button finishes the
        // screen at once, with no wait, and sets the work address as the destination.
        assertEquals(HOUSE, text(work, R.id.house));
        click(work.findViewById(R.id.botao_work));
        assertTrue(work.isFinishing());
        assertEquals(RESULT_OK, shadowOf(work).getResultCode());
        assertEquals("Avenida Paulista, 1578 - Bela Vista, São Paulo", TmoveApp.getEndRace().getPlaceName());
        assertEquals(-46.6559, TmoveApp.getEndRace().asPosition().getLongitude(), 1e-9);

        ChooseGoogleActivity cg3 = choose(main, R.id.para_onde);
        click(cg3.findViewById(R.id.botao_buscar));
        FindPlaceMapsActivity fp = expectNext(cg3, FindPlaceMapsActivity.class);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fp.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        // The place picker's map opens centred on the current fix.
        assertEquals(LAT, map[0].getCameraPosition().target.latitude, 1e-9);
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-23.5874, -46.6576), 16));
        // Confirming takes the camera centre; the returned place is named by GeoShadow from that
        // centre, so moving to (-23.5874, -46.6576) yields addr of that point.
        click(fp.findViewById(R.id.button));
        waitFor(fp::isFinishing);
        CarmenFeature place = (CarmenFeature) shadowOf(fp).getResultIntent().getSerializableExtra("place");
        assertEquals(addr(-23.5874, -46.6576), place.getPlaceName());
        // The picker's result is passed to the choose screen by hand, and the choose screen then
        // finishes with that place as the destination.
        shadowOf(cg3).receiveResult(fp.getIntent(), RESULT_OK, shadowOf(fp).getResultIntent());
        assertTrue(cg3.isFinishing());
        assertEquals(place.getPlaceName(), TmoveApp.getEndRace().getPlaceName());
    }

    @Test
    public void rideRequestPricesPaysSearchesCancelsAndFindsDriver() {
        MainActivity main = home(LAT, LNG);
        AceitarCorridaFragment f = offer(main);
        assertEquals("5,9", text(f.getView(), R.id.tempo_minutos));
        assertEquals(HOUSE, text(f.getView(), R.id.enderecoDestino));
        assertEquals(Arrays.asList("Tmove R$ 8,30", "Tuk-tuk R$ 10,47", "Táxi R$ 14,62"), prices(f));
        View first = motos(f).getChildAt(0);
        // Recreating the activity must rebuild the vehicle rows with the same prices. The wait
        // ends when the row count changes or the first row is a new view.
        restart(main);
        waitFor(() -> motos(f).getChildCount() != 3 || motos(f).getChildAt(0) != first);
        assertEquals(Arrays.asList("Tmove R$ 8,30", "Tuk-tuk R$ 10,47", "Táxi R$ 14,62"), prices(f));
        click(f.getView().findViewById(R.id.carretinha));
        // The carretinha option adds R$ 6,00 to Tmove (8,30 to 14,30) and Tuk-tuk (10,47 to 16,47)
        // but leaves Táxi at 14,62.
        assertEquals(Arrays.asList("Tmove R$ 14,30", "Tuk-tuk R$ 16,47", "Táxi R$ 14,62"), prices(f));

        click(f.getView().findViewById(R.id.bt_solicitar));
        assertEquals("Escolha um veículo!", dialogText());
        // Checking row 0 after row 1 unchecks row 1: only one vehicle stays selected.
        click(toggle(f, 1));
        click(toggle(f, 0));
        assertTrue(toggle(f, 0).isChecked());
        assertFalse(toggle(f, 1).isChecked());

        // Picker row 1 is cash ("Dinheiro") and row 0 is the saved card, shown masked as "****
        // **** **** 1111".
        pay(f, 1);
        assertEquals("Dinheiro", text(f.getView(), R.id.num_card));
        pay(f, 0);
        assertEquals("**** **** **** 1111", text(f.getView(), R.id.num_card));

        String id = confirm(f);
        JsonObject sent = race(main, id);
        // The stored race carries the carretinha price of 14.30, card "c1", typeMoto "1" for the
        // first row, and carretinha true.
        assertEquals(14.30, sent.get("valor").getAsDouble(), 1e-9);
        assertEquals("c1", sent.get("creditCardId").getAsString());
        assertEquals("1", sent.get("typeMoto").getAsString());
        assertTrue(sent.get("carretinha").getAsBoolean());

        // The negative button on the search progress cancels the search. The race is stored as
        // USERCANCELED, the race id is cleared and the screen goes back to InitFragment.
        click(((MaterialDialog) latestDialog()).getActionButton(DialogAction.NEGATIVE));
        waitFor(() -> shown(main) instanceof InitFragment);
        assertEquals(Core.StatusRaceEnum.USERCANCELED.ordinal(), race(main, id).get("status").getAsInt());
        assertEquals(null, TmoveApp.getCorridaId());

        // The second request skips carretinha. An AWAIT status with a driver moves to
        // AwaitFragment, shows "Tmove encontrado!", records the driver and closes the progress.
        AceitarCorridaFragment again = offer(main);
        click(toggle(again, 0));
        String id2 = confirm(again);
        driver(id2, Core.StatusRaceEnum.AWAIT.ordinal(), Backend.motoristaOf(id2));
        waitFor(() -> shown(main) instanceof AwaitFragment);
        assertEquals("Tmove encontrado!", ShadowToast.getTextOfLatestToast());
        assertEquals(Backend.motoristaOf(id2), TmoveApp.getMotoristaId());
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void searchIgnoresOtherStatusesAndEndsOnNoReply() {
        MainActivity main = home(LAT, LNG);
        AceitarCorridaFragment f = offer(main);
        JsonObject card = new JsonObject();
        card.addProperty("id", "c1");
        boolean[] removed = new boolean[1];
        // With card "c1" removed, picker row 0 selects cash: the picker closes, no activity starts
        // and "Dinheiro" is shown.
        RequestService.removeCreditCard(main, card, new RequestService.CallbackDefault() {
            public void onSuccess(JsonObject r) {
                removed[0] = true;
            }

            public void onError() {
            }
        });
        waitFor(() -> removed[0]);
        pay(f, 0);
        assertFalse(latestDialog().isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("Dinheiro", text(f.getView(), R.id.num_card));
        click(toggle(f, 0));
        String id = confirm(f);
        MaterialDialog progress = (MaterialDialog) latestDialog();
        // After Backend.stop(), the negative button must leave the progress open.
        Backend.stop();
        click(progress.getActionButton(DialogAction.NEGATIVE));
        waitFor(progress::isShowing);
        // Every status except NOREPLY and AWAIT is written in turn, with a driver. None of them
        // may close the progress or move TmoveApp's status off REQUEST.
        for (Core.StatusRaceEnum s : Core.StatusRaceEnum.values()) {
            if (s == Core.StatusRaceEnum.NOREPLY || s == Core.StatusRaceEnum.AWAIT) continue;
            driver(id, s.ordinal(), "m1");
            assertTrue(progress.isShowing());
            assertEquals(Core.StatusRaceEnum.REQUEST, TmoveApp.getCorridaStatus());
        }
        // NOREPLY closes the progress, shows the no-drivers message and becomes the current
        // status. A later AWAIT is then ignored: the status stays NOREPLY and the offer screen
        // stays.
        driver(id, Core.StatusRaceEnum.NOREPLY.ordinal(), null);
        assertFalse(progress.isShowing());
        assertEquals("Não foi encontrado Tmoves próximos a você, tente novamente", dialogText());
        assertEquals(Core.StatusRaceEnum.NOREPLY, TmoveApp.getCorridaStatus());
        driver(id, Core.StatusRaceEnum.AWAIT.ordinal(), "m1");
        assertEquals(Core.StatusRaceEnum.NOREPLY, TmoveApp.getCorridaStatus());
        assertTrue(shown(main) instanceof AceitarCorridaFragment);
    }

    @Test
    public void distFromGivesGreatCircleKilometres() {
        // The expected values fit a sphere of radius 6371 km. One degree along the equator is 6371
        // × π / 180 ≈ 111.195 km, pole to pole is 6371 × π ≈ 20015.087 km, and one degree at 60°
        // latitude is about half of 111.195 because cos 60° = 0.5.
        assertEquals(0, Core.distFrom(LAT, LNG, LAT, LNG), 1e-9);
        assertEquals(111.195, Core.distFrom(0, 0, 0, 1), 1e-3);
        assertEquals(20015.087, Core.distFrom(90, 0, -90, 0), 1e-3);
        assertEquals(55.597, Core.distFrom(60, 0, 60, 1), 1e-3);
    }
}
