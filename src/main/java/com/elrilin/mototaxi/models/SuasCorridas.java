/*
 * Holds one ride record as Gson maps it from JSON keys such as cliente, motorista, origem and
 * valor, and exposes each field through a getter and setter pair. Most accessors pass values
 * through unchanged. getRequest scales the stored number by 1000, and getValor returns formatted
 * text rather than the stored Double. Implementing Serializable lets the object and its nested
 * models go through Java serialization, which also needs those nested types to be serializable.
 */
package com.elrilin.mototaxi.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

public class SuasCorridas implements Serializable {

    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds there, such as a map, list,
     * number or string, and callers must check and cast it. The same goes for creditCardId,
     * destino and trajeto.
     */
    @SerializedName("cartao")
    private Object mCartao;
    @SerializedName("cliente")
    private ClienteFirebase mCliente;
    @SerializedName("creditCardId")
    private Object mCreditCardId;
    @SerializedName("destino")
    private Object mDestino;
    /**
     * Boxed Long, so a key missing from the JSON leaves null rather than zero.
     */
    @SerializedName("end")
    private Long mEnd;
    @SerializedName("id")
    private String mId;
    @SerializedName("motorista")
    private MotoristaFirebase mMotorista;
    @SerializedName("origem")
    private OrigemFirebase mOrigem;
    @SerializedName("paymentName")
    private String mPaymentName;
    @SerializedName("request")
    private Long mRequest;
    @SerializedName("start")
    private Long mStart;
    @SerializedName("status")
    private Long mStatus;
    @SerializedName("statusName")
    private String mStatusName;
    @SerializedName("trajeto")
    private Object mTrajeto;
    @SerializedName("valor")
    private Double mValor;

    public Object getCartao() {
        return mCartao;
    }

    public void setCartao(Object cartao) {
        mCartao = cartao;
    }

    public ClienteFirebase getCliente() {
        return mCliente;
    }

    public void setCliente(ClienteFirebase cliente) {
        mCliente = cliente;
    }

    public Object getCreditCardId() {
        return mCreditCardId;
    }

    public void setCreditCardId(Object creditCardId) {
        mCreditCardId = creditCardId;
    }

    public Object getDestino() {
        return mDestino;
    }

    public void setDestino(Object destino) {
        mDestino = destino;
    }

    public Long getEnd() {
        return mEnd;
    }

    public void setEnd(Long end) {
        mEnd = end;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public MotoristaFirebase getMotorista() {
        return mMotorista;
    }

    public void setMotorista(MotoristaFirebase motorista) {
        mMotorista = motorista;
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

    // Stored in seconds, returned in milliseconds
    public Long getRequest() {
        // The value is unboxed before the multiply, so a null mRequest throws
        // NullPointerException; a stored 1500 is returned as 1500000.
        return mRequest * 1000L;
    }

    public void setRequest(Long request) {
        mRequest = request;
    }

    public Long getStart() {
        return mStart;
    }

    public void setStart(Long start) {
        mStart = start;
    }

    public Long getStatus() {
        return mStatus;
    }

    public void setStatus(Long status) {
        mStatus = status;
    }

    public String getStatusName() {
        return mStatusName;
    }

    public void setStatusName(String statusName) {
        mStatusName = statusName;
    }

    public Object getTrajeto() {
        return mTrajeto;
    }

    public void setTrajeto(Object trajeto) {
        mTrajeto = trajeto;
    }

    public String getValor() {
        Locale ptBr = new Locale("pt", "BR");

        // Formats with Brazilian currency rules, so 12.5 comes out as R$ 12,50 with a comma
        // decimal; a null mValor cannot be formatted and the call throws.
        return NumberFormat.getCurrencyInstance(ptBr).format(mValor);
    }

    public void setValor(Double valor) {
        mValor = valor;
    }

}
