package com.elrilin.mototaxi.activity;

import android.os.Bundle;

import com.elrilin.mototaxi.R;

/**
 * Holds RegisterValidationCodeFragment (declared in the layout), which finishes this screen once
 * the code is valid.
 */
public class ValidationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation);
    }
}
