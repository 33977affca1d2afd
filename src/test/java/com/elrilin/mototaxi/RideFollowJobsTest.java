/*
 * Plays a rider through ride requests against the local backend, then acts as the driver's app by
 * writing Firestore Race and Driver documents and checks how MainActivity's fragments, map markers
 * and TmoveApp's stored race react. await builds a race up to the waiting state and stores its id
 * and driver in fields that status, drives and message then read, so it must run first in each
 * ride test. Every Firestore document and race id written is remembered so the @After step can
 * blank them. The last test drives LocationService's listener directly and counts broadcasts to
 * tell whether a fix was accepted.
 */
package com.elrilin.mototaxi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elrilin.mototaxi.activity.DetalheCorridaActivity;
import com.elrilin.mototaxi.activity.MainActivity;
import com.elrilin.mototaxi.backend.Backend;
import com.elrilin.mototaxi.fragments.AceitarCorridaFragment;
import com.elrilin.mototaxi.fragments.AwaitFragment;
import com.elrilin.mototaxi.fragments.InitFragment;
import com.elrilin.mototaxi.fragments.InitiatedFragment;
import com.elrilin.mototaxi.models.CarmenFeature;
import com.elrilin.mototaxi.service.LocationService;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.utils.Core.StatusRaceEnum;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static com.elrilin.mototaxi.utils.Core.StatusRaceEnum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RideFollowJobsTest extends AppTestBase {
    /**
     * Firestore documents written through put; clearRaces overwrites each one with an empty map
     * after the test.
     */
    private final List<DocumentReference> written = new ArrayList<>();
    /**
     * Ids of the races await created, whose "corrida" nodes in the Realtime Database are removed
     * after the test.
     */
    private final List<String> races = new ArrayList<>();
    /**
     * The current race and its assigned driver; each await overwrites both, so after a second
     * await they refer to the newer race.
     */
    private String id, driver;

    /** Also lets ButterKnife's click debounce re-enable itself after a failing test. */
    @After
    public void clearRaces() {
        // Runs posted work first so the cleanup writes below are not interleaved with the test's
        // pending tasks.
        shadowOf(getMainLooper()).idle();
        // Firestore documents are emptied rather than deleted; setting null on a Realtime Database
        // path removes that node.
        for (DocumentReference r : written) r.set(new HashMap<>());
        for (String r : races) FirebaseDatabase.getInstance().getReference().child("corrida").child(r).setValue(null);
    }

    /** As the driver's app: replaces a Firestore document. */
    private void put(String collection, String doc, Object... kv) {
        DocumentReference ref = FirebaseFirestore.getInstance().collection(collection).document(doc);
        written.add(ref);
        Map<String, Object> data = new HashMap<>();
        // kv alternates key and value, so ("status", 3, "motorista", m) gives {status=3,
        // motorista=m}; keys must be Strings, and an odd-length kv throws on the missing last
        // value.
        for (int i = 0; i < kv.length; i += 2) data.put((String) kv[i], kv[i + 1]);
        // set replaces the whole document, so any field left out of kv is dropped; the idle lets
        // the app's listeners see the write before put returns.
        ref.set(data);
        shadowOf(getMainLooper()).idle();
    }

    private void status(StatusRaceEnum s) {
        // Writes the status as the enum's ordinal and the driver nested under motorista.id, as a
        // Race document would carry them.
        put("Race", id, "status", s.ordinal(), "motorista", Collections.singletonMap("id", driver));
    }

    private static CarmenFeature place(String text, String numero, double lat, double lng) {
        CarmenFeature f = new CarmenFeature();
        f.setText(text);
        f.setPlaceName(text);
        f.setAddress(numero);
        f.setMatchingPlaceName("São Paulo");
        // center holds longitude first and latitude second, the reverse of this method's parameter
        // order.
        f.setCenter(new double[]{lng, lat});
        return f;
    }

    /** From the start screen: Praça da Sé to the rider's house in a Tmove, paid in cash; the driver takes it. */
    private MainActivity await(MainActivity main) {
        waitFor(() -> shown(main) instanceof InitFragment);
        click(main.findViewById(R.id.para_onde));
        // The screen opened by the destination tap is taken off the queue and answered directly;
        // both places are set on TmoveApp before the result is delivered, so they are in place
        // when MainActivity handles it.
        Intent choose = shadowOf(main).getNextStartedActivity();
        TmoveApp.setStartRace(place("Praça da Sé", "68", -23.5503, -46.6339));
        TmoveApp.setEndRace(place("Rua Augusta, 1200 - Consolação, São Paulo", null, -23.5555, -46.6622));
        shadowOf(main).receiveResult(choose, RESULT_OK, null);
        // Waits until three moto options are listed, then picks the first one.
        waitFor(() -> shown(main) instanceof AceitarCorridaFragment
                && ((ViewGroup) main.findViewById(R.id.motos)).getChildCount() == 3);
        click(((ViewGroup) main.findViewById(R.id.motos)).getChildAt(0).findViewById(R.id.toggleButtonMoto));
        click(main.findViewById(R.id.bt_solicitar));
        // button1 is the dialog's positive button, which confirms the request.
        click(latestDialog().findViewById(android.R.id.button1));
        waitFor(() -> TmoveApp.getCorridaId() != null);
        id = TmoveApp.getCorridaId();
        races.add(id);
        // The backend reports which driver it gave the new race, and that driver's Driver document
        // is written with a starting position before the race moves to AWAIT.
        driver = Backend.motoristaOf(id);
        put("Driver", driver, "id", driver, "latitude", -23.5521, "longitude", -46.6352);
        status(AWAIT);
        // A non-empty plate shows the waiting screen has loaded the driver's data, not just been
        // attached.
        waitFor(() -> shown(main) instanceof AwaitFragment && !text(main.findViewById(R.id.container), R.id.placa).isEmpty());
        return main;
    }

    /**
     * Reads GoogleMap's private markers list by reflection and returns the first marker whose
     * title equals the given one, or null when none does; Objects.equals lets a null title match
     * the untitled marker, which drives treats as the driver's.
     */
    @SuppressWarnings("unchecked")
    private static Marker marker(MainActivity m, String title) {
        try {
            Field f = GoogleMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            for (Marker k : (List<Marker>) f.get(m.getGoogleMap())) if (Objects.equals(title, k.getTitle())) return k;
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void assertAt(double lat, double lng, LatLng p) {
        // Positions must match to within 1e-9 degrees.
        assertEquals(lat, p.latitude, 1e-9);
        assertEquals(lng, p.longitude, 1e-9);
    }

    /** The rider leaves the app and comes back; returns once the ride screen has loaded the race again. */
    private static void comeBack(MainActivity main) {
        ((TextView) main.findViewById(R.id.placa)).setText("");
        // The plate was cleared above, so the wait below ends only once the restarted screen has
        // written it again, not on stale text.
        restart(main);
        waitFor(() -> !text(main.findViewById(R.id.container), R.id.placa).isEmpty());
    }

    /** The driver's app reports a new position; the driver's marker glides there. */
    private void drives(MainActivity main, double lat, double lng) {
        put("Driver", driver, "id", driver, "latitude", lat, "longitude", lng);
        // Advances the looper by three seconds so the marker's glide finishes before its position
        // is checked against the new fix.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertAt(lat, lng, marker(main, null).getPosition());
    }

    private static JsonObject race(MainActivity main, String id) {
        // One-slot array so the anonymous callback can hand the result back; onError leaves it
        // null, so a failing request ends in waitFor's 30-second timeout.
        JsonObject[] out = new JsonObject[1];
        RequestService.getCorridaById(main, id, new RequestService.CallbackDefault() {
            public void onSuccess(JsonObject r) {
                out[0] = r.getAsJsonObject("data");
            }

            public void onError() {
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    private static Object message(String id) {
        // out[1] holds the snapshot so the wait ends even when no message is stored; out[0] is the
        // message value, possibly null. The listener is removed once a value has arrived.
        Object[] out = new Object[2];
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("corrida").child(id).child("msg_moto");
        ValueEventListener l = new ValueEventListener() {
            public void onDataChange(DataSnapshot s) {
                out[0] = s.child("message").getValue();
                out[1] = s;
            }

            public void onCancelled(DatabaseError e) {
            }
        };
        ref.addValueEventListener(l);
        waitFor(() -> out[1] != null);
        ref.removeEventListener(l);
        return out[0];
    }

    @Test
    public void waitingShowsDriverFollowsHimAndEndsOnCancelOrStart() {
        // The first race is cancelled by the driver, which returns the app to the start screen
        // with a dialog and no race id; a second await then gives the race the rest of the test
        // follows.
        MainActivity main = await(loginAsRider());
        status(CONDUCTORCANCELED);
        waitFor(() -> shown(main) instanceof InitFragment);
        assertEquals("Tmove cancelou a corrida !", dialogText());
        assertEquals(null, TmoveApp.getCorridaId());

        await(main);
        View v = main.findViewById(R.id.container);
        assertEquals("Carlos Lima", text(v, R.id.nome_user));
        assertEquals("CG 160 (Vermelha)", text(v, R.id.moto_nome));
        assertEquals("FHX-2B41", text(v, R.id.placa));
        assertEquals("R$ 8,30", text(v, R.id.preco));
        assertEquals("Espere próximo de Praça da Sé, 68", text(v, R.id.local));
        comeBack(main);
        drives(main, -23.5530, -46.6400);
        drives(main, -23.5545, -46.6450);
        status(INITIATED);
        waitFor(() -> shown(main) instanceof InitiatedFragment);
        assertEquals(INITIATED, TmoveApp.getCorridaStatus());
    }

    @Test
    public void rideInProgressShowsDestinationFollowsDriverAndCompletes() {
        MainActivity main = await(loginAsRider());
        status(INITIATED);
        waitFor(() -> marker(main, "Destino da Corrida") != null);
        assertAt(-23.5555, -46.6622, marker(main, "Destino da Corrida").getPosition());
        View v = main.findViewById(R.id.container);
        assertEquals(View.GONE, v.findViewById(R.id.topo).getVisibility());
        assertEquals("FHX-2B41", text(v, R.id.placa));
        drives(main, -23.5540, -46.6500);
        // A route polyline is present once the driver has moved, and comeBack checks it is still
        // there after the screen returns.
        assertTrue(main.mPolyline != null);
        comeBack(main);
        assertTrue(main.mPolyline != null);

        click(v.findViewById(R.id.info));
        DetalheCorridaActivity d = expectNext(main, DetalheCorridaActivity.class);
        assertEquals("Em curso", text(d.getWindow().getDecorView(), R.id.titulo));
        // Cancelling is disabled while the ride is in progress.
        assertFalse(d.findViewById(R.id.bt_cancelar).isEnabled());

        status(COMPLETED);
        waitFor(() -> shown(main) instanceof InitFragment);
        assertEquals(COMPLETED, TmoveApp.getCorridaStatus());
        Fragment start = shown(main);
        // Writing COMPLETED a second time must leave the start fragment in place rather than
        // replace it.
        status(COMPLETED);
        assertSame(start, shown(main));
    }

    @Test
    public void rideDetailsSendMessagesCallAndCancel() {
        MainActivity main = await(loginAsRider());
        click(main.findViewById(R.id.info));
        // Peeked before expectNext consumes it, so the detail screen's result can be delivered to
        // main against this intent later.
        Intent opened = shadowOf(main).peekNextStartedActivity();
        DetalheCorridaActivity d = expectNext(main, DetalheCorridaActivity.class);
        assertEquals("Chegando agora", text(d.getWindow().getDecorView(), R.id.titulo));

        click(d.findViewById(R.id.bt_contato));
        MaterialDialog list = (MaterialDialog) latestDialog();
        RecyclerView rv = list.getRecyclerView();
        // Waits for the list to lay out, then picks its second item (position 1) as the quick
        // message to send.
        waitFor(() -> rv.getLayoutManager().findViewByPosition(1) != null);
        click(rv.getLayoutManager().findViewByPosition(1));
        click(list.getActionButton(DialogAction.POSITIVE));
        assertEquals("Estou aguardando no local", message(id));

        click(d.findViewById(R.id.bt_contato));
        // The neutral action opens a free-text chat whose text is sent as the message.
        click(((MaterialDialog) latestDialog()).getActionButton(DialogAction.NEUTRAL));
        MaterialDialog chat = (MaterialDialog) latestDialog();
        chat.getInputEditText().setText("Portão azul");
        click(chat.getActionButton(DialogAction.POSITIVE));
        assertEquals("Portão azul", message(id));

        click(d.findViewById(R.id.bt_ligar));
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:011976543210", dial.getDataString());

        click(d.findViewById(R.id.bt_cancelar));
        click(latestDialog().findViewById(android.R.id.button1));
        waitFor(d::isFinishing);
        assertEquals(RESULT_CANCELED, shadowOf(d).getResultCode());
        // The cancellation is checked against the backend's copy of the race, not just the app's
        // state.
        assertEquals(USERCANCELED.ordinal(), race(main, id).get("status").getAsInt());
        // Delivers the detail screen's cancelled result to main, as happens when that screen
        // closes.
        shadowOf(main).receiveResult(opened, RESULT_CANCELED, null);
        waitFor(() -> shown(main) instanceof InitFragment);
    }

    @Test
    public void raceInAwaitOrInitiatedSurvivesRestart() {
        await(loginAsRider());
        // A new MainActivity built without logging in again must restore the race from stored
        // state, first while waiting and then, in a third instance, while riding.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(again) instanceof AwaitFragment && text(again.findViewById(R.id.container), R.id.placa).equals("FHX-2B41"));
        status(INITIATED);
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(third) instanceof InitiatedFragment && marker(third, "Destino da Corrida") != null);
    }

    @Test
    public void waitingAndRideScreensActOnlyOnTheirStatuses() {
        MainActivity main = await(loginAsRider());
        Fragment waiting = shown(main);
        String first = id;
        // The waiting screen ignores these statuses, USERCANCELED included: each write keeps the
        // same fragment and TmoveApp's status stays AWAIT. Only COMPLETED, and CONDUCTORCANCELED
        // in the first test, end it.
        for (StatusRaceEnum s : new StatusRaceEnum[]{REQUEST, NOREPLY, ACCEPTED, AWAIT, USERCANCELED}) {
            status(s);
            assertSame(waiting, shown(main));
            assertEquals(AWAIT, TmoveApp.getCorridaStatus());
        }
        status(COMPLETED);
        waitFor(() -> shown(main) instanceof InitFragment);
        assertEquals(COMPLETED, TmoveApp.getCorridaStatus());
        assertEquals(null, TmoveApp.getCorridaId());

        await(main);
        // A second await creates a new race with a different id.
        assertFalse(first.equals(id));
        comeBack(main);
        status(INITIATED);
        waitFor(() -> marker(main, "Destino da Corrida") != null);
        Fragment riding = shown(main);
        // The riding screen ignores every status listed here, CONDUCTORCANCELED included, keeping
        // both its fragment and TmoveApp's INITIATED status.
        for (StatusRaceEnum s : new StatusRaceEnum[]{REQUEST, NOREPLY, ACCEPTED, AWAIT, INITIATED, USERCANCELED, CONDUCTORCANCELED}) {
            status(s);
            assertSame(riding, shown(main));
            assertEquals(INITIATED, TmoveApp.getCorridaStatus());
        }
    }

    @Test
    public void isBetterLocationWeighsTimeAccuracyAndProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ServiceController<LocationService> started = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).startCommand(0, 2);
        LocationService s = started.get();
        long t = 1_000_000_000L;
        // With no previous best, any fix is accepted; the next check makes that fix the best and
        // rejects one 181 s older even at 5 m accuracy.
        assertTrue(better(s, null, fix("gps", t, 50)));
        assertFalse(better(s, s.previousBestLocation, fix("gps", t - 181000, 5)));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is addressed to the app's own package.
        assertEquals(s.getPackageName(), sent.get(sent.size() - 1).getPackage());
        Location best = fix("gps", t, 50);
        // Each row is {seconds newer than best, accuracy, provider, accepted}, against a gps best
        // of 50 m at t. For example, 181 s newer wins even at 500 m while 120 s newer at 500 m
        // loses; 60 s newer is accepted at 250 m but not at 251 m; a network fix 60 s newer at 150
        // m loses.
        Object[][] cases = {
                {181, 500f, "gps", true}, {120, 500f, "gps", false}, {-181, 1f, "gps", false},
                {-60, 5f, "gps", true}, {60, 50f, "gps", true}, {-60, 50f, "gps", false},
                {60, 250f, "gps", true}, {60, 251f, "gps", false}, {60, 150f, "network", false}};
        for (Object[] c : cases) {
            // The row's seconds become a timestamp relative to t: 60 gives t + 60000 ms.
            Location l = fix((String) c[2], t + (int) c[0] * 1000L, (float) c[1]);
            assertEquals(String.valueOf(c[0]) + c[1] + c[2], c[3], better(s, best, l));
        }
        // Two fixes with null providers pass the same-provider test: 60 s newer and 100 m less
        // accurate is still accepted.
        assertTrue(better(s, fix(null, t, 50), fix(null, t + 60000, 150)));
        int n = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        started.destroy();
        // After the service is destroyed, a simulated location causes no further broadcast.
        shadowOf((LocationManager) s.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix("gps", t + 600000, 5));
        shadowOf(getMainLooper()).idle();
        assertEquals(n, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    private static Location fix(String provider, long time, float accuracy) {
        Location l = new Location(provider);
        l.setTime(time);
        l.setAccuracy(accuracy);
        return l;
    }

    /** Hands the fix to the service's listener as the device would; true when it was broadcast. */
    private static boolean better(LocationService s, Location previous, Location l) {
        // Sets the service's best fix, feeds the new one to its listener, and reads acceptance
        // from the broadcast count growing.
        int n = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        s.previousBestLocation = previous;
        s.listener.onLocationChanged(l);
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() > n;
    }
}
