/*
 * Maps a city record through Gson, where each SerializedName ties a JSON key to a field; for
 * example "nome" fills name and "nomeEstado" fills nameState. The fields are public, so they can
 * be reached without the getters and setters.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class City implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("nome")
    public String name;
    @SerializedName("uf")
    public String uf;
    /**
     * Gson fills this from the "estadoId" key, kept as a String.
     */
    @SerializedName("estadoId")
    public String stateId;
    @SerializedName("nomeEstado")
    public String nameState;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getNameState() {
        return nameState;
    }

    public void setNameState(String nameState) {
        this.nameState = nameState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
