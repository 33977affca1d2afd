/*
 * Screen for entering a new credit card. Input masks format the expiry and number as the user
 * types. The save handler checks the name and expiry, builds a JSON payload with the session
 * user's profile id and sends it through RequestService.addCreditCard. A loading dialog stays up
 * until either callback runs. On success a bottom dialog confirms, and its Ok button closes the
 * screen.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.gson.JsonObject;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.models.Auth;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.session.SessionManager;
import com.elrilin.mototaxi.utils.Core;
import com.elrilin.mototaxi.utils.MaskUtil;

public class AddNewCardActivity extends BaseActivityNoTitle {

    @BindView(R.id.validate_card)
    EditText validateCard;
    @BindView(R.id.number_card)
    EditText numberCard;
    @BindView(R.id.cvv_number)
    EditText cvvNumber;
    @BindView(R.id.button_save_new_card)
    Button buttonSaveNewCard;

    @BindView(R.id.nome)
    EditText nome;

    /**
     * Watchers returned by MaskUtil.insert; each is registered on its field in onCreate.
     */
    TextWatcher maskDate;
    TextWatcher maskNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);

        // The "##/####" pattern shapes the expiry as MM/AAAA, which the save handler later splits
        // on "/".
        maskDate = MaskUtil.insert("##/####", validateCard);
        validateCard.addTextChangedListener(maskDate);
        maskNumber = MaskUtil.insert("#### #### #### ####", numberCard);
        numberCard.addTextChangedListener(maskNumber);
    }

    @OnClick(R.id.close_form_new_card)
    public void closeActivity() {
        finish();
    }

    @OnClick(R.id.button_save_new_card)
    public void onViewClicked() {

        // Created before validation but shown only once the request starts, so the early exits
        // never display it.
        final MaterialDialog loading = Core.getLoading(this);
        Auth usuario = new SessionManager(this).getUsuario();
        // An empty name stops the save before any expiry parsing or request.
        if (Core.getValue(this.nome).isEmpty()) {
            Core.getDialog(this, "Preencha o nome do cartão").show();
            return;
        }
        JsonObject dados = new JsonObject();
        // For example "12/2030" gives ["12", "2030"]; "12" alone gives one element and takes the
        // toast branch.
        String[] separated = validateCard.getText().toString().split("/");

        if (separated.length < 2) {
            Toast.makeText(this, "Preencha corretamente a data de validade MM/AAAA", Toast.LENGTH_SHORT).show();
        } else {

            // Month and year go out as text; they are not checked as numbers here.
            dados.addProperty("expMonth", separated[0]);
            dados.addProperty("expYear", separated[1]);
            dados.addProperty("profileId", usuario.getId());
            dados.addProperty("name", Core.getValue(this.nome));
            dados.addProperty("number", Core.getValue(this.numberCard));
            dados.addProperty("cvv", Core.getValue(this.cvvNumber));
            loading.show();
            RequestService.addCreditCard(this, dados, new RequestService.CallbackDefault() {
                @Override
                public void onSuccess(JsonObject result) {
                    // Both callbacks dismiss the loading dialog, so it closes whatever the
                    // request's outcome.
                    loading.dismiss();
                    new BottomDialog.Builder(AddNewCardActivity.this)
                            .setTitle("Tmove")
                            .setContent("Cartão cadastrado")
                            .setPositiveBackgroundColorResource(R.color.gray)
                            .setPositiveText("Ok")
                            .onPositive(new BottomDialog.ButtonCallback() {
                                @Override
                                public void onClick(@NonNull BottomDialog bottomDialog) {
                                    // The screen closes only after the user taps Ok.
                                    finish();
                                }
                            })
                            .show();
                }

                @Override
                public void onError() {
                    // On error only the dialog closes; the form keeps its values so the user can
                    // retry.
                    loading.dismiss();
                }
            });

        }
    }
}
