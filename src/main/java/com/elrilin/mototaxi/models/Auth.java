/*
 * Gson maps the server's JSON keys onto these private fields through @SerializedName.
 * SessionManager writes the whole object back as JSON with the same keys, so a stored session
 * reads back with every field it had. Fields start null and stay null when their key is absent.
 * The setters let callers change fields before the object is saved again.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

/**
 * Logged-in user as SessionManager keeps it: the tokens from login and the profile from getInfo.
 */
public class Auth {

    /**
     * RequestService.send sends this as "Bearer <token>" on every request while a session holds
     * it; a null value means no Authorization header is sent.
     */
    @SerializedName("access_token")
    private String mAccessToken;
    /**
     * Has a setter but no getter, so it is only carried along when the session is saved.
     */
    @SerializedName("refresh_token")
    private String mRefreshToken;
    @SerializedName("id")
    private String mId;
    @SerializedName("nomeCompleto")
    private String mNameComplete;
    @SerializedName("telefone")
    private String mPhone;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("fotoProfile")
    private String mPhotoProfile;
    /**
     * City and state ids are strings, as in the JSON; cidade and uf carry their display names.
     */
    @SerializedName("cidadeId")
    private String mCityId;
    @SerializedName("cidade")
    private String mNameCity;
    @SerializedName("estadoId")
    private String mStateId;
    @SerializedName("uf")
    private String mNameState;

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getNameComplete() {
        return mNameComplete;
    }

    public void setNameComplete(String nameComplete) {
        mNameComplete = nameComplete;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getPhotoProfile() {
        return mPhotoProfile;
    }

    public void setPhotoProfile(String photoProfile) {
        mPhotoProfile = photoProfile;
    }

    public String getCityId() {
        return mCityId;
    }

    public void setCityId(String cityId) {
        mCityId = cityId;
    }

    public String getNameCity() {
        return mNameCity;
    }

    public void setNameCity(String nameCity) {
        mNameCity = nameCity;
    }

    public String getStateId() {
        return mStateId;
    }

    public void setStateId(String stateId) {
        mStateId = stateId;
    }

    public String getNameState() {
        return mNameState;
    }

    public void setNameState(String nameState) {
        mNameState = nameState;
    }
}
