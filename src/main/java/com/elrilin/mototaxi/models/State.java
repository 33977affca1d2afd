/*
 * An id and uf pair read by Gson; both stay null when their key is missing, and nothing sets them
 * afterwards.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

public class State {

    @SerializedName("id")
    private String mId;
    @SerializedName("uf")
    private String mUf;

    public String getId() {
        return mId;
    }

    public String getUf() {
        return mUf;
    }
}
