/*
 * A screen that only shows the code validation layout and binds its annotated views, with no
 * further behaviour.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.elrilin.mototaxi.R;

public class CodeValidateActivity extends BaseActivityNoTitle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_validation);
        ButterKnife.bind(this);
    }
}
