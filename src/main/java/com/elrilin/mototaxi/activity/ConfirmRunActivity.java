package com.elrilin.mototaxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrilin.mototaxi.R;

/**
 * Confirms the accepted run, then follows it in ProgressRunActivity.
 */
public class ConfirmRunActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_run);
    }

    public void callConfirmar(View view) {
        startActivity(new Intent(this, ProgressRunActivity.class));
        finish();
    }
}
