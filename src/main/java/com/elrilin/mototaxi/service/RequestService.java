/*
 * Wraps each API endpoint as a static method that builds a path and an optional JSON body and
 * hands them to send(). send() makes the request with Ion, adds the stored session's bearer token
 * when there is one, and parses the reply as a JSON object. Success means a reply with erro set to
 * false; anything else is a failure. Login reports failures to its caller through CallbackError.
 * Every other method uses CallbackDefault, for which send() itself shows an error dialog before
 * calling onError().
 */
package com.elrilin.mototaxi.service;

import android.content.Context;

import com.elrilin.mototaxi.TmoveApp;
import com.elrilin.mototaxi.models.Auth;
import com.elrilin.mototaxi.models.OrigemCorrida;
import com.elrilin.mototaxi.session.SessionManager;
import com.elrilin.mototaxi.utils.Core;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

/**
 * Calls to the Tmove API. Every answer is the envelope {erro, message, messageEx, data}; a call
 * succeeds when erro is false.
 */
public class RequestService {

    /**
     * Paths are appended directly, so each path starts without a slash.
     */
    private static final String URL = "http://api-server.example/api/v1/";

    /**
     * For callers that let send() show the failure dialog; onError() receives no details.
     */
    public interface CallbackDefault {
        void onSuccess(JsonObject result);

        void onError();
    }

    /**
     * For callers that handle failure themselves: onError gets the failed envelope, or null when
     * the request itself threw.
     */
    public interface CallbackError {
        void onSuccess(JsonObject result);

        void onError(JsonObject result);
    }

    /**
     * A null password or facebookId is added as JSON null rather than left out, since
     * JsonObject.addProperty stores a null String as JsonNull.
     */
    public static void login(Context context, String login, String password, String facebookId, CallbackError callback) {
        JsonObject dados = new JsonObject();
        dados.addProperty("login", login);
        dados.addProperty("password", password);
        dados.addProperty("facebookId", facebookId);
        send(context, "POST", "Account/Login", dados, callback, null);
    }

    public static void getInfo(Context context, CallbackDefault callback) {
        // Needs a stored session with an access token; without one the request goes out with no
        // Authorization header.
        send(context, "GET", "Account/Info", null, null, callback);
    }

    public static void signUp(Context context, JsonObject dados, CallbackDefault callback) {
        send(context, "POST", "Account/SignUp", dados, null, callback);
    }

    public static void resendCode(Context context, JsonObject dados, CallbackDefault callback) {
        send(context, "POST", "Account/ResendCode", dados, null, callback);
    }

    public static void validCode(Context context, JsonObject dados, CallbackDefault callback) {
        send(context, "POST", "Account/ValidCode", dados, null, callback);
    }

    public static void checkTelefone(Context context, JsonObject dados, CallbackDefault callback) {
        send(context, "POST", "Account/CheckTelefone", dados, null, callback);
    }

    public static void forgotPassword(Context context, String email, CallbackDefault callback) {
        JsonObject dados = new JsonObject();
        dados.addProperty("email", email);
        send(context, "POST", "Account/ForgotPassword", dados, null, callback);
    }

    public static void updateUser(Context context, JsonObject dados, CallbackDefault callback) {
        send(context, "POST", "Account/Update", dados, null, callback);
    }

    public static void getStates(Context context, CallbackDefault callback) {
        send(context, "GET", "State", null, null, callback);
    }

    public static void getCitiesByState(Context context, String stateId, CallbackDefault callback) {
        // stateId is placed in the path as given: "7" gives State/7/City.
        send(context, "GET", "State/" + stateId + "/City", null, null, callback);
    }

    public static void getProfileAddress(Context context, CallbackDefault callback) {
        send(context, "GET", "Profile/Address", null, null, callback);
    }

    public static void getListaCreditCard(Context context, CallbackDefault callback) {
        send(context, "GET", "CreditCard", null, null, callback);
    }

    public static void addCreditCard(Context context, JsonObject dados, CallbackDefault callback) {
        send(context, "POST", "CreditCard", dados, null, callback);
    }

    public static void removeCreditCard(Context context, JsonObject dados, CallbackDefault callback) {
        send(context, "POST", "CreditCard/Remove", dados, null, callback);
    }

    /**
     * Asks the franchise of the origin's city for the fare of each vehicle type over the distance
     * in km.
     */
    public static void postTaxaFranquia(Context context, OrigemCorrida origem, double distancia, CallbackDefault callback) {
        JsonObject dados = new JsonObject();
        // origem is added as Gson's JSON tree of its fields, nested under the key origem next to
        // the distance number.
        dados.add("origem", new Gson().toJsonTree(origem));
        dados.addProperty("distancia", distancia);
        send(context, "POST", "Race/Taxa", dados, null, callback);
    }

    public static void requestRace(Context context, JsonObject corrida, CallbackDefault callback) {
        send(context, "POST", "Race", corrida, null, callback);
    }

    public static void updateStatusRace(Context context, JsonObject dados, CallbackDefault callback) {
        send(context, "POST", "Race/Status", dados, null, callback);
    }

    public static void getCorridas(Context context, String profileId, int page, CallbackDefault callback) {
        // The query string is built by concatenation: profileId "abc" and page 2 give
        // Race/List?profileId=abc&page=2.
        send(context, "GET", "Race/List?profileId=" + profileId + "&page=" + page, null, null, callback);
    }

    public static void getCorridaById(Context context, String id, CallbackDefault callback) {
        send(context, "GET", "Race/" + id, null, null, callback);
    }

    public static void getCorrida(Context context, CallbackDefault callback) {
        // Uses the ride id held by TmoveApp; a null id yields the path Race/null.
        getCorridaById(context, TmoveApp.getCorridaId(), callback);
    }

    /**
     * Sends the request with the session's token and answers exactly one of the two callbacks. A
     * failed CallbackDefault call shows the server's message, or a connection message when no
     * envelope came back.
     */
    private static void send(final Context context, String method, String path, JsonObject body,
                             final CallbackError error, final CallbackDefault callback) {
        Builders.Any.B request = Ion.with(context).load(method, URL + path);
        // The session is read on every call, so a token saved after login is used by the next
        // request.
        Auth auth = new SessionManager(context).getUsuario();
        if (auth != null && auth.getAccessToken() != null) {
            request.setHeader("Authorization", "Bearer " + auth.getAccessToken());
        }
        // Without a body the request is sent as it is, which is the case for every GET in this
        // class.
        Builders.Any.F future = body == null ? request : request.setJsonObjectBody(body);
        future.asJsonObject().setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // Example: {"erro":false,...} counts as success, while
                // {"erro":true,"message":"x"}, a reply without erro, a null result or a thrown
                // exception do not.
                boolean ok = e == null && result != null && result.has("erro") && !result.get("erro").getAsBoolean();
                if (error != null) {
                    if (ok) {
                        error.onSuccess(result);
                    } else {
                        // A thrown exception gives null, so CallbackError callers must check for
                        // it; a refusal from the server gives the envelope.
                        error.onError(e == null ? result : null);
                    }
                } else if (ok) {
                    // Each public method passes exactly one of error and callback, so callback is
                    // non-null whenever error is null.
                    callback.onSuccess(result);
                } else {
                    // Falls back to the fixed connection text when no envelope arrived, or when
                    // its message is missing or JSON null.
                    boolean hasMessage = e == null && result != null && result.has("message") && !result.get("message").isJsonNull();
                    Core.getDialog(context, hasMessage ? result.get("message").getAsString() : "Falha na conexão").show();
                    callback.onError();
                }
            }
        });
    }
}
