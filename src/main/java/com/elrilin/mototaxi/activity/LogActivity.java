/*
 * Signs a user in either with the login and password typed into the form or with a Facebook
 * account, and both paths meet in loginFinal, which calls RequestService.login. On success the
 * reply's tokens go into the session, the profile is fetched with getInfo and stored again, and
 * MainActivity is opened. On failure the reply's data member picks the next step: phone
 * validation, account creation with the Facebook user, or a message dialog. One loading dialog
 * made in onCreate is shared by all of these requests.
 */
package com.elrilin.mototaxi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.jaychang.sa.AuthCallback;
import com.jaychang.sa.SocialUser;
import com.jaychang.sa.facebook.SimpleAuth;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.models.Auth;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.session.SessionManager;
import com.elrilin.mototaxi.utils.Core;
import com.elrilin.mototaxi.utils.SharedPreferenceHelper;

import java.util.Arrays;
import java.util.List;

public class LogActivity extends BaseActivityNoTitle {

    @BindView(R.id.editTextLogin)
    TextInputEditText valueLogin;
    @BindView(R.id.editTextPassword)
    TextInputEditText valuePassword;
    @BindView(R.id.btn_facebook)
    Button faceButton;
    @BindView(R.id.input_layout_login)
    TextInputLayout inputLayoutEmail;
    @BindView(R.id.input_layout_password)
    TextInputLayout inputLayoutPassword;
    @BindView(R.id.login_button)
    Button loginButton;

    /**
     * Loading dialog built once in onCreate; it is shown before each login request and dismissed
     * from the callbacks.
     */
    private MaterialDialog dialog;
    /**
     * Holds this activity as a Context; set in onCreate and passed to RequestService.login and
     * signUp.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        dialog = Core.getLoading(this);
        mContext=this;
    }

    @OnClick(R.id.login_button)
    public void onViewClicked() {
        // Nothing is sent when either field is empty; validForm has already put the error text on
        // the layouts.
        if (validForm()) {
            dialog.show();
            String username = valueLogin.getText().toString();
            String password = valuePassword.getText().toString();
            // A null social user marks the password path, so loginFinal sends no Facebook id, and
            // a failed login shows the server's message instead of opening account creation.
            SocialUser socialUser =null;
            this.loginFinal(username, password, socialUser);
        }
    }

    /**
     * Sends the login request with either the typed credentials (socialUser null) or the Facebook
     * user id (username and password null).
     */
    private void loginFinal(String username, String password, final SocialUser socialUser) {
        String facebookid=null;
        if(socialUser!=null){
            facebookid=socialUser.userId;
        }
        RequestService.login(mContext, username, password,facebookid, new RequestService.CallbackError() {

            @Override
            public void onSuccess(JsonObject result) {
                JsonObject object = result.getAsJsonObject("data");
                final Auth auth = new Auth();
                auth.setAccessToken(object.get("access_token").getAsString());
                auth.setRefreshToken(object.get("refresh_token").getAsString());
                // The tokens are saved before getInfo is called, and the same Auth object is saved
                // again once the profile fields are filled in, so a failed getInfo leaves a
                // session holding only the tokens.
                sessionManager.createLoginSession(auth);
                RequestService.getInfo(LogActivity.this, new RequestService.CallbackDefault(){

                    @Override
                    public void onSuccess(JsonObject result) {
                        // Each member read here must be present and non-null; a missing one makes
                        // get return null and the next call throw inside this callback.
                        JsonObject object = result.getAsJsonObject("data");
                        auth.setNameComplete(object.get("nomeCompleto").getAsString());
                        auth.setPhone(object.get("telefone").getAsString());
                        auth.setEmail(object.get("email").getAsString());
                        auth.setNameCity(object.getAsJsonObject("cidade").get("nome").getAsString());
                        auth.setCityId(object.getAsJsonObject("cidade").get("id").getAsString());
                        auth.setStateId(object.getAsJsonObject("cidade").get("estadoId").getAsString());
                        auth.setNameState(object.getAsJsonObject("cidade").get("uf").getAsString());
                        auth.setPhotoProfile(object.get("fotoProfile").getAsString());
                        auth.setId(object.get("id").getAsString());
                        // A fresh SessionManager for this activity stores the completed Auth after
                        // the earlier token-only save.
                        SessionManager sessionManager = new SessionManager(LogActivity.this);
                        sessionManager.createLoginSession(auth);
                        dialog.dismiss();
                        Intent i = new Intent(LogActivity.this, MainActivity.class);
                        startActivity(i);
                    }

                    @Override
                    public void onError() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(JsonObject result) {
                dialog.dismiss();
                try {
                    // A non-null data member on a failed login carries the account id and phone,
                    // and leads to the phone validation flow. If data is missing entirely, get
                    // returns null and this call throws, which the catch turns into the generic
                    // error dialog.
                    if (!result.get("data").isJsonNull()) {
                        JsonObject data = result.get("data").getAsJsonObject();

                        String id = data.get("id").getAsString();
                        String telefone = data.get("telefone").getAsString();

                        JsonObject dados = new JsonObject();
                        dados.addProperty("id", id);
                        dados.addProperty("telefone", telefone);
                        // The id and phone are sent with isUser true to request a new code; the
                        // reply does not change this screen.
                        dados.addProperty("isUser", true);

                        RequestService.resendCode(LogActivity.this, dados, new RequestService.CallbackDefault() {
                            @Override
                            public void onSuccess(JsonObject result) {
                            }

                            @Override
                            public void onError() {
                            }
                        });

                        // Stored under USER_ID and USER_PHONE before ValidationActivity can be
                        // opened from the dialog.
                        SharedPreferenceHelper.setString(LogActivity.this, "USER_ID", id);
                        SharedPreferenceHelper.setString(LogActivity.this, "USER_PHONE", telefone);

                        Core.getDialogConfirm(LogActivity.this, "Valide o seu celular", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(LogActivity.this, ValidationActivity.class);
                                startActivity(intent);
                            }
                        }).show();

                    } else {
                        // With data null the outcome depends on the path: a password login shows
                        // the server's message, while a failed Facebook login opens
                        // CreateAccountActivity with the social user as an extra.
                        if(socialUser==null) {
                            Core.getDialog(LogActivity.this, result.get("message").getAsString()).show();
                        } else {
                            Intent intent = new Intent(LogActivity.this, CreateAccountActivity.class);
                            intent.putExtra("socialUser", socialUser);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the error reply, such as a missing id, telefone
                    // or message member, ends here with a generic dialog.
                    Core.getDialog(LogActivity.this, "Erro desconhecido").show();
                }
            }
        });
    }

    @OnClick(R.id.btn_facebook)
    public void onFaceClicked() {
        // Asks Facebook for the public profile and email permissions; only a successful sign-in
        // continues to tryFacebookLogin.
        List<String> scopes = Arrays.asList("public_profile", "email");
        SimpleAuth.connectFacebook(scopes, new AuthCallback() {
            @Override
            public void onSuccess(SocialUser socialUser) {
                tryFacebookLogin(socialUser);
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onCancel() {
            }

        });
    }

    private void tryFacebookLogin(SocialUser socialUser) {
        dialog.show();
        this.loginFinal(null, null, socialUser);
    }

    /**
     * Registers a new account from the Facebook name, id and email; on success it opens
     * CodeValidateActivity and finishes this activity, so back does not return to login.
     */
    private void signFacebook(SocialUser socialUser) {
        final JsonObject dados = new JsonObject();
        dados.addProperty("Nome", socialUser.fullName);
        dados.addProperty("FacebookId", socialUser.userId);
        dados.addProperty("Email", socialUser.email);
        RequestService.signUp(mContext, dados, new RequestService.CallbackDefault() {

            @Override
            public void onSuccess(JsonObject result) {
                Intent intent = new Intent(LogActivity.this, CodeValidateActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError() {
            }
        });
    }

    public void callForgotPassword(View view) {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    public void callFacebook(View view) {
    }

    /**
     * The IS_WAITING_VALIDATE flag, false when never stored, sends the user to ValidationActivity
     * instead of account creation.
     */
    public void callCreateAccount(View view) {
        boolean IS_WAITING_VALIDATE = SharedPreferenceHelper.getBoolean(this, "IS_WAITING_VALIDATE", false);
        Intent intent = IS_WAITING_VALIDATE ? new Intent(this, ValidationActivity.class) : new Intent(this, CreateAccountActivity.class);
        startActivity(intent);
    }

    /**
     * Checks both fields without stopping at the first, so an empty login and an empty password
     * each get their error at once; returns true only when neither is empty.
     */
    private boolean validForm() {
        boolean is_valid = true;
        if (valueLogin.getText().toString().isEmpty()) {
            is_valid = false;
            inputLayoutEmail.setError(getString(R.string.required_email));
        }
        if (valuePassword.getText().toString().isEmpty()) {
            is_valid = false;
            inputLayoutPassword.setError(getString(R.string.required_password));
        }
        return is_valid;
    }

}
