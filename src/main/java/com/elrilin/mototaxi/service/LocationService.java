package com.elrilin.mototaxi.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.elrilin.mototaxi.models.Auth;
import com.elrilin.mototaxi.session.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Started service that gets network and GPS fixes and filters them with isBetterLocation. It
 * broadcasts accepted fixes to this app's receivers, and writes the logged-in user's position to
 * Firestore and the Realtime Database.
 */
public class LocationService extends Service {

    Intent intent;
    /**
     * Action of the broadcast limited to this app; receivers must register this exact string.
     */
    public static final String BROADCAST_ACTION = "Hello World";
    public LocationManager locationManager;
    public MyLocationListener listener;
    public Location previousBestLocation = null;
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    int counter = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // One Intent is reused for every broadcast; each accepted fix overwrites its extras.
        intent = new Intent(BROADCAST_ACTION).setPackage(getPackageName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        // A repeated start replaces the listener, so the earlier one stops receiving fixes.
        if (listener != null) locationManager.removeUpdates(listener);
        listener = new MyLocationListener();
        Log.e("start", "ok");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Permissão Negada", Toast.LENGTH_SHORT).show();
            Intent it = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } else {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // At least 4000 ms between updates and a 0 m minimum distance, so fixes keep
                // coming even when the device is still. Network is used only if enabled, while GPS
                // needs fine location.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 4000, 0, listener);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 4000, 0, listener);
            }
        }
    }

    /**
     * Any fix beats no fix. A fix more than two minutes newer wins and one more than two minutes
     * older loses. Otherwise accuracy decides, and a newer fix may lose up to 200 m of accuracy
     * only if it comes from the same provider.
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {

        boolean isBetterLocation;

        if (currentBestLocation == null) {
            // A new location is always better than no location
            isBetterLocation = true;
        } else {

            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
            boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
            boolean isNewer = timeDelta > 0;

            // If it's been more than two minutes since the current location, use the new location
            // because the user has likely moved
            if (isSignificantlyNewer) {
                isBetterLocation = true;
            } else if (isSignificantlyOlder) {
                isBetterLocation = false;
            } else {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = isSameProvider(location.getProvider(),
                        currentBestLocation.getProvider());

                // Determine location quality using a combination of timeliness and accuracy
                if (isMoreAccurate) {
                    isBetterLocation = true;
                } else if (isNewer && !isLessAccurate) {
                    isBetterLocation = true;
                } else isBetterLocation = isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
            }
        }
        return isBetterLocation;
    }

    /**
     * Checks whether two providers are the same
     */
    private boolean isSameProvider(String provider1, String provider2) {
        // Null-safe equality: two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    public class MyLocationListener implements LocationListener {
        public void onLocationChanged(Location loc) {
            if (isBetterLocation(loc, previousBestLocation)) {
                previousBestLocation = loc;
                intent.putExtra("Latitude", loc.getLatitude());
                intent.putExtra("Longitude", loc.getLongitude());
                intent.putExtra("Provider", loc.getProvider());
                sendBroadcast(intent);
                // A separate action on the local broadcast manager, which only in-process
                // receivers see.
                Intent localIntent = new Intent("com.elrilin.tmove.RECEIVE_JSON");
                localIntent.putExtra("Latitude", loc.getLatitude());
                localIntent.putExtra("Longitude", loc.getLongitude());
                localIntent.putExtra("Provider", loc.getProvider());
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(localIntent);

                // The session is checked on every fix, so nothing is written while logged out.
                SessionManager sessionManager = new SessionManager(getApplicationContext());

                if (sessionManager.checkLogin()) {
                    FirebaseDatabase database;
                    DatabaseReference myRef;
                    database = FirebaseDatabase.getInstance();
                    Auth usuario = sessionManager.getUsuario();

                    if (usuario != null && usuario.getId() != null) {
                        GeoPoint geoPoint = new GeoPoint(loc.getLatitude(), loc.getLongitude());
                        String id = usuario.getId();
                        Map<String, Object> data = new HashMap<>();
                        data.put("position", geoPoint);

                        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
                        // set without merge replaces the whole "usuario" document, so any other
                        // fields in it are removed on each fix.
                        firebaseFirestore.collection("usuario").document(id).set(data);

                        // The same user id keys both the Firestore document and this Realtime
                        // Database node.
                        myRef = database.getReference().child("usuario").child(id);
                        myRef.child("latitude").setValue(loc.getLatitude());
                        myRef.child("longitude").setValue(loc.getLongitude());

                        try {
                            // Written on every accepted fix alongside the coordinates.
                            String versionName = "4.0.2";
                            myRef.child("versionName").setValue(versionName);
                        } catch (Exception ex) {
                            ex.toString();
                        }


                    }
                }
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("STOP_SERVICE", "DONE");

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
        }

        // Stops fixes from reaching the listener once the service is destroyed.
        locationManager.removeUpdates(listener);
    }

    /**
     * Starts the runnable on a new plain thread right away and returns that thread so the caller
     * can join or check it.
     */
    public static Thread performOnBackgroundThread(final Runnable runnable) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        t.start();
        return t;
    }


}
