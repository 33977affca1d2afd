/*
 * Lets a newly registered user enter the SMS validation code. Each resume reads the stored user id
 * and phone and shows the phone in the instructions. The buttons resend the code, submit the typed
 * code, or open NewNumberActivity to change the phone; when that activity returns OK, the code is
 * resent to the new number. A successful validation clears IS_WAITING_VALIDATE and, once the user
 * confirms the server's message, finishes the host activity.
 */
package com.elrilin.mototaxi.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.activity.NewNumberActivity;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.utils.Core;
import com.elrilin.mototaxi.utils.SharedPreferenceHelper;

public class RegisterValidationCodeFragment extends Fragment{
    @BindView(R.id.texto_info)
    TextView textoInfo;
    @BindView(R.id.codeEditText)
    EditText codeEditText;
    @BindView(R.id.resendButton)
    Button resendButton;
    @BindView(R.id.nextScreenButton)
    Button nextScreenButton;
    @BindView(R.id.change_phone)
    Button changePhone;
    Unbinder unbinder;

    /**
     * Both are read from SharedPreferences and are null when not stored; Gson then writes JSON
     * null for them in the requests.
     */
    private String id;
    private String fone;
    private MaterialDialog loading;

    public RegisterValidationCodeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_validation_code, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a number changed in another screen appears when the user
        // returns.
        id = SharedPreferenceHelper.getString(getActivity(), "USER_ID", null);
        fone = SharedPreferenceHelper.getString(getActivity(), "USER_PHONE", null);
        // A null phone prints as "null" inside the message.
        textoInfo.setText(String.format("Um código de validação foi enviado por SMS para seu celular %s. Insira-o abaixo para completar seu registro", fone));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only assigned in onCreateView, so unbinding here relies on that having run.
        unbinder.unbind();
    }

    @OnClick(R.id.resendButton)
    public void onResendButtonClicked() {
        // Resend body: user id, phone under "telefone", and isUser true; an error shows nothing.
        JsonObject dados = new JsonObject();
        dados.addProperty("id", id);
        dados.addProperty("telefone", fone);
        dados.addProperty("isUser", true);

        RequestService.resendCode(getActivity(), dados, new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                Toast.makeText(getActivity(), "Código reenviado", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {

            }
        });
    }

    @OnClick(R.id.nextScreenButton)
    public void onNextScreenButtonClicked() {
        // Only an empty code is rejected here; any other value is left for the server to judge.
        String codigo = Core.getValue(codeEditText);
        if (codigo.isEmpty()){
            Core.getDialog(getActivity(), "Preencha o código").show();
        } else {
            JsonObject dados = new JsonObject();
            dados.addProperty("id", id);
            dados.addProperty("code", codigo);
            dados.addProperty("isUser", true);

            // The loading dialog is dismissed on both success and error. The activity is kept for
            // an answer that comes after the fragment has left it.
            final Activity activity = getActivity();
            loading = Core.getLoading(getActivity());
            loading.show();
            RequestService.validCode(getActivity(), dados, new RequestService.CallbackDefault() {
                @Override
                public void onSuccess(JsonObject result) {
                    loading.dismiss();
                    // The confirmation dialog shows the server's "message" text, so a success
                    // response must include it.
                    String message = result.get("message").getAsString();
                    // The flag is cleared before the dialog appears, so validation stays recorded
                    // even if the user never taps the button or has left the screen.
                    SharedPreferenceHelper.setBoolean(activity, "IS_WAITING_VALIDATE", false);
                    if (getActivity() == null) return;
                    Core.getDialogConfirm(getActivity(), message, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            getActivity().finish();
                        }
                    }).show();
                }

                @Override
                public void onError() {
                    loading.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.change_phone)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), NewNumberActivity.class);
        // The result comes back through onActivityResult, which does not look at the request code.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result rereads the stored phone and resends the code, so the new number gets an
        // SMS.
        if (resultCode == Activity.RESULT_OK) {
            fone = SharedPreferenceHelper.getString(getActivity(), "USER_PHONE", null);
            onResendButtonClicked();
        }
    }
}
