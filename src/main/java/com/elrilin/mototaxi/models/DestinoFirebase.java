/*
 * Holds the destination inside a RaceFirebase. Gson maps "addressFormated", "endereco", "latitude"
 * and "longitude" onto its fields. Unlike DestinoCorrida it is not Serializable and has no
 * constructor that takes a CarmenFeature.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

public class DestinoFirebase {

    @SerializedName("addressFormated")
    private String mAddressFormated;
    @SerializedName("endereco")
    private String mEndereco;
    /**
     * A boxed Double, so a missing coordinate stays null rather than 0.0, and code that unboxes it
     * must check first.
     */
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;

    public String getAddressFormated() {
        return mAddressFormated;
    }

    public String getEndereco() {
        return mEndereco;
    }

    public void setAddressFormated(String addressFormated) {
        mAddressFormated = addressFormated;
    }

    public void setEndereco(String endereco) {
        mEndereco = endereco;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

}
