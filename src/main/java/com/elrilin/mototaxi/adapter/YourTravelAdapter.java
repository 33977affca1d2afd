package com.elrilin.mototaxi.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * One text row per string, as YourPromotionAdapter.
 */
public class YourTravelAdapter extends YourPromotionAdapter {

    public YourTravelAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }
}
