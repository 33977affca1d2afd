/*
 * Lets the user type the run value and confirm the charge in a dialog; accepting opens
 * ResumeRunActivity, while refusing returns to the input.
 */
package com.elrilin.mototaxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrilin.mototaxi.R;

public class ValueRunActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_value_run);
        this.initViews();
    }

    private void initViews() {

    }

    public void callCobrar(View view) {
        EditText editTextValorCorrida = (EditText) findViewById(R.id.editextValorCorrida);
        // The typed text goes into bold tags after the currency string: typing 12,50 gives the
        // currency and 12,50 in bold, and an empty field leaves only the currency in bold.
        String valor = "<B>" + getString(R.string.valor_corrida_moeda) + " " + editTextValorCorrida.getText().toString() + "</B>";
        // The charge sentence is built from two string resources with the bold value between them,
        // and it is later parsed by Html.fromHtml.
        String cobrarDescricao = getString(R.string.valor_corrida_cobraremos) + " " + valor + ". " + getString(R.string.valor_corrida_solicite);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .cancelable(false)
                .customView(R.layout.dialog_charge, true);
        // Not cancelable, so only the accept or refuse button closes the dialog.
        final MaterialDialog dialog = builder.build();

        TextView textViewCobrarDescricao = (TextView) dialog.getCustomView().findViewById(R.id.textViewCobrarDescricao);
        textViewCobrarDescricao.setText(Html.fromHtml(cobrarDescricao));

        Button buttonAceitar = (Button) dialog.getCustomView().findViewById(R.id.buttonCobrarAceitar);
        Button buttonRecusar = (Button) dialog.getCustomView().findViewById(R.id.buttonCobrarRecusar);

        buttonAceitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the summary screen starts, and this screen stays
                // on the back stack.
                dialog.dismiss();
                abrirResumo();
            }
        });

        buttonRecusar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void abrirResumo() {
        Intent intent = new Intent(this, ResumeRunActivity.class);
        startActivity(intent);
    }
}
