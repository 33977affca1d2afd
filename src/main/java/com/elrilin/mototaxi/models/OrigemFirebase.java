package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Pickup point of a ride as the ride records carry it.
 */
public class OrigemFirebase implements Serializable {

    @SerializedName("endereco")
    private String mEndereco;
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;
}
