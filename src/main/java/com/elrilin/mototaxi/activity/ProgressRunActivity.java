/*
 * Drives a run in progress: the arrive-at-client button asks for confirmation in a dialog, and
 * only a yes swaps it for the finish button, which opens ValueRunActivity.
 */
package com.elrilin.mototaxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrilin.mototaxi.R;

public class ProgressRunActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_run);
        this.initViews();
    }

    private void initViews() {

    }

    /**
     * The tapped view is final so the yes listener can hide that same button; back or a touch
     * outside cannot cancel the dialog, so one of its two buttons must close it.
     */
    public void callChegueiAoCliente(final View view) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .cancelable(false)
                .customView(R.layout.dialog_arrive_client, true);
        final MaterialDialog dialog = builder.build();

        Button buttonSim = (Button) dialog.getCustomView().findViewById(R.id.buttonChegueiSim);
        Button buttonNao = (Button) dialog.getCustomView().findViewById(R.id.buttonChegueiNao);

        buttonSim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
                // Looked up in the activity layout, not in the dialog's custom view.
                Button finalizar = (Button) findViewById(R.id.buttonCorridaFinalizar);
                finalizar.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });

        buttonNao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void callFinalizarCorrida(View view) {
        Intent intent = new Intent(this, ValueRunActivity.class);
        startActivity(intent);
    }
}
