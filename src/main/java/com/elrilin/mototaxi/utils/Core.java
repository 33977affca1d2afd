/*
 * Static helpers used across screens: MaterialDialog builders that the caller must show and
 * dismiss, form readers, an email check and a haversine distance. It also has an instance method
 * that parses a Gson array into a typed list.
 */
package com.elrilin.mototaxi.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrilin.mototaxi.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * Shared helpers: dialogs (built, not shown), form values and distances.
 */
public class Core {

    /**
     * Set after the profile changes so MainActivity refreshes the user it shows.
     */
    public static boolean isUpdate = false;

    /**
     * Stored and sent by ordinal, so the order is part of the protocol.
     */
    public enum StatusRaceEnum {
        /**
         * Reordering or inserting constants shifts every later ordinal and changes the meaning of
         * values already stored or sent, so new constants can only go at the end.
         */
        REQUEST, NOREPLY, ACCEPTED, AWAIT, INITIATED, COMPLETED, USERCANCELED, CONDUCTORCANCELED
    }

    /**
     * The dialog is indeterminate and cannot be cancelled, so the caller has to dismiss it when
     * the work ends.
     */
    public static MaterialDialog getLoading(Context context) {
        return new MaterialDialog.Builder(context)
                .content("Carregando...")
                .progress(true, 0)
                .cancelable(false)
                .build();
    }

    public static MaterialDialog getDialog(Context context, String message) {
        return new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .content(message)
                .positiveText(R.string.ok)
                .build();
    }

    /**
     * The callback runs only when the positive button is pressed; dismissing the dialog any other
     * way calls nothing.
     */
    public static MaterialDialog getDialogConfirm(Context context, String message, MaterialDialog.SingleButtonCallback callback) {
        return new MaterialDialog.Builder(context)
                .title(R.string.app_name)
                .content(message)
                .positiveText(R.string.ok)
                .onPositive(callback)
                .build();
    }

    public static String getValue(EditText editText) {
        return editText.getText().toString();
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input fails before the pattern runs.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Great-circle (haversine) distance in km.
     */
    public static double distFrom(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // a is the haversine term, the squared half-chord as a fraction of the unit sphere, in the
        // range 0 to 1.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // 6371 is the Earth's mean radius in km. For example, points one degree of latitude apart
        // on the same longitude give about 111.2 km.
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * This is an instance method, so a caller needs a Core object. json must be an array or
     * getAsJsonArray throws, and elements are mapped to clazz in order.
     */
    public <T> ArrayList<T> fromJsonList(JsonElement json, Class<T> clazz) {
        Gson gson = new Gson();
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement item : json.getAsJsonArray()) {
            list.add(gson.fromJson(item, clazz));
        }
        return list;
    }
}
