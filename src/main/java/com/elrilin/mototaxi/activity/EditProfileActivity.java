/*
 * Lets the signed-in user edit their profile: name, phone, email, password, state, city and photo,
 * with the fields prefilled from the session user. onCreate loads the list of states. Picking a
 * state fetches that state's cities, and each pick keeps stateId and cityId in step with what was
 * chosen. A gallery image goes through the helper's crop step and is then uploaded, and the
 * returned file name is kept in imgUpada. updateUser validates the form and sends the edits. It
 * then reloads the profile from the server into the session and opens MainActivity.
 */
package com.elrilin.mototaxi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.models.Auth;
import com.elrilin.mototaxi.models.City;
import com.elrilin.mototaxi.models.State;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.utils.Core;
import com.elrilin.mototaxi.utils.ImageInputHelper;
import com.elrilin.mototaxi.utils.MaskUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EditProfileActivity extends BaseActivity implements ImageInputHelper.ImageActionListener {

    /**
     * Holds this activity and is used as the context for the update request.
     */
    private Context mContext;

    @BindView(R.id.photo_edit_profile)
    CircleImageView photoProfile;

    @BindView(R.id.edit_name)
    EditText editName;

    @BindView(R.id.edit_phone)
    EditText editPhone;

    @BindView(R.id.edit_mail)
    EditText editMail;

    @BindView(R.id.edit_password)
    EditText editPassword;

    @BindView(R.id.update_button)
    Button btnUpdate;

    @BindView(R.id.complete_state)
    AutoCompleteTextView inputState;

    @BindView(R.id.complete_city)
    AutoCompleteTextView inputCity;

    /**
     * Id sent as estadoId on update. It starts as the session user's state id, so an untouched
     * profile still passes validForm, and it changes only when a state is picked from the
     * dropdown.
     */
    String stateId = "";
    /**
     * Id sent as cidadeId. It starts from the session, is cleared when a new state is picked, and
     * is set again only by a pick from the city dropdown.
     */
    String cityId = "";
    /**
     * Holds uf labels in the same order as stateData, so indexOf on a picked label is also its
     * index in stateData. With duplicate labels, indexOf returns the first match.
     */
    private List<String> states = new ArrayList<>();
    /**
     * Holds city names in the same order as cityData, for the same index lookup as states.
     */
    private List<String> cities = new ArrayList<>();
    private ArrayList<State> stateData;
    private ArrayList<City> cityData;
    private MaterialDialog loading;
    private ImageInputHelper imageInputHelper;
    /**
     * File name returned by the upload request. It stays empty until an upload succeeds and is
     * sent as fotoProfile on update in either case.
     */
    private String imgUpada = "";
    private TextWatcher phoneMask;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        mContext = this;
        // One loading dialog is shared by every request in this screen, and each success or error
        // path dismisses it.
        loading = Core.getLoading(this);
        stateId = sessionManager.getUsuario().getStateId();
        cityId = sessionManager.getUsuario().getCityId();
        imageInputHelper = new ImageInputHelper(this);
        imageInputHelper.setImageActionListener(this);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icn_fechar_branco);


        // The mask watcher is attached before the prefill below, so the prefilled number is also
        // passed through it.
        phoneMask = MaskUtil.insert("(0##) #####-####", editPhone);
        editPhone.addTextChangedListener(phoneMask);

        editName.setText(sessionManager.getUsuario().getNameComplete());
        editPhone.setText(getPhoneNumberNoZero());
        editMail.setText(sessionManager.getUsuario().getEmail());
        inputCity.setText(sessionManager.getUsuario().getNameCity());
        inputState.setText(sessionManager.getUsuario().getNameState());
        Glide.with(this).load(sessionManager.getUsuario().getPhotoProfile()).into(photoProfile);
        // Stays disabled until a state is picked and that state's cities have loaded.
        inputCity.setEnabled(false);

        loading.show();
        RequestService.getStates(EditProfileActivity.this, new RequestService.CallbackDefault() {

            @Override
            public void onSuccess(JsonObject result) {


                // Parses the "data" array into State objects. The TypeToken supplies the generic
                // list type, which Gson cannot get from a class literal.
                JsonArray jsonArray = result.getAsJsonArray("data");
                Gson googleJson = new Gson();
                Type listType = new TypeToken<ArrayList<State>>() {
                }.getType();
                stateData = googleJson.fromJson(jsonArray.toString(), listType);

                // Builds the dropdown labels from uf codes; index i here matches index i in
                // stateData.
                for (int i = 0; i < stateData.size(); i++) {
                    states.add(stateData.get(i).getUf());
                }


                Log.e("statesname", states.get(0));
                loading.dismiss();
                ArrayAdapter<String> adapter = new ArrayAdapter<>(EditProfileActivity.this, R.layout.dropdown_state_city, R.id.value_text, states);
                // Shows suggestions after one typed character.
                inputState.setThreshold(1);
                inputState.setAdapter(adapter);
                inputState.setTextColor(Color.BLACK);
                Point p = new Point();
                // Fills p with the display size in pixels, so the dropdown spans the full screen
                // width.
                getWindowManager().getDefaultDisplay().getSize(p);
                inputState.setDropDownWidth(p.x);
                inputState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Shown here and dismissed when the city request ends, whether it succeeds
                        // or fails.
                        loading.show();
                        String selection = (String) parent.getItemAtPosition(position);

                        // Maps the picked label back to its State through the shared index of
                        // states and stateData.
                        stateId = stateData.get(states.indexOf(selection)).getId();
                        // The city belonged to the previous state, so it must be picked again.
                        cityId = "";
                        inputCity.setText("");

                        // Asks for the cities of the state just picked, using the same id stored
                        // in stateId.
                        RequestService.getCitiesByState(EditProfileActivity.this, stateData.get(states.indexOf(selection)).getId(), new RequestService.CallbackDefault() {
                            @Override
                            public void onSuccess(JsonObject result) {

                                JsonArray jsonArray = result.getAsJsonArray("data");
                                Gson googleJson = new Gson();
                                Type listType = new TypeToken<ArrayList<City>>() {
                                }.getType();
                                // Each state pick replaces cityData with that state's cities.
                                cityData = googleJson.fromJson(jsonArray.toString(), listType);

                                // Names must line up with cityData indexes
                                cities.clear();
                                for (int i = 0; i < cityData.size(); i++) {
                                    cities.add(cityData.get(i).getName());
                                }

                                // Enabled only after a city list exists, so a city pick always has
                                // cityData to index into.
                                inputCity.setEnabled(true);
                                Log.e("statesname", states.get(0));
                                loading.dismiss();
                                // A new adapter is built for each state over the refilled cities
                                // list.
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(EditProfileActivity.this, R.layout.dropdown_state_city, R.id.value_text, cities);
                                inputCity.setThreshold(1);
                                inputCity.setAdapter(adapter);
                                inputCity.setTextColor(Color.BLACK);
                                Point p = new Point();
                                getWindowManager().getDefaultDisplay().getSize(p);
                                inputCity.setDropDownWidth(p.x);
                                inputCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String selection = (String) parent.getItemAtPosition(position);
                                        // cityId is set only by a dropdown pick. Typed text that
                                        // was never picked leaves it empty after a state change,
                                        // and validForm then rejects the form.
                                        cityId = cityData.get(cities.indexOf(selection)).getId();

                                    }
                                });

                            }

                            @Override
                            public void onError() {
                                // Only hides the dialog. stateId already holds the new state,
                                // while cityId stays empty.
                                loading.dismiss();
                            }
                        });
                    }

                });
            }

            @Override
            public void onError() {
                loading.dismiss();
            }
        });
    }

    /**
     * Drops the first character of the stored phone. For example, "011987654321" becomes
     * "11987654321".
     */
    private String getPhoneNumberNoZero() {

        return sessionManager.getUsuario().getPhone().substring(1);
    }

    @OnClick(R.id.update_button)
    public void updateUser() {

        // Nothing is sent unless validForm passes; validForm marks each bad field itself.
        if (validForm()) {
            loading.show();

            // Keys are the field names sent to the server. Phone, password and photo name are sent
            // as they are, masked or empty.
            JsonObject dados = new JsonObject();

            dados.addProperty("id", sessionManager.getUsuario().getId());
            dados.addProperty("nomeCompleto", editName.getText().toString());
            dados.addProperty("email", editMail.getText().toString());
            dados.addProperty("telefone", editPhone.getText().toString());
            dados.addProperty("estadoId", stateId);
            dados.addProperty("cidadeId", cityId);
            dados.addProperty("password", editPassword.getText().toString());
            dados.addProperty("fotoProfile", imgUpada);

            RequestService.updateUser(mContext, dados, new RequestService.CallbackDefault() {
                @Override
                public void onSuccess(JsonObject result) {
                    // After the update, the profile is fetched again instead of being built from
                    // the form. The session then holds the server's values, including the city and
                    // state names.
                    RequestService.getInfo(EditProfileActivity.this, new RequestService.CallbackDefault() {
                        @Override
                        public void onSuccess(JsonObject result) {
                            Auth auth = sessionManager.getUsuario();
                            JsonObject object = result.getAsJsonObject("data");
                            auth.setNameComplete(object.get("nomeCompleto").getAsString());
                            auth.setPhone(object.get("telefone").getAsString());
                            auth.setEmail(object.get("email").getAsString());
                            // City name, city id, state id and uf are all read from the nested
                            // "cidade" object of the response.
                            auth.setNameCity(object.getAsJsonObject("cidade").get("nome").getAsString());
                           auth.setCityId(object.getAsJsonObject("cidade").get("id").getAsString());
                            auth.setStateId(object.getAsJsonObject("cidade").get("estadoId").getAsString());
                            auth.setNameState(object.getAsJsonObject("cidade").get("uf").getAsString());
                            auth.setPhotoProfile(object.get("fotoProfile").getAsString());
                            auth.setId(object.get("id").getAsString());
                            // Saves the refreshed user as the session login.
                            sessionManager.createLoginSession(auth);
                            loading.dismiss();
                            Core.isUpdate = true;
                            // Finishing after starting MainActivity removes this form from the
                            // back stack.
                            Intent i = new Intent(EditProfileActivity.this, MainActivity.class);
                            startActivity(i);
                            finish();

                        }

                        @Override
                        public void onError() {

                            // Only the dialog is closed: no message is shown, and the form keeps
                            // its input.
                            loading.dismiss();

                        }
                    });
                }

                @Override
                public void onError() {

                    // The update failed, so nothing is refetched and the session is left
                    // unchanged.
                    loading.dismiss();
                }
            });

        }

    }

    @OnClick(R.id.edit_mask_btn)
    public void callPhoto() {

        // Each tap creates a fresh helper with this listener, replacing the one from onCreate.
        // onActivityResult forwards results to whichever helper is current.
        imageInputHelper = new ImageInputHelper(this);
        imageInputHelper.setImageActionListener(this);

        imageInputHelper.selectImageFromGallery();

    }




    /**
     * Shows the cropped image at once, then posts it as the multipart part "file" with type
     * image/png. On success the returned name goes to imgUpada; on failure the exception message
     * is shown in a dialog and imgUpada keeps its old value.
     */
    private void uploadImage(Uri uri) {

        // Built from the URI path, so the URI must point to a file on the file system.
        File arquivo = new File(uri.getPath());
        Glide.with(this)
                .load(uri)
                .thumbnail(1)
                .into(photoProfile);

        loading.show();

        Ion.with(this)
                .load("POST", "http://upload-server.example/api/v1/File/Upload")
                .progressHandler(new ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {

                        // Progress is only logged.
                        Log.i("UPLOAD", downloaded + " / " + total);
                    }
                })
                .setMultipartFile("file", "image/png", arquivo)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        // Dismissed first, so the dialog closes on both outcomes.
                        loading.dismiss();

                        if (e == null) {

                            // Expects a response shaped as {"data":{"fileName":...}}.
                            String fileName = result.get("data").getAsJsonObject().get("fileName").getAsString();

                            // Only stored here; it reaches the server when the update button is
                            // pressed.
                            imgUpada = fileName;
                        } else {
                            String errorMessage = e.getMessage();


                            new MaterialDialog.Builder(EditProfileActivity.this)
                                    .title(R.string.app_name)
                                    .content(errorMessage)
                                    .positiveText(R.string.ok)
                                    .show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the helper, which calls back into the listener methods below.
        imageInputHelper.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onImageSelectedFromGallery(Uri uri, File imageFile) {


        // Every gallery pick goes to the helper's crop step with these arguments; the cropped
        // result arrives in onImageCropped.
        imageInputHelper.requestCropImage(uri, 512, 512, 1, 1);

    }

    /**
     * Camera results are ignored; callPhoto only starts a gallery pick.
     */
    @Override
    public void onImageTakenFromCamera(Uri uri, File imageFile) {

    }

    @Override
    public void onImageCropped(Uri uri, File imageFile) {
        try {
            // The bitmap is not kept. If the URI cannot be read this throws IOException, and the
            // upload and preview are skipped.
            MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            uploadImage(uri);
            Log.e("uri", uri.toString());
            Glide.with(this)
                    .load(uri)
                    .thumbnail(1)
                    .into(photoProfile);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all errors show at once. An
     * empty state or city id also clears its text box, so leftover typed text does not look like a
     * selection.
     */
    private boolean validForm() {


        boolean valid = true;

        // The email must be non-empty and accepted by Core.isValidEmail.
        if (!Core.isValidEmail(editMail.getText().toString()) || editMail.getText().toString().isEmpty()) {
            editMail.setError(getString(R.string.error_signup_mail));
            valid = false;
        }

        if (editName.getText().toString().isEmpty()) {
            editName.setError(getString(R.string.error_signup_name));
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

    private String removeMaskPhone(String phone) {

        return phone.replace("(", "").replace(")", "").replace("-", "");

    }



}
