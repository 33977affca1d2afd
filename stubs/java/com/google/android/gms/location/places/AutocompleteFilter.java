// Stand-in for Places' AutocompleteFilter: the app passes none, and the stand-in list has no place types to filter on.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
