package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

/**
 * Saved card as the server lists it: the number comes masked and the flag names the brand.
 */
public class CreditCard {

    @SerializedName("id")
    private String mId;
    @SerializedName("flag")
    private String mFlag;
    @SerializedName("number")
    private String mNumber;
    @SerializedName("expMonth")
    private String mExpMonth;
    @SerializedName("expYear")
    private String mExpYear;

    public String getId() {
        return mId;
    }

    public String getFlag() {
        return mFlag;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getExpMonth() {
        return mExpMonth;
    }

    public String getExpYear() {
        return mExpYear;
    }
}
