/*
 * Sends a password-reset request for the typed email once it passes validation. A loading dialog
 * shows while the request runs. On success the server's "message" text appears in a dialog; on
 * error only the loading dialog is closed.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;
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

public class ForgotPasswordActivity extends BaseActivity {

    @BindView(R.id.send_forgot_button)
    Button btnForgot;

    @BindView(R.id.input_forgot_mail)
    EditText inputMail;

    MaterialDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);

        loading = Core.getLoading(this);
    }


    @OnClick(R.id.send_forgot_button)
    public void sendMail(){

        // No request is made unless the email passes; validForm shows the field error itself.
        if (validForm()){
            loading.show();
            RequestService.forgotPassword(ForgotPasswordActivity.this,inputMail.getText().toString(), new RequestService.CallbackDefault() {
                @Override
                public void onSuccess(JsonObject result) {
                    loading.dismiss();
                    // Reads the "message" string from the response and shows it in a dialog.
                    Core.getDialog(ForgotPasswordActivity.this,result.get("message").getAsString()).show();

                }

                @Override
                public void onError() {
                    loading.dismiss();
                }
            });

        }



    }

    private boolean validForm() {


        boolean valid = true;

        // The email must be non-empty and accepted by Core.isValidEmail; otherwise the field shows
        // the signup email error.
        if (Core.isValidEmail(inputMail.getText().toString()) && !inputMail.getText().toString().isEmpty()) {
            valid = true;
        } else {
            inputMail.setError(getString(R.string.error_signup_mail));
            valid = false;
        }



        return valid;
    }
}
