package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Rider of a ride as the ride records carry it.
 */
public class ClienteFirebase implements Serializable {

    @SerializedName("id")
    private String mId;
    @SerializedName("nomeCompleto")
    private String mNomeCompleto;
}
