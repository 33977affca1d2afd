/*
 * Activity that only runs the base setup and sets no layout of its own.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;

public class AddPlaceActivity extends BaseActivityNoTitle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
