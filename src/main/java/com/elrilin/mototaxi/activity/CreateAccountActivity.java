package com.elrilin.mototaxi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jaychang.sa.SocialUser;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.models.City;
import com.elrilin.mototaxi.models.State;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.utils.Core;
import com.elrilin.mototaxi.utils.MaskUtil;
import com.elrilin.mototaxi.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-up form. A Facebook user from LogActivity (extra "socialUser") prefills name and email and
 * sends the Facebook id. After sign-up the phone is validated in ValidationActivity.
 */
public class CreateAccountActivity extends BaseActivityNoTitle {

    @BindView(R.id.editTextEmail)
    TextInputEditText emailValue;
    @BindView(R.id.editTextSenha)
    TextInputEditText passValue;
    @BindView(R.id.editTextConfirmarSenha)
    TextInputEditText confirmPassValue;
    @BindView(R.id.editTextNome)
    TextInputEditText nameValue;
    @BindView(R.id.editTextlogin)
    TextInputEditText loginValue;
    @BindView(R.id.back_button)
    ImageView backButton;
    @BindView(R.id.complete_city)
    AutoCompleteTextView inputCity;
    @BindView(R.id.complete_state)
    AutoCompleteTextView inputState;
    EditText phoneValue;

    /**
     * An empty id means "not selected". Names are mapped back to ids by their index in the lists.
     */
    private String stateId = "";
    private String cityId = "";
    private List<String> states = new ArrayList<>();
    private List<String> cities = new ArrayList<>();
    private ArrayList<State> stateData;
    private ArrayList<City> cityData;
    private SocialUser socialUser;
    private MaterialDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);
        phoneValue = (EditText) findViewById(R.id.editTextTelefone);
        phoneValue.addTextChangedListener(MaskUtil.insert("(0##) #####-####", phoneValue));
        loading = Core.getLoading(this);

        if (getIntent().getExtras() != null) {
            socialUser = (SocialUser) getIntent().getExtras().get("socialUser");
        }
        if (socialUser != null) {
            nameValue.setText(socialUser.fullName);
            emailValue.setText(socialUser.email);
        }

        inputCity.setEnabled(false);
        loading.show();
        RequestService.getStates(this, new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                loading.dismiss();
                stateData = new Gson().fromJson(result.getAsJsonArray("data"), new TypeToken<ArrayList<State>>() {
                }.getType());
                for (State state : stateData) {
                    states.add(state.getUf());
                }
                setDropdown(inputState, states);
                inputState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        stateId = stateData.get(states.indexOf((String) parent.getItemAtPosition(position))).getId();
                        cityId = "";
                        inputCity.setText("");
                        loadCities();
                    }
                });
            }

            @Override
            public void onError() {
                loading.dismiss();
            }
        });
    }

    private void loadCities() {
        loading.show();
        RequestService.getCitiesByState(this, stateId, new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                loading.dismiss();
                cityData = new Gson().fromJson(result.getAsJsonArray("data"), new TypeToken<ArrayList<City>>() {
                }.getType());
                cities.clear();
                for (City city : cityData) {
                    cities.add(city.getName());
                }
                inputCity.setEnabled(true);
                setDropdown(inputCity, cities);
                inputCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        cityId = cityData.get(cities.indexOf((String) parent.getItemAtPosition(position))).getId();
                    }
                });
            }

            @Override
            public void onError() {
                loading.dismiss();
            }
        });
    }

    private void setDropdown(AutoCompleteTextView view, List<String> values) {
        view.setThreshold(1);
        view.setAdapter(new ArrayAdapter<>(this, R.layout.dropdown_state_city, R.id.value_text, values));
        view.setTextColor(Color.BLACK);
        Point p = new Point();
        getWindowManager().getDefaultDisplay().getSize(p);
        view.setDropDownWidth(p.x);
    }

    @OnClick(R.id.back_button)
    public void backActivity() {
        finish();
    }

    /**
     * Bound by android:onClick on the sign-up button.
     */
    public void signUp(View view) {
        if (!validForm()) return;
        final String telefone = Core.getValue(phoneValue);
        JsonObject dados = new JsonObject();
        dados.addProperty("nomeCompleto", Core.getValue(nameValue));
        dados.addProperty("login", Core.getValue(loginValue));
        dados.addProperty("email", Core.getValue(emailValue));
        dados.addProperty("senha", passValue.getText().toString());
        dados.addProperty("telefone", telefone);
        dados.addProperty("cidadeId", cityId);
        if (socialUser != null) {
            dados.addProperty("facebookId", socialUser.userId);
        }
        loading.show();
        RequestService.signUp(this, dados, new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                loading.dismiss();
                SharedPreferenceHelper.setString(CreateAccountActivity.this, "USER_ID", result.getAsJsonObject("data").get("id").getAsString());
                SharedPreferenceHelper.setString(CreateAccountActivity.this, "USER_PHONE", telefone);
                SharedPreferenceHelper.setBoolean(CreateAccountActivity.this, "IS_WAITING_VALIDATE", true);
                startActivity(new Intent(CreateAccountActivity.this, ValidationActivity.class));
                finish();
            }

            @Override
            public void onError() {
                loading.dismiss();
            }
        });
    }

    /**
     * Checks every field so all errors show together.
     */
    private boolean validForm() {
        boolean valid = true;
        if (Core.getValue(nameValue).isEmpty()) {
            nameValue.setError(getString(R.string.error_signup_name));
            valid = false;
        }
        if (Core.getValue(loginValue).isEmpty()) {
            loginValue.setError(getString(R.string.error_campo_obrigatorio));
            valid = false;
        }
        if (!Core.isValidEmail(Core.getValue(emailValue))) {
            emailValue.setError(getString(R.string.error_signup_mail));
            valid = false;
        }
        if (Core.getValue(phoneValue).isEmpty()) {
            phoneValue.setError(getString(R.string.error_campo_obrigatorio));
            valid = false;
        }
        if (passValue.getText().toString().isEmpty()) {
            passValue.setError(getString(R.string.error_campo_obrigatorio));
            valid = false;
        } else if (!passValue.getText().toString().equals(confirmPassValue.getText().toString())) {
            confirmPassValue.setError(getString(R.string.error_senhas_diferentes));
            valid = false;
        }
        if (stateId.equals("")) {
            inputState.setError(getString(R.string.error_state_not_selected));
            inputState.setText("");
            valid = false;
        }
        if (cityId.equals("")) {
            inputCity.setError(getString(R.string.error_city_not_selected));
            inputCity.setText("");
            valid = false;
        }
        return valid;
    }
}
