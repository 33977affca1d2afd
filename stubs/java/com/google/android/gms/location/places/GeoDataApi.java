// Stand-in for Places' GeoDataApi: searches the place list in places.tsv beside this class.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Answers from the local places.tsv list instead of the Places service, ignoring the client's
 * connection and the filter, and returns at most five predictions.
 */
public class GeoDataApi {
    private static final int MAX_PREDICTIONS = 5;
    private static List<Place> places;

    GeoDataApi() {
    }

    /** Lines are id, name, address, latitude, longitude separated by tabs; '#' starts a comment line. */
    private static synchronized List<Place> places() {
        if (places == null) {
            places = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    GeoDataApi.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    String[] f = line.split("\t");
                    places.add(new Place(f[0], f[1], f[2], new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (Place place : places()) {
            if (Arrays.asList(placeIds).contains(place.getId())) found.add(place);
        }
        return new PendingResult<>(new PlaceBuffer(found));
    }

    /** Places inside the bounds whose name or address holds the query, ignoring case. */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        String q = query.toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> found = new ArrayList<>();
        for (Place place : places()) {
            // Places outside the bounds are dropped here, where Places only uses the bounds to
            // bias its results.
            if (found.size() < MAX_PREDICTIONS && (bounds == null || bounds.contains(place.getLatLng()))
                    && (place.getName() + ", " + place.getAddress()).toLowerCase(Locale.ROOT).contains(q)) {
                found.add(new AutocompletePrediction(place));
            }
        }
        return new PendingResult<>(new AutocompletePredictionBuffer(found));
    }
}
