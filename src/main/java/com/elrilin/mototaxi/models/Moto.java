/*
 * Stores a motorcycle record whose fields Gson fills from keys such as "placa", "marca", "modelo",
 * "carretinha" and "tipoMoto". It only stores and returns values; nothing is checked or derived.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Moto implements Serializable {

    /**
     * A boxed Boolean, so it is null when the key is absent rather than false.
     */
    @SerializedName("carretinha")
    private Boolean mCarretinha;
    @SerializedName("cor")
    private String mCor;
    @SerializedName("fotoMoto")
    private String mFotoMoto;
    @SerializedName("id")
    private String mId;
    @SerializedName("marca")
    private String mMarca;
    @SerializedName("modelo")
    private String mModelo;
    @SerializedName("placa")
    private String mPlaca;
    /**
     * Typed Object, so Gson fills it with whatever JSON arrives: a String, a number as a Double, a
     * map, a list or null.
     */
    @SerializedName("profileId")
    private Object mProfileId;
    /**
     * A primitive int, so a missing or null "tipoMoto" leaves 0, and 0 cannot be told apart from
     * an absent value.
     */
    @SerializedName("tipoMoto")
    private int mTipoMoto;

    public Boolean getCarretinha() {
        return mCarretinha;
    }

    public void setCarretinha(Boolean carretinha) {
        mCarretinha = carretinha;
    }

    public String getCor() {
        return mCor;
    }

    public void setCor(String cor) {
        mCor = cor;
    }

    public String getFotoMoto() {
        return mFotoMoto;
    }

    public void setFotoMoto(String fotoMoto) {
        mFotoMoto = fotoMoto;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getMarca() {
        return mMarca;
    }

    public void setMarca(String marca) {
        mMarca = marca;
    }

    public String getModelo() {
        return mModelo;
    }

    public void setModelo(String modelo) {
        mModelo = modelo;
    }

    public String getPlaca() {
        return mPlaca;
    }

    public void setPlaca(String placa) {
        mPlaca = placa;
    }

    public Object getProfileId() {
        return mProfileId;
    }

    public void setProfileId(Object profileId) {
        mProfileId = profileId;
    }

    public int getTipoMoto() {
        return mTipoMoto;
    }

    public void setTipoMoto(int tipoMoto) {
        mTipoMoto = tipoMoto;
    }

}
