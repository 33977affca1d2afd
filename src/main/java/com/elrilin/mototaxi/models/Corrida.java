/*
 * Carries a ride: Gson maps its annotated fields to keys such as "origem", "destino", "valor" and
 * "franquiaId", and nests the origin, destination, profile and driver-profile objects.
 * finalDistance and pathRoute have no annotation but are neither static nor transient, so Gson
 * still writes them under their own field names. The class is Serializable, so every non-null
 * nested value must be Serializable as well for Java serialization to succeed.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

public class Corrida implements Serializable {
    /**
     * A primitive, so it reads 0.0 until set or parsed.
     */
    private double finalDistance;
    /**
     * A boxed Boolean, so it stays null when the JSON lacks the key.
     */
    @SerializedName("carretinha")
    private Boolean mCarretinha;
    @SerializedName("codigoPromocional")
    private String mCodigoPromocional;
    @SerializedName("creditCardId")
    private String mCreditCardId;
    @SerializedName("destino")
    private DestinoCorrida mDestino;
    @SerializedName("origem")
    private OrigemCorrida mOrigem;
    @SerializedName("profile")
    private Profile mProfile;
    @SerializedName("profileMotorista")
    private ProfileMotorista mProfileMotorista;
    @SerializedName("sexo")
    private String mSexo;
    /**
     * A boxed Double, so it is null until set or parsed. getValorFormatado passes it straight to
     * NumberFormat, which throws IllegalArgumentException on null.
     */
    @SerializedName("valor")
    private Double mValor;

    @SerializedName("typeMoto")
    private String mTypeMoto;
    @SerializedName("franquiaId")
    private String franquiaId;

    /**
     * Gson writes this under the key "pathRoute", because no SerializedName renames it.
     */
    private String pathRoute;

    public Boolean getCarretinha() {
        return mCarretinha;
    }

    public void setCarretinha(Boolean carretinha) {
        mCarretinha = carretinha;
    }

    public String getCodigoPromocional() {
        return mCodigoPromocional;
    }

    public void setCodigoPromocional(String codigoPromocional) {
        mCodigoPromocional = codigoPromocional;
    }

    public String getCreditCardId() {
        return mCreditCardId;
    }

    public void setCreditCardId(String creditCardId) {
        mCreditCardId = creditCardId;
    }

    public DestinoCorrida getDestino() {
        return mDestino;
    }

    public void setDestino(DestinoCorrida destino) {
        mDestino = destino;
    }

    public OrigemCorrida getOrigem() {
        return mOrigem;
    }

    public void setOrigem(OrigemCorrida origem) {
        mOrigem = origem;
    }

    public Profile getProfile() {
        return mProfile;
    }

    public void setProfile(Profile profile) {
        mProfile = profile;
    }

    public String getSexo() {
        return mSexo;
    }

    public void setSexo(String sexo) {
        mSexo = sexo;
    }

    public Double getValor() {
        return mValor;
    }

    /**
     * Builds a new pt-BR currency formatter on each call, so 15.0 gives R$ 15,00.
     */
    public String getValorFormatado() {
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(mValor);
    }

    public void setValor(Double valor) {
        mValor = valor;
    }

    public ProfileMotorista getProfileMotorista() {
        return mProfileMotorista;
    }

    public void setProfileMotorista(ProfileMotorista mProfileMotorista) {
        this.mProfileMotorista = mProfileMotorista;
    }

    /**
     * The type is kept here as a String, while Moto stores its tipoMoto as an int.
     */
    public String getmTypeMoto() {
        return mTypeMoto;
    }

    public void setmTypeMoto(String mTypeMoto) {
        this.mTypeMoto = mTypeMoto;
    }

    public String getFranquiaId() {
        return franquiaId;
    }

    public void setFranquiaId(String franquiaId) {
        this.franquiaId = franquiaId;
    }

    public void setPathRoute(String pathRoute) {
        this.pathRoute = pathRoute;
    }

    public String getPathRoute() {
        return pathRoute;
    }

    public void setFinalDistance(double finalDistance) {
        this.finalDistance = finalDistance;
    }

    public double getFinalDistance() {
        return finalDistance;
    }
}
