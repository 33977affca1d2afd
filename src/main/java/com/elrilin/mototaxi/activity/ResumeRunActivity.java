/*
 * Shows the ride summary layout and, on concluding, a non-cancelable dialog with the finished-run
 * text; its single button only closes the dialog.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.elrilin.mototaxi.R;

public class ResumeRunActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumo_corrida);
    }

    public void callConcluir(View view) {
        String valor = "8,00";
        // The run value is wrapped in B tags together with the currency string and parsed by
        // Html.fromHtml, so with valor 8,00 the dialog shows the summary text, then the currency
        // and 8,00 in bold, then a period.
        String descricao = getString(R.string.resumo_corrida_finalizada) + " <B>" + getString(R.string.valor_corrida_moeda) + " " + valor + "</B>.";

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .cancelable(false)
                .customView(R.layout.dialog_resume_finish, true);
        final MaterialDialog dialog = builder.build();

        // Views are looked up in the dialog's custom view, which build has already inflated.
        TextView textViewResumoDescricao = (TextView) dialog.getCustomView().findViewById(R.id.textViewResumoDescricao);
        textViewResumoDescricao.setText(Html.fromHtml(descricao));

        Button buttonConcluir = (Button) dialog.getCustomView().findViewById(R.id.buttonResumoConcluir);
        buttonConcluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
