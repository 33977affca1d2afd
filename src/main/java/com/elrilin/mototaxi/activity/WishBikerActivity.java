/*
 * Shows the wish layout on the base no-title activity, with no logic beyond setting the content
 * view.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;

import com.elrilin.mototaxi.R;

public class WishBikerActivity extends BaseActivityNoTitle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish);
    }
}
