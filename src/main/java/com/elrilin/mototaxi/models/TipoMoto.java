/*
 * Holds a motorcycle type with its rate and trailer surcharge, mapped by Gson from the keys taxa,
 * adicionalCarretinha, id and tipo.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

public class TipoMoto {

    @SerializedName("adicionalCarretinha")
    private double mAdicionalCarretinha;
    @SerializedName("id")
    private String mId;
    @SerializedName("taxa")
    private double mTaxa;
    @SerializedName("tipo")
    private String mTipo;

    public double getAdicionalCarretinha() {
        return mAdicionalCarretinha;
    }

    public void setAdicionalCarretinha(double adicionalCarretinha) {
        mAdicionalCarretinha = adicionalCarretinha;
    }

    public TipoMoto() {
    }

    /**
     * Sets the id, rate and surcharge only, leaving mTipo null; the numeric fields are primitives,
     * so keys absent from JSON read as 0.0.
     */
    public TipoMoto(String mId, double mTaxa, double adicionalCarretinha){
        mAdicionalCarretinha=adicionalCarretinha;
        this.mId=mId;
        this.mTaxa=mTaxa;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public double getTaxa() {
        return mTaxa;
    }

    public void setTaxa(double taxa) {
        mTaxa = taxa;
    }

    public String getTipo() {
        return mTipo;
    }

    public void setTipo(String tipo) {
        mTipo = tipo;
    }

}
