/*
 * Read-only driver data filled by Gson, and Serializable so it can be put in Intent extras.
 * Serializing it needs Moto to be Serializable too, or a non-null mMoto makes writing fail.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Driver assigned to a ride, with the vehicle he rides.
 */
public class ProfileMotorista implements Serializable {

    @SerializedName("nomeCompleto")
    private String mNomeCompleto;
    @SerializedName("fotoProfile")
    private String mFotoProfile;
    @SerializedName("telefone")
    private String mTelefone;
    @SerializedName("moto")
    private Moto mMoto;

    public String getNomeCompleto() {
        return mNomeCompleto;
    }

    public String getFotoProfile() {
        return mFotoProfile;
    }

    public String getTelefone() {
        return mTelefone;
    }

    public Moto getMoto() {
        return mMoto;
    }
}
