/*
 * Read-only values filled by Gson from the keys type, endereco, latitude and longitude; nothing in
 * this class sets them.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

/**
 * Favourite address of the profile; type 0 is house and 1 is work.
 */
public class MyAddress {

    /**
     * An absent key leaves 0, the same value as an explicit type 0.
     */
    @SerializedName("type")
    private int mType;
    @SerializedName("endereco")
    private String mEndereco;
    @SerializedName("latitude")
    private double mLatitude;
    @SerializedName("longitude")
    private double mLongitude;

    public int getType() {
        return mType;
    }

    public String getEndereco() {
        return mEndereco;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
