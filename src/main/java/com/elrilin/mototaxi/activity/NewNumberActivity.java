/*
 * Lets the user enter a new cellphone number, asks the server whether it is free, and for a free
 * number stores it and returns RESULT_OK to the caller. A mask watcher attached in onCreate
 * formats the input. validateFone runs the check and handles its three outcomes: free, in use, or
 * a failed request.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.utils.Core;
import com.elrilin.mototaxi.utils.MaskUtil;
import com.elrilin.mototaxi.utils.SharedPreferenceHelper;

public class NewNumberActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cellphoneEditText)
    EditText cellphoneEditText;
    @BindView(R.id.ti_cellphone)
    TextInputLayout tiCellphone;
    @BindView(R.id.nextScreenButton)
    Button changeButton;

    /**
     * Last answer from the livre member of the checkTelefone reply; false until a check succeeds.
     */
    private boolean telefone_livre = false;
    private TextWatcher phoneMask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_new);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // The watcher from MaskUtil reformats the field against this pattern as the text changes;
        // it is kept in a field and added as a listener.
        phoneMask = MaskUtil.insert("(0##) #####-####", cellphoneEditText);
        cellphoneEditText.addTextChangedListener(phoneMask);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen with no result set, so the caller gets RESULT_CANCELED.
        finish();
        return super.onSupportNavigateUp();
    }

    @OnClick(R.id.nextScreenButton)
    public void onViewClicked() {
        this.validateFone();
    }

    private void validateFone() {
        final JsonObject dados = new JsonObject();
        final String value = Core.getValue(cellphoneEditText);
        // An empty value gets an inline error and no request is sent.
        if (value.isEmpty()) {
            tiCellphone.setError("Número inválido");
        } else {
            dados.addProperty("telefone", value);
            final MaterialDialog loading = Core.getLoading(this);
            loading.show();
            RequestService.checkTelefone(this, dados, new RequestService.CallbackDefault() {
                @Override
                public void onSuccess(JsonObject result) {
                    telefone_livre = result.getAsJsonObject("data").get("livre").getAsBoolean();
                    loading.dismiss();
                    if (telefone_livre) {
                        SharedPreferenceHelper.setString(NewNumberActivity.this, "USER_PHONE", value);
                        // The number was saved under "USER_PHONE" just before, so the caller can
                        // read it from there.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // A taken number leaves the screen open with the error on the input so
                        // another number can be typed.
                        tiCellphone.setError("Telefone em uso");
                    }
                }

                @Override
                public void onError() {
                    // On a failed request the dialog closes and focus returns to the field, with
                    // no error text set.
                    loading.dismiss();
                    cellphoneEditText.requestFocus();
                }
            });
        }
    }
}
