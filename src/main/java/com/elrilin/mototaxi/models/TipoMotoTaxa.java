/*
 * Holds a motorcycle type with its rate, trailer surcharge, logo and two totals as Gson maps them
 * from JSON, and exposes each through plain getters and setters. Both totals are stored as
 * received, so nothing here recomputes valorTotal or valorTotalCarretinha when taxa or
 * adicionalCarretinha change.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, unlike TipoMoto, so instances can go through Java serialization.
 */
public class TipoMotoTaxa implements Serializable {

    /**
     * All numbers are boxed Doubles, so absent keys stay null, and assigning a getter result to a
     * primitive double then throws NullPointerException.
     */
    @SerializedName("adicionalCarretinha")
    private Double mAdicionalCarretinha;
    @SerializedName("id")
    private String mId;
    @SerializedName("logo")
    private String mLogo;
    @SerializedName("taxa")
    private Double mTaxa;
    @SerializedName("tipo")
    private String mTipo;
    @SerializedName("valorTotal")
    private Double mValorTotal;
    @SerializedName("valorTotalCarretinha")
    private Double mValorTotalCarretinha;

    public Double getAdicionalCarretinha() {
        return mAdicionalCarretinha;
    }

    public void setAdicionalCarretinha(Double adicionalCarretinha) {
        mAdicionalCarretinha = adicionalCarretinha;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String logo) {
        mLogo = logo;
    }

    public Double getTaxa() {
        return mTaxa;
    }

    public void setTaxa(Double taxa) {
        mTaxa = taxa;
    }

    public String getTipo() {
        return mTipo;
    }

    public void setTipo(String tipo) {
        mTipo = tipo;
    }

    public Double getValorTotal() {
        return mValorTotal;
    }

    public void setValorTotal(Double valorTotal) {
        mValorTotal = valorTotal;
    }

    public Double getValorTotalCarretinha() {
        return mValorTotalCarretinha;
    }

    public void setValorTotalCarretinha(Double valorTotalCarretinha) {
        mValorTotalCarretinha = valorTotalCarretinha;
    }

}
