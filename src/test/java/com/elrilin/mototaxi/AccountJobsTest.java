/*
 * Robolectric tests that drive the account screens from end to end: splash routing, password and
 * Facebook login, sign-up, phone validation, changing the number, password recovery and input
 * masks. Helpers fill and click views by id or text, poll with waitFor, and read the latest
 * dialog's text and the next started activity. Texted codes are read back with Backend.lastSms,
 * and results are checked through SessionManager and stored preferences.
 */
package com.elrilin.mototaxi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.elrilin.mototaxi.activity.CreateAccountActivity;
import com.elrilin.mototaxi.activity.ForgotPasswordActivity;
import com.elrilin.mototaxi.activity.LogActivity;
import com.elrilin.mototaxi.activity.MainActivity;
import com.elrilin.mototaxi.activity.NewNumberActivity;
import com.elrilin.mototaxi.activity.SplashActivity;
import com.elrilin.mototaxi.activity.ValidationActivity;
import com.elrilin.mototaxi.backend.Backend;
import com.elrilin.mototaxi.models.Auth;
import com.elrilin.mototaxi.session.SessionManager;
import com.elrilin.mototaxi.utils.MaskUtil;
import com.elrilin.mototaxi.utils.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestBase {

    /**
     * This is the Robolectric application, used for permissions, preferences and the session.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the splash screen through its permission prompt and returns the short class name of the
     * screen it starts next.
     */
    private String start() {
        Activity s = open(SplashActivity.class);
        shadowOf(s).getNextStartedActivity(); // the permission prompt, interrupted once
        // Answers first with empty arrays, as an interrupted prompt gives, and only then grants
        // and answers properly.
        s.onRequestPermissionsResult(200, new String[0], new int[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        s.onRequestPermissionsResult(200, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Moves the main looper clock 1.5 s ahead so that posts delayed up to then run before the
        // next activity is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(s).getNextStartedActivity().getComponent().getShortClassName();
    }

    private Auth session() {
        return new SessionManager(app).getUsuario();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * findViewsWithText matches case-insensitively on containment, and get(0) throws if no view
     * matches.
     */
    private static View byText(Activity a, String text) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    /**
     * A TextInputLayout holds its error on the layout itself, while a plain field holds it on the
     * TextView.
     */
    private static CharSequence error(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextInputLayout ? ((TextInputLayout) v).getError() : ((TextView) v).getError();
    }

    /** Waits for a shown dialog other than the loading one and returns its text. */
    private static String awaitDialog() {
        // The loading dialog also counts as the latest dialog, so it is skipped by its text.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && !"Carregando...".equals(dialogText()));
        return dialogText();
    }

    private static void ok() {
        click(((MaterialDialog) latestDialog()).getActionButton(DialogAction.POSITIVE));
    }

    /**
     * Polls until from has started something, because these flows answer asynchronously.
     */
    private static <T extends Activity> T awaitNext(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return expectNext(from, cls);
    }

    /**
     * Waits until the field is enabled and has an adapter, since the city stays disabled until a
     * state is picked. It then waits until the filter leaves exactly one suggestion starting with
     * text, and clicks that suggestion.
     */
    private static void pick(Activity a, int id, String text) {
        AutoCompleteTextView v = a.findViewById(id);
        waitFor(() -> v.isEnabled() && v.getAdapter() != null);
        v.requestFocus();
        v.setText(text);
        waitFor(() -> v.getAdapter().getCount() == 1 && v.getAdapter().getItem(0).toString().startsWith(text));
        v.showDropDown();
        // mPopup is AutoCompleteTextView's private popup, and reflection reaches its list so that
        // the row can be clicked.
        ListView lv = ((ListPopupWindow) ReflectionHelpers.getField(v, "mPopup")).getListView();
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        // Runs the posted selection callbacks before the next step.
        shadowOf(getMainLooper()).idle();
    }

    /** Fills the rest of the sign-up form and sends it. */
    private static void submit(CreateAccountActivity c, String login, String phone) {
        type(c, R.id.editTextlogin, login);
        type(c, R.id.editTextTelefone, phone);
        type(c, R.id.editTextSenha, "segredo1");
        type(c, R.id.editTextConfirmarSenha, "segredo1");
        pick(c, R.id.complete_state, "S");
        pick(c, R.id.complete_city, "Cam");
        click(c, R.id.signup_button);
    }

    private static ValidationActivity signUp(CreateAccountActivity c, String login, String phone) {
        submit(c, login, phone);
        return awaitNext(c, ValidationActivity.class);
    }

    /** Types the code texted to the phone and confirms it; returns the dialog's text. */
    private static String validate(ValidationActivity v, String phone) {
        // The code is read from Backend.lastSms for the number passed in.
        type(v, R.id.codeEditText, Backend.lastSms(phone));
        click(v, R.id.nextScreenButton);
        String text = awaitDialog();
        ok();
        // Confirming the result dialog finishes the validation screen.
        assertTrue(v.isFinishing());
        return text;
    }

    /** Logs the unvalidated account in and accepts the prompt; returns the ValidationActivity. */
    private static ValidationActivity validationFor(LogActivity log) {
        // These are the credentials of an account whose phone is not validated, so login stops at
        // the validation prompt.
        type(log, R.id.editTextLogin, "novo");
        type(log, R.id.editTextPassword, "tmove123");
        click(log, R.id.login_button);
        assertEquals("Valide o seu celular", awaitDialog());
        ok();
        return expectNext(log, ValidationActivity.class);
    }

    @Test
    public void freshInstallOpensLogin() {
        assertEquals(".activity.LogActivity", start());
    }

    /**
     * The first splash run drops the session stored by loginAsRider. A session stored after that
     * run is kept, and the splash goes to MainActivity.
     */
    @Test
    public void versionKeyClearsStoredSessionOnce() {
        loginAsRider();
        assertEquals(".activity.LogActivity", start());
        assertNull(session());
        loginAsRider();
        assertEquals(".activity.MainActivity", start());
    }

    @Test
    public void passwordLogin() {
        LogActivity log = open(LogActivity.class);
        // Submitting an empty form puts both required errors on their layouts.
        click(log, R.id.login_button);
        assertEquals(log.getString(R.string.required_email), error(log, R.id.input_layout_login));
        assertEquals(log.getString(R.string.required_password), error(log, R.id.input_layout_password));
        type(log, R.id.editTextLogin, "rider");
        type(log, R.id.editTextPassword, "errada");
        click(log, R.id.login_button);
        assertEquals("Login ou senha inválidos", awaitDialog());
        // The unvalidated login leaves its user id and phone number in preferences.
        validationFor(log);
        assertEquals("u2", SharedPreferenceHelper.getString(app, "USER_ID", null));
        assertEquals("011912345678", SharedPreferenceHelper.getString(app, "USER_PHONE", null));
        // A full login replaces the session with the rider's name, phone and city.
        loginAsRider();
        Auth a = session();
        assertEquals("Ana Souza", a.getNameComplete());
        assertEquals("011987654321", a.getPhone());
        assertEquals("São Paulo", a.getNameCity());
    }

    @Test
    public void facebookLogin() {
        LogActivity log = open(LogActivity.class);
        // The Facebook account has no user yet, so the sign-up form opens with its name and email
        // filled in.
        click(log, R.id.btn_facebook);
        CreateAccountActivity c = awaitNext(log, CreateAccountActivity.class);
        assertEquals("Lucas Andrade", ((TextView) c.findViewById(R.id.editTextNome)).getText().toString());
        assertEquals("lucas.andrade@example.com", ((TextView) c.findViewById(R.id.editTextEmail)).getText().toString());
        // The form is given 11955554444, and the code is looked up under 011955554444, the same
        // number with a leading 0.
        validate(signUp(c, "lucas", "11955554444"), "011955554444");
        // The second Facebook login finds the account it just validated and opens MainActivity,
        // with the city that was picked by typing Cam.
        click(log, R.id.btn_facebook);
        awaitNext(log, MainActivity.class);
        assertEquals("Campinas", session().getNameCity());
    }

    @Test
    public void createAccount() {
        LogActivity log = open(LogActivity.class);
        click(byText(log, "Criar conta"));
        CreateAccountActivity c = expectNext(log, CreateAccountActivity.class);
        // The city stays disabled until a state is chosen.
        assertFalse(c.findViewById(R.id.complete_city).isEnabled());
        click(c, R.id.signup_button);
        assertEquals(c.getString(R.string.error_signup_name), error(c, R.id.editTextNome));
        assertEquals(c.getString(R.string.error_campo_obrigatorio), error(c, R.id.editTextlogin));
        assertEquals(c.getString(R.string.error_signup_mail), error(c, R.id.editTextEmail));
        assertEquals(c.getString(R.string.error_campo_obrigatorio), error(c, R.id.editTextTelefone));
        assertEquals(c.getString(R.string.error_campo_obrigatorio), error(c, R.id.editTextSenha));
        assertEquals(c.getString(R.string.error_state_not_selected), error(c, R.id.complete_state));
        assertEquals(c.getString(R.string.error_city_not_selected), error(c, R.id.complete_city));
        type(c, R.id.editTextSenha, "a");
        type(c, R.id.editTextConfirmarSenha, "b");
        click(c, R.id.signup_button);
        // Different passwords put the error on the confirm field.
        assertEquals(c.getString(R.string.error_senhas_diferentes), error(c, R.id.editTextConfirmarSenha));
        type(c, R.id.editTextNome, "Carla Reis");
        type(c, R.id.editTextEmail, "carla@example.com");
        signUp(c, "carla", "11944443333");
        // Leaving after sign-up keeps IS_WAITING_VALIDATE set, so Criar conta then opens
        // validation instead of the form.
        assertTrue(SharedPreferenceHelper.getBoolean(app, "IS_WAITING_VALIDATE", false));
        click(byText(log, "Criar conta"));
        ValidationActivity v = expectNext(log, ValidationActivity.class);
        type(v, R.id.codeEditText, Backend.lastSms("11944443333"));
        v.findViewById(R.id.nextScreenButton).performClick();
        // Recreating the screen between the click and the reply checks that the answer still
        // clears the flag.
        controller(v).recreate(); // turned before the answer came
        waitFor(() -> !SharedPreferenceHelper.getBoolean(app, "IS_WAITING_VALIDATE", true));
    }

    @Test
    public void phoneValidation() {
        ValidationActivity v = validationFor(open(LogActivity.class));
        // The first code is sent when the screen opens.
        waitFor(() -> Backend.lastSms("011912345678") != null);
        click(v, R.id.resendButton);
        waitFor(() -> "Código reenviado".equals(ShadowToast.getTextOfLatestToast()));
        click(v, R.id.nextScreenButton);
        assertEquals("Preencha o código", awaitDialog());
        // Chooses a code different from the one sent, so the check has to fail.
        type(v, R.id.codeEditText, "0000".equals(Backend.lastSms("011912345678")) ? "1111" : "0000");
        click(v, R.id.nextScreenButton);
        assertEquals("Código inválido", awaitDialog());
        click(v, R.id.change_phone);
        // The intent is kept so that NewNumberActivity's result can be handed back to this
        // screen's onActivityResult.
        Intent asked = shadowOf(v).peekNextStartedActivity();
        NewNumberActivity n = expectNext(v, NewNumberActivity.class);
        click(n, R.id.nextScreenButton);
        assertEquals("Número inválido", error(n, R.id.ti_cellphone));
        type(n, R.id.cellphoneEditText, "11987654321");
        click(n, R.id.nextScreenButton);
        // The first number belongs to the rider's account, so the reply marks it as in use.
        waitFor(() -> "Telefone em uso".equals(error(n, R.id.ti_cellphone)));
        type(n, R.id.cellphoneEditText, "11933332222");
        click(n, R.id.nextScreenButton);
        waitFor(n::isFinishing);
        // Delivers the new number's result, after which a code is texted to 011933332222.
        shadowOf(v).receiveResult(asked, shadowOf(n).getResultCode(), null);
        waitFor(() -> Backend.lastSms("011933332222") != null);
        assertEquals("Celular validado! Agora é só entrar com seu login e senha.", validate(v, "011933332222"));
    }

    @Test
    public void forgotPassword() {
        LogActivity log = open(LogActivity.class);
        click(byText(log, "Esqueci minha senha"));
        ForgotPasswordActivity f = expectNext(log, ForgotPasswordActivity.class);
        // An address with no domain fails the email check before any request is made.
        type(f, R.id.input_forgot_mail, "rider@");
        click(f, R.id.send_forgot_button);
        assertEquals(f.getString(R.string.error_signup_mail), error(f, R.id.input_forgot_mail));
        type(f, R.id.input_forgot_mail, "rider@tmove.example");
        click(f, R.id.send_forgot_button);
        assertEquals("Enviamos para rider@tmove.example as instruções para criar uma nova senha", awaitDialog());
    }

    /**
     * Appends one character at a time so that the mask watcher runs after each key.
     */
    private EditText masked(String mask, String typed) {
        EditText e = new EditText(app);
        e.addTextChangedListener(MaskUtil.insert(mask, e));
        for (char ch : typed.toCharArray()) e.append(String.valueOf(ch));
        return e;
    }

    /**
     * Deletes from the end, one character per edit, and each edit passes back through the mask
     * watcher.
     */
    private static String erase(EditText e, int n) {
        for (int i = 0; i < n; i++) e.getText().delete(e.length() - 1, e.length());
        return e.getText().toString();
    }

    @Test
    public void masks() {
        // The literal 0 before the first '#' is stripped from the digits, so the 0 typed first is
        // not counted twice. Of the 12 digits left, 11 fill the mask and the final 0 is cut.
        EditText phone = masked("(0##) #####-####", "0119876543210");
        assertEquals("(011) 98765-4321", phone.getText().toString());
        assertEquals("(011) 98765-4", erase(phone, 3));
        // Removing the 4 leaves 1198765. apply stops at '-', because no digit is left for it, so
        // the dash goes as well.
        assertEquals("(011) 98765", erase(phone, 1));
        assertEquals("(011) 9", erase(phone, 4));
        // With only 0 and two 1s left, the last digit is followed by the ') ' literals and apply
        // stops before them.
        assertEquals("(011", erase(phone, 1));
        // (01 reduces to the digit 1 and stays. Deleting again leaves 0, which the prefix strip
        // turns into nothing, so the field empties.
        assertEquals("", erase(phone, 2));
        // Typing the formatted text gives the same result, because only digits are read and the
        // literals are written again.
        assertEquals("(011) 98765-4321", masked("(0##) #####-####", "(011) 98765-4321").getText().toString());
        // A mask that starts with '#' has an empty prefix, so no digit is dropped. Six of the
        // seven digits fill the mask.
        EditText date = masked("##/####", "1220301");
        assertEquals("12/2030", date.getText().toString());
        assertEquals("12/2", erase(date, 3));
        // With the digits 12, apply stops before '/', so the slash goes together with the 2.
        assertEquals("12", erase(date, 1));
        assertEquals("1", erase(date, 1));
    }

    @Test
    public void validationBranches() {
        LogActivity log = open(LogActivity.class);
        click(byText(log, "Criar conta"));
        CreateAccountActivity c = expectNext(log, CreateAccountActivity.class);
        type(c, R.id.editTextNome, "Ana Souza");
        type(c, R.id.editTextEmail, "rider@tmove.example");
        // Changing the state after a city is chosen clears the city, and the empty city is then
        // reported on submit.
        pick(c, R.id.complete_state, "R");
        pick(c, R.id.complete_city, "Nit");
        pick(c, R.id.complete_state, "M");
        assertEquals("", ((TextView) c.findViewById(R.id.complete_city)).getText().toString());
        click(c, R.id.signup_button);
        assertEquals(c.getString(R.string.error_city_not_selected), error(c, R.id.complete_city));
        // The email belongs to the rider, so the server refuses the sign-up and the form stays
        // open.
        submit(c, "ana2", "11900001111");
        assertEquals("E-mail já cadastrado", awaitDialog());
        assertFalse(c.isFinishing());
        click(byText(log, "Esqueci minha senha"));
        ForgotPasswordActivity f = expectNext(log, ForgotPasswordActivity.class);
        click(f, R.id.send_forgot_button);
        assertEquals(f.getString(R.string.error_signup_mail), error(f, R.id.input_forgot_mail));
        type(f, R.id.input_forgot_mail, "ninguem@tmove.example");
        click(f, R.id.send_forgot_button);
        assertEquals("E-mail não cadastrado", awaitDialog());
        // Opened directly, without going through validation.
        NewNumberActivity n = open(NewNumberActivity.class);
        // Unlike the empty field, which shows its error on the input, this short number is refused
        // in a dialog.
        type(n, R.id.cellphoneEditText, "119");
        click(n, R.id.nextScreenButton);
        assertEquals("Telefone inválido", awaitDialog());
        assertFalse(n.isFinishing());
        // With the backend stopped, the login fails with the generic error dialog.
        Backend.stop();
        type(log, R.id.editTextLogin, "rider");
        type(log, R.id.editTextPassword, "tmove123");
        click(log, R.id.login_button);
        assertEquals("Erro desconhecido", awaitDialog());
    }
}
