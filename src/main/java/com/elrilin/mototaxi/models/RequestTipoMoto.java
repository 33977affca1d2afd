/*
 * Has the same response shape as RequestCreditCard, but its "data" list holds TipoMotoTaxa
 * entries. Gson fills each field, and each one is null when its key is missing.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestTipoMoto {

    /**
     * Null rather than an empty list when "data" is missing, so code that iterates it must check
     * first.
     */
    @SerializedName("data")
    private List<TipoMotoTaxa> mData;
    @SerializedName("erro")
    private Boolean mErro;
    @SerializedName("message")
    private String mMessage;
    /**
     * Typed Object, so its runtime class follows the JSON: String, Double, map or list.
     */
    @SerializedName("messageEx")
    private Object mMessageEx;

    public List<TipoMotoTaxa> getData() {
        return mData;
    }

    public void setData(List<TipoMotoTaxa> data) {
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
