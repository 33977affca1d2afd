package com.elrilin.mototaxi.activity;

import android.os.Bundle;

import com.elrilin.mototaxi.R;

/**
 * Explains the cash option; the base class's up arrow closes it.
 */
public class MoneyDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_details);
    }
}
