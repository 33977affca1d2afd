package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Message from the rider to the driver, written to the ride's msg_moto node. The timestamp is
 * ServerValue.TIMESTAMP, which the database replaces with the write time.
 */
public class MessageContato {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("timestamp")
    private Map<String, String> mTimestamp;
    @SerializedName("read")
    private boolean mRead;

    public MessageContato(String message, Map<String, String> timestamp, boolean read) {
        mMessage = message;
        mTimestamp = timestamp;
        mRead = read;
    }
}
