// Stand-in for Places' PlaceBuffer: the places found for a request.
package com.google.android.gms.location.places;

import java.util.Iterator;
import java.util.List;

public class PlaceBuffer implements Iterable<Place> {
    private final List<Place> places;

    PlaceBuffer(List<Place> places) {
        this.places = places;
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int position) {
        return places.get(position);
    }

    /**
     * Does nothing here, while the Places buffer's release frees its data.
     */
    public void release() {
    }

    @Override
    public Iterator<Place> iterator() {
        return places.iterator();
    }
}
