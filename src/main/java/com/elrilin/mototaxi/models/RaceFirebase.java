/*
 * Holds one race snapshot: client, driver, origin, destination, payment name, request value, a
 * numeric status with its name, and a price, all mapped from JSON by Gson. Two accessors derive
 * their results instead of returning fields. getStatusEnum turns the stored int into a
 * Core.StatusRaceEnum by position, and getValor returns the price as pt-BR currency text, so no
 * getter returns the raw double.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;
import com.elrilin.mototaxi.utils.Core;

import java.text.NumberFormat;
import java.util.Locale;

public class RaceFirebase {
    @SerializedName("cliente")
    private ClienteFirebase mCliente;
    @SerializedName("destino")
    private DestinoFirebase mDestino;
    @SerializedName("motorista")
    private MotoristaFirebase mMotorista;
    @SerializedName("origem")
    private OrigemFirebase mOrigem;
    @SerializedName("paymentName")
    private String mPaymentName;
    /**
     * A boxed Long, so it is null when "request" is absent.
     */
    @SerializedName("request")
    private Long mRequest;
    /**
     * A primitive int, so it is 0 when absent, which getStatusEnum maps to the first enum
     * constant.
     */
    @SerializedName("status")
    private int mStatus;
    @SerializedName("statusName")
    private String mStatusName;
    @SerializedName("valor")
    private double mValor;

    public ClienteFirebase getCliente() {
        return mCliente;
    }

    public void setCliente(ClienteFirebase cliente) {
        mCliente = cliente;
    }

    public DestinoFirebase getDestino() {
        return mDestino;
    }

    public void setDestino(DestinoFirebase destino) {
        mDestino = destino;
    }

    public OrigemFirebase getOrigem() {
        return mOrigem;
    }

    public void setOrigem(OrigemFirebase origem) {
        mOrigem = origem;
    }

    public String getPaymentName() {
        return mPaymentName;
    }

    public void setPaymentName(String paymentName) {
        mPaymentName = paymentName;
    }

    public Long getRequest() {
        return mRequest;
    }

    public void setRequest(Long request) {
        mRequest = request;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Uses mStatus as an index into values(), so the result depends on the enum's declaration
     * order. For example, status 2 gives the third constant, and a negative or too-large status
     * throws ArrayIndexOutOfBoundsException.
     */
    public Core.StatusRaceEnum getStatusEnum() {
        return Core.StatusRaceEnum.values()[mStatus];
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getStatusName() {
        return mStatusName;
    }

    public void setStatusName(String statusName) {
        mStatusName = statusName;
    }

    /**
     * Returns text, not a number: 8.5 becomes R$ 8,50. Because mValor is a primitive, a missing
     * "valor" formats as R$ 0,00.
     */
    public String getValor() {
        return NumberFormat.getCurrencyInstance(new Locale("pt", "BR")).format(mValor);
    }

    public void setValor(double valor) {
        mValor = valor;
    }

    public MotoristaFirebase getMotorista() {
        return mMotorista;
    }

    public void setMotorista(MotoristaFirebase motorista) {
        mMotorista = motorista;
    }
}
