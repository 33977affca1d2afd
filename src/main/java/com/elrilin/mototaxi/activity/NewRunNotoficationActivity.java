/*
 * Shows a new-run notice as a full-width, content-height window that a touch outside cannot close;
 * accepting opens ConfirmRunActivity and refusing finishes this screen.
 */
package com.elrilin.mototaxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.elrilin.mototaxi.R;

public class NewRunNotoficationActivity extends BaseActivityNoTitle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_new_run);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFinishOnTouchOutside(false);
    }

    /**
     * This screen is not finished, so it stays below ConfirmRunActivity on the back stack.
     */
    public void callAceitar(View view) {
        Intent intent = new Intent(this, ConfirmRunActivity.class);
        startActivity(intent);
    }

    public void callRecusar(View view) {
        finish();
    }
}
