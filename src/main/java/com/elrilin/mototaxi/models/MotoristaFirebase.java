package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Driver's live record (the Driver document, or the motorista of a ride): id and position.
 */
public class MotoristaFirebase implements Serializable {

    @SerializedName("id")
    private String mId;
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;

    public String getId() {
        return mId;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
