/*
 * Holds one ride as Gson maps it from capitalised JSON keys like Id, NomeMotorista and
 * EnderecoOrigem onto English-named fields, with plain getters and setters for each. Names,
 * profiles, the date and an error message stay as raw strings, while the two addresses are nested
 * objects. Being Serializable, it can pass through Java serialization as long as OriginAddress and
 * DestinyAddress are serializable too.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserRun implements Serializable {

    @SerializedName("Id")
    private String id;
    @SerializedName("ProfileUser")
    private String profileUser;
    @SerializedName("NomeMotorista")
    private String nameDriver;
    @SerializedName("NomeUser")
    private String nameUser;
    /**
     * Stored as a float, whose values near 100000 are spaced 0.0078125 apart, so 123456.78 is held
     * as 123456.78125.
     */
    @SerializedName("Valor")
    private float value;
    /**
     * Primitive boolean, so a missing PagamentoDinheiro key reads as false.
     */
    @SerializedName("PagamentoDinheiro")
    private boolean paymentMoney;
    @SerializedName("ProfileMotorista")
    private String profileDriver;
    /**
     * Kept as the raw string from the JSON; no date parsing or format check happens here.
     */
    @SerializedName("DataEHora")
    private String dateAndHour;
    @SerializedName("EnderecoOrigem")
    private OriginAddress originAddress;
    @SerializedName("EnderecoDestino")
    private DestinyAddress destinyAddress;
    /**
     * Holds whatever text arrives under Erro, and stays null when that key is absent.
     */
    @SerializedName("Erro")
    private String error;

    public UserRun() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfileUser() {
        return profileUser;
    }

    public void setProfileUser(String profileUser) {
        this.profileUser = profileUser;
    }

    public String getNameDriver() {
        return nameDriver;
    }

    public void setNameDriver(String nameDriver) {
        this.nameDriver = nameDriver;
    }

    public String getNameUser() {
        return nameUser;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public boolean isPaymentMoney() {
        return paymentMoney;
    }

    public void setPaymentMoney(boolean paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public String getProfileDriver() {
        return profileDriver;
    }

    public void setProfileDriver(String profileDriver) {
        this.profileDriver = profileDriver;
    }

    public String getDateAndHour() {
        return dateAndHour;
    }

    public void setDateAndHour(String dateAndHour) {
        this.dateAndHour = dateAndHour;
    }

    public OriginAddress getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(OriginAddress originAddress) {
        this.originAddress = originAddress;
    }

    public DestinyAddress getDestinyAddress() {
        return destinyAddress;
    }

    public void setDestinyAddress(DestinyAddress destinyAddress) {
        this.destinyAddress = destinyAddress;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
