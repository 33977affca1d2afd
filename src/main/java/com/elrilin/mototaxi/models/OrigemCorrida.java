/*
 * Holds a ride origin. Its constructor spreads a CarmenFeature's text, address, matching names,
 * sub-locality and coordinates over fields that Gson maps to keys such as "rua", "numero",
 * "cidade" and "enderecoCompleto". getNumero is the only accessor that changes what it returns.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrigemCorrida implements Serializable {

    @SerializedName("bairro")
    private String mBairro;
    @SerializedName("cidade")
    private String mCidade;
    @SerializedName("estado")
    private String mEstado;
    @SerializedName("latitude")
    private Double mLatitude;
    @SerializedName("longitude")
    private Double mLongitude;
    @SerializedName("numero")
    private String mNumero;
    @SerializedName("pontoReferencia")
    private String mPontoReferencia;
    @SerializedName("rua")
    private String mRua;
    @SerializedName("enderecoCompleto")
    private String enderecoCompleto;

    /**
     * Sets every field except mPontoReferencia, which stays null until setPontoReferencia is
     * called.
     */
    public OrigemCorrida(CarmenFeature startRace) {
        String text = startRace.getText();
        // Uses the feature's text for mRua and falls back to the place name when text is null or
        // empty. For example, text null with placeName "Praça" gives mRua "Praça".
        if (text != null && !text.isEmpty()) {
            mRua = text;
        } else {
            mRua = startRace.getPlaceName();
        }
        mNumero = startRace.getAddress();
        // asPosition runs twice, each time building a Position from center[1] and center[0], so
        // center must hold two entries.
        mLatitude = startRace.asPosition().getLatitude();
        mLongitude = startRace.asPosition().getLongitude();
        // The city and state come from the feature's matching place name and matching text.
        // enderecoCompleto repeats the place name, so it equals mRua whenever the text was
        // missing.
        mCidade = startRace.getMatchingPlaceName();
        mEstado = startRace.getMatchingText();
        enderecoCompleto = startRace.getPlaceName();
        mBairro = startRace.getSubLocality();
    }

    public String getBairro() {
        return mBairro;
    }

    public void setBairro(String bairro) {
        mBairro = bairro;
    }

    public String getCidade() {
        return mCidade;
    }

    public void setCidade(String cidade) {
        mCidade = cidade;
    }

    public String getEstado() {
        return mEstado;
    }

    public void setEstado(String estado) {
        mEstado = estado;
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

    public String getNumero() {
        // Returns "s/n" when the stored number is null or empty, but the field keeps its original
        // value, so Gson, which reads fields, writes it unchanged.
        return mNumero == null || mNumero.isEmpty() ? "s/n" : mNumero;
    }

    public void setNumero(String numero) {
        mNumero = numero;
    }

    public String getPontoReferencia() {
        return mPontoReferencia;
    }

    public void setPontoReferencia(String pontoReferencia) {
        mPontoReferencia = pontoReferencia;
    }

    public String getRua() {
        return mRua;
    }

    public void setRua(String rua) {
        mRua = rua;
    }

}
