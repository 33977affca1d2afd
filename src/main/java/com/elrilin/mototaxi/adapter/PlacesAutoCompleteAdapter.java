/*
 * Backs a RecyclerView of place predictions fetched from the Places GeoDataApi. search() records
 * the latest text, then either clears the list or sends an asynchronous request. The request's
 * callback copies the predictions into PlaceAutocomplete objects, releases the buffer and swaps in
 * the new list only if the text has not changed since. The view holder shows each item's title and
 * address, and getItem lets callers read a tapped item, including its placeId. The
 * GoogleApiClient, bounds and filter are fixed at construction.
 */
package com.elrilin.mototaxi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.mototaxi.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

/**
 * Place suggestions for the typed text. search() asks Places for predictions within the bounds,
 * and the list is replaced when the answer for the latest text arrives.
 */
public class PlacesAutoCompleteAdapter extends RecyclerView.Adapter<PlacesAutoCompleteAdapter.PredictionHolder> {

    private final Context mContext;
    private final int mLayout;
    private final GoogleApiClient mGoogleApiClient;
    private final LatLngBounds mBounds;
    private final AutocompleteFilter mPlaceFilter;
    /**
     * Replaced whole and never changed in place, so a list built by a callback is never seen
     * half-filled.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();
    /**
     * Last text passed to search(); callbacks compare their own query against it.
     */
    private String mQuery = "";

    public PlacesAutoCompleteAdapter(Context context, int layout, GoogleApiClient googleApiClient,
                                     LatLngBounds bounds, AutocompleteFilter filter) {
        mContext = context;
        mLayout = layout;
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    /**
     * Empty text clears the list at once. An answer for text that has since changed is dropped.
     */
    public void search(CharSequence text) {
        final String query = text.toString();
        // Set before the request so that an answer to an earlier call can tell it is stale.
        mQuery = query;
        if (query.isEmpty()) {
            mResultList = new ArrayList<>();
            notifyDataSetChanged();
            return;
        }
        // Results come back later through the callback; no list change happens at this point.
        Places.GeoDataApi.getAutocompletePredictions(mGoogleApiClient, query, mBounds, mPlaceFilter)
                .setResultCallback(new ResultCallback<AutocompletePredictionBuffer>() {
                    @Override
                    public void onResult(AutocompletePredictionBuffer buffer) {
                        ArrayList<PlaceAutocomplete> list = new ArrayList<>();
                        for (AutocompletePrediction prediction : buffer) {
                            list.add(new PlaceAutocomplete(prediction.getPlaceId(),
                                    prediction.getPrimaryText(null), prediction.getSecondaryText(null)));
                        }
                        // Released after the texts are copied out, since the predictions read
                        // their data from the buffer; the release also runs for stale answers.
                        buffer.release();
                        // Example: typing "ru" then "rua" sends two requests. If the "ru" answer
                        // arrives after mQuery has become "rua", it is dropped and the list shows
                        // only the "rua" results.
                        if (query.equals(mQuery)) {
                            mResultList = list;
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Positions refer to the list last announced by notifyDataSetChanged(); an index outside it
     * throws IndexOutOfBoundsException.
     */
    public PlaceAutocomplete getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    @Override
    public PredictionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PredictionHolder(LayoutInflater.from(mContext).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(PredictionHolder holder, int position) {
        PlaceAutocomplete item = mResultList.get(position);
        holder.titulo.setText(item.title);
        holder.texto.setText(item.address);
    }

    /**
     * The row layout passed to the constructor must contain views with ids titulo and texto;
     * otherwise the fields are null and binding throws.
     */
    static class PredictionHolder extends RecyclerView.ViewHolder {
        final TextView titulo;
        final TextView texto;

        PredictionHolder(View view) {
            super(view);
            titulo = view.findViewById(R.id.titulo);
            texto = view.findViewById(R.id.texto);
        }
    }

    /**
     * One suggestion. description, also given by toString(), is "name, address".
     */
    public static class PlaceAutocomplete {
        public final CharSequence placeId;
        public final CharSequence title;
        public final CharSequence address;
        public final CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence title, CharSequence address) {
            this.placeId = placeId;
            this.title = title;
            this.address = address;
            // Example: title "Market" and address "Downtown" give "Market, Downtown"; a null
            // address becomes the text "null" through string concatenation.
            this.description = title + ", " + address;
        }

        @Override
        public String toString() {
            return description.toString();
        }
    }
}
