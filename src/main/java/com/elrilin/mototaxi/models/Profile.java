/*
 * Holds a profile record, whose fields Gson maps from "id", "fotoProfile", "nomeCompleto" and
 * "telefone". It is Serializable, so Corrida can carry it.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {
    @SerializedName("fotoProfile")
    private String mFotoProfile;
    @SerializedName("id")
    private String mId;
    @SerializedName("nomeCompleto")
    private String mNomeCompleto;
    @SerializedName("telefone")
    private String mTelefone;

    /**
     * This is the only constructor, so code that builds a Profile must supply the id; the other
     * three fields start null.
     */
    public Profile(String id_usuario) {
        mId = id_usuario;
    }

    public String getFotoProfile() {
        return mFotoProfile;
    }

    public void setFotoProfile(String fotoProfile) {
        mFotoProfile = fotoProfile;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getNomeCompleto() {
        return mNomeCompleto;
    }

    public void setNomeCompleto(String nomeCompleto) {
        mNomeCompleto = nomeCompleto;
    }

    public String getTelefone() {
        return mTelefone;
    }

    public void setTelefone(String telefone) {
        mTelefone = telefone;
    }
}
