/*
 * Runs only the base class setup; no content view is set here.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;

public class SingleTermsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
