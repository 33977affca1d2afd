/*
 * Wraps a response with a list of CreditCard under "data", a flag under "erro" and messages under
 * "message" and "messageEx". Gson fills every field, and each field is null when its key is
 * missing.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestCreditCard {

    @SerializedName("data")
    private List<CreditCard> mData;
    /**
     * A boxed Boolean, so it is null when the key is absent, and unboxing it straight into a
     * condition throws NullPointerException.
     */
    @SerializedName("erro")
    private Boolean mErro;
    @SerializedName("message")
    private String mMessage;
    /**
     * Typed Object, so Gson produces a String, Double, map or list, depending on the JSON value.
     */
    @SerializedName("messageEx")
    private Object mMessageEx;

    public List<CreditCard> getData() {
        return mData;
    }

    public void setData(List<CreditCard> data) {
        mData = data;
    }

    public Boolean getErro() {
        return mErro;
    }

    public void setErro(Boolean erro) {
        mErro = erro;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Object getMessageEx() {
        return mMessageEx;
    }

    public void setMessageEx(Object messageEx) {
        mMessageEx = messageEx;
    }

}
