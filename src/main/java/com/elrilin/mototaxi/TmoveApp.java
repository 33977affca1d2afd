/*
 * Application subclass that turns on Crashlytics, stores the application context in a static field
 * and sets the default locale to pt-BR at startup. Its static accessors hold shared ride and
 * location state. Each setter also writes its value through SharedPreferenceHelper, so the values
 * outlive the process. The id and status getters read only from preferences. Every accessor needs
 * the context set in onCreate, so none should run before the application is created.
 */
package com.elrilin.mototaxi;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.elrilin.mototaxi.models.CarmenFeature;
import com.elrilin.mototaxi.models.CreditCard;
import com.elrilin.mototaxi.utils.Core;
import com.elrilin.mototaxi.utils.SharedPreferenceHelper;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class TmoveApp extends Application {

    /**
     * Set once in onCreate and passed to every SharedPreferenceHelper call below.
     */
    private static Context context;

    /**
     * In-memory copies of the last position; zero means unknown, so the getters then fall back to
     * the stored value.
     */
    private static double latitude;
    private static double longitude;
    private static String motoristaId;
    private static String corridaId = null;
    private static CarmenFeature startRace;
    private static CarmenFeature endRace;
    private static int status;
    public static CreditCard creditCard;

    public static CarmenFeature getStartRace() {
        return startRace;
    }

    public static void setStartRace(CarmenFeature startRace) {
        TmoveApp.startRace = startRace;
    }

    public static CarmenFeature getEndRace() {
        return endRace;
    }

    public static void setEndRace(CarmenFeature endRace) {
        TmoveApp.endRace = endRace;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        TmoveApp.context = getApplicationContext();

        // A builder with no detect or penalty calls gives a VM policy that checks nothing,
        // replacing any policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Makes Brazilian Portuguese the default for locale-sensitive formatting across the app.
        Locale.setDefault(new Locale("pt", "BR"));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(base);
    }

    public static double getLatitude() {
        // With latitude 0 the stored value is returned, and its default is also 0; a real latitude
        // of exactly 0 is treated as unset.
        return latitude != 0 ? latitude : SharedPreferenceHelper.getDouble(context, "latitude", latitude);
    }

    public static void setLatitude(double latitude) {
        TmoveApp.latitude = latitude;
        SharedPreferenceHelper.setDouble(context, "latitude", latitude);
    }

    public static double getLongitude() {
        return longitude != 0 ? longitude : SharedPreferenceHelper.getDouble(context, "longitude", longitude);
    }

    public static void setLongitude(double longitude) {
        TmoveApp.longitude = longitude;
        SharedPreferenceHelper.setDouble(context, "longitude", longitude);
    }

    public static String getMotoristaId() {
        // The static field written by the setter is not read here, so the stored preference is the
        // only source.
        return SharedPreferenceHelper.getString(context, "motoristaId", null);
    }

    public static void setMotoristaId(String motoristaId) {
        TmoveApp.motoristaId = motoristaId;
        SharedPreferenceHelper.setString(context, "motoristaId", motoristaId);
    }

    public static String getCorridaId() {
        return SharedPreferenceHelper.getString(context, "corridaId", null);
    }

    public static void setCorridaId(String corridaId) {
        TmoveApp.corridaId = corridaId;
        SharedPreferenceHelper.setString(context, "corridaId", corridaId);
    }

    public static void corridaClear() {
        setCorridaId(null);
    }

    public static void setCorridaStatus(Core.StatusRaceEnum statusRaceEnum) {
        // Stored as the enum ordinal, so reordering StatusRaceEnum constants changes what saved
        // values mean.
        status = statusRaceEnum.ordinal();
        SharedPreferenceHelper.setInt(context, "corridaStatus", status);
    }

    public static Core.StatusRaceEnum getCorridaStatus() {
        int status = SharedPreferenceHelper.getInt(context, "corridaStatus", 0);
        // The default 0 maps to the first enum constant when nothing was saved; an ordinal beyond
        // the enum's size would throw.
        return Core.StatusRaceEnum.values()[status];
    }

}
