// Stand-in for Places' PlacePicker: the app only declares an IntentBuilder; it picks places with FindPlaceMapsActivity.
package com.google.android.gms.location.places.ui;

public class PlacePicker {
    public static class IntentBuilder {
    }
}
