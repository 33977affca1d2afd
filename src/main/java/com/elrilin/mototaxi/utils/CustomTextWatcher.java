/*
 * Passes each change of an address field's text to the place suggestion adapter, but only while
 * the Google API client is connected.
 */
package com.elrilin.mototaxi.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.elrilin.mototaxi.adapter.PlacesAutoCompleteAdapter;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Feeds each change of an address field to the place suggestions, while the Places client is
 * connected.
 */
public class CustomTextWatcher implements TextWatcher {

    private final GoogleApiClient mGoogleApiClient;
    private final PlacesAutoCompleteAdapter mAdapter;

    /**
     * The context is not kept.
     */
    public CustomTextWatcher(Context context, GoogleApiClient googleApiClient, PlacesAutoCompleteAdapter adapter) {
        mGoogleApiClient = googleApiClient;
        mAdapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The connection is checked on every change rather than at construction, so text typed
        // before the client connects produces no search.
        if (mGoogleApiClient.isConnected()) {
            mAdapter.search(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
