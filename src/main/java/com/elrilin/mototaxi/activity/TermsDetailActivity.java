/*
 * Shows the terms detail layout on top of the base class setup, with no further logic.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;

import com.elrilin.mototaxi.R;

public class TermsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_terms);
    }
}
