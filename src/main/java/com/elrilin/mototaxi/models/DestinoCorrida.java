/*
 * Holds a ride destination as an address plus coordinates, which Gson writes under "endereco",
 * "latitude" and "longitude".
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DestinoCorrida implements Serializable {

    @SerializedName("endereco")
    private String mEndereco;
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;

    /**
     * Copies the place name and coordinates from the CarmenFeature. asPosition is called twice,
     * building two Position objects, and the feature's center must hold two entries or this
     * throws.
     */
    public DestinoCorrida(CarmenFeature endRace) {
        mEndereco = endRace.getPlaceName();
        mLatitude = endRace.asPosition().getLatitude();
        mLongitude = endRace.asPosition().getLongitude();
    }

    public String getEndereco() {
        return mEndereco;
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
