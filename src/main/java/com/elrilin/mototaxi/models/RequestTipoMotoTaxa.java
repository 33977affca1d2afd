/*
 * Pairs a franquiaId string with a list of TipoMotoTaxa, which Gson maps from "franquiaId" and
 * "tipoMoto". It has no error or message fields, unlike RequestTipoMoto.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestTipoMotoTaxa {

    @SerializedName("franquiaId")
    private String mFranquiaId;
    /**
     * setTipoMoto stores the caller's list reference, so later changes to that list show up here.
     */
    @SerializedName("tipoMoto")
    private List<TipoMotoTaxa> mTipoMoto;

    public String getFranquiaId() {
        return mFranquiaId;
    }

    public void setFranquiaId(String franquiaId) {
        mFranquiaId = franquiaId;
    }

    public List<TipoMotoTaxa> getTipoMoto() {
        return mTipoMoto;
    }

    public void setTipoMoto(List<TipoMotoTaxa> tipoMoto) {
        mTipoMoto = tipoMoto;
    }

}
