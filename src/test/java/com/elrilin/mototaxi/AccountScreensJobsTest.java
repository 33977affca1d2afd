/*
 * Robolectric tests for the screens reached after login: payment methods and cards, travel
 * history, profile editing with pickers and a photo, discounts, the driver's ride screens and the
 * payment adapter's row order. Helpers find views by their exact text, wait for RecyclerView rows
 * to be bound, and fill the card form. menu logs in as the rider and opens a menu item on a new
 * MainActivity.
 */
package com.elrilin.mototaxi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilin.mototaxi.activity.*;
import com.elrilin.mototaxi.adapter.YourPaymentAdapter;
import com.elrilin.mototaxi.models.Auth;
import com.elrilin.mototaxi.models.CreditCard;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.session.SessionManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountScreensJobsTest extends AppTestBase {

    /**
     * Scrolling first gets the row laid out; its holder is null until then.
     */
    private static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The view showing this text (a button without id), or null. */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * True when the latest dialog is showing and contains a view whose text is exactly label.
     */
    private static boolean shows(String label) {
        return latestDialog() != null && latestDialog().isShowing() && find(latestDialog().getWindow().getDecorView(), label) != null;
    }

    private static void click(Activity a, String label) {
        find(a.getWindow().getDecorView(), label).performClick();
    }

    /**
     * Each call logs in again and starts from a new MainActivity.
     */
    private static <T extends Activity> T menu(int item, Class<T> cls) {
        MainActivity main = loginAsRider();
        shadowOf(main).clickMenuItem(item);
        return expectNext(main, cls);
    }

    /**
     * Waits for the given row count, which covers the asynchronous loading of cards.
     */
    private static RecyclerView cards(YourPaymentActivity pay, int rows) {
        RecyclerView rv = pay.findViewById(R.id.recycler_payment);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /**
     * addRow is the position of the add row. Choosing the card type finishes AddPaymentActivity
     * before the form opens.
     */
    private static AddNewCardActivity cardForm(YourPaymentActivity pay, int addRow) {
        row(cards(pay, addRow + 1), addRow).performClick();
        AddPaymentActivity add = expectNext(pay, AddPaymentActivity.class);
        add.findViewById(R.id.content_new_card).performClick();
        assertTrue(add.isFinishing());
        return expectNext(add, AddNewCardActivity.class);
    }

    private static void fill(AddNewCardActivity f, String name, String number, String date, String cvv) {
        ((EditText) f.findViewById(R.id.nome)).setText(name);
        ((EditText) f.findViewById(R.id.number_card)).setText(number);
        ((EditText) f.findViewById(R.id.validate_card)).setText(date);
        ((EditText) f.findViewById(R.id.cvv_number)).setText(cvv);
        waitFor(() -> true);
        f.findViewById(R.id.button_save_new_card).performClick();
    }

    @Test
    public void paymentsListCardsCashAndAddAndDeleteAndAddCards() {
        YourPaymentActivity pay = menu(R.id.menu_pagamento, YourPaymentActivity.class);
        // The three rows are the stored VISA card, cash and the add row.
        RecyclerView rv = cards(pay, 3);
        assertEquals("**** **** **** 1111", text(row(rv, 0), R.id.card_number_payment));
        assertEquals("Dinheiro", text(row(rv, 1), R.id.card_number_payment));
        assertEquals("Adicionar forma de pagamento", text(row(rv, 2), R.id.description_add));
        row(rv, 1).performClick();
        expectNext(pay, MoneyDetailsActivity.class);

        row(rv, 0).performClick();
        DetailCardActivity card = expectNext(pay, DetailCardActivity.class);
        assertEquals("VISA", text(card, R.id.cartao));
        assertEquals("**** **** **** 1111", text(card, R.id.number_card_detail));
        assertEquals("08/2030", text(card, R.id.validate_card_detail));
        // Deleting the card finishes the detail screen, and the list is opened again from the menu
        // so that it reloads.
        card.findViewById(R.id.bt_excluir).performClick();
        waitFor(card::isFinishing);
        pay = menu(R.id.menu_pagamento, YourPaymentActivity.class);

        // With the card gone, only cash and the add row remain, so the add row is at 1.
        AddNewCardActivity form = cardForm(pay, 1);
        // A two-digit date is incomplete, so saving is refused with a toast.
        fill(form, "Ana Souza", "5555444433331111", "12", "123");
        assertEquals("Preencha corretamente a data de validade MM/AAAA", ShadowToast.getTextOfLatestToast());
        // The date 122031 is masked to 12/2031, and the number is shown in groups of four.
        fill(form, "Ana Souza", "5555444433331111", "122031", "123");
        assertEquals("5555 4444 3333 1111", text(form, R.id.number_card));
        waitFor(() -> shows("Cartão cadastrado"));
        // button1 is the dialog's positive button, and confirming it closes the form.
        latestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(form.isFinishing());
        pay = menu(R.id.menu_pagamento, YourPaymentActivity.class);
        row(cards(pay, 3), 0).performClick();
        card = expectNext(pay, DetailCardActivity.class);
        // The saved card is the first row and shows the brand and expiry that were entered.
        assertEquals("MasterCard 12/2031", text(card, R.id.cartao) + " " + text(card, R.id.validate_card_detail));
    }

    @Test
    public void travelHistoryPagesAndOpensARide() {
        YourTravelActivity travel = menu(R.id.menu_viagens, YourTravelActivity.class);
        RecyclerView rv = travel.findViewById(R.id.recycler_travel);
        // The first page holds 10 rides, and scrolling to the end loads 5 more.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 15);
        ViewGroup first = (ViewGroup) row(rv, 0);
        String valor = text(first, R.id.valor), shown = "";
        // The amount is split over the row's children after the first. Joining them and replacing
        // no-break spaces gives the plain text.
        for (int i = 1; i < first.getChildCount(); i++) shown += ((TextView) first.getChildAt(i)).getText();
        assertEquals("R$ 30,65", shown.replace('\u00a0', ' '));
        assertEquals("Dinheiro", text(first, R.id.forma));
        first.performClick();
        DetailTravelActivity d = expectNext(travel, DetailTravelActivity.class);
        // The driver's name comes from a request, so the test waits for it. The total has to match
        // the row's value.
        waitFor(() -> text(d, R.id.detail_name_biker).equals("Marcos Alves"));
        assertEquals("Chevrolet Spin", text(d, R.id.detail_travel_vehicle));
        assertEquals(valor, text(d, R.id.total_detail_value));
        assertEquals("Avenida Brigadeiro Faria Lima, 2232 - Jardim Paulistano, São Paulo", text(d, R.id.detail_travel_end_location));
    }

    /** Types into the picker and takes its first suggestion with the keys. */
    private static void pick(AutoCompleteTextView f, String typed) {
        waitFor(() -> f.isEnabled() && f.getAdapter() != null);
        f.requestFocus();
        f.setText(typed);
        // Waits until the last suggestion starts with typed. DPAD_DOWN then moves the selection
        // into the list and ENTER picks the first entry.
        waitFor(() -> f.getAdapter().getCount() > 0 && f.getAdapter().getItem(f.getAdapter().getCount() - 1).toString().startsWith(typed));
        f.showDropDown();
        waitFor(() -> true);
        for (int k : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER}) {
            f.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, k));
            f.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, k));
        }
    }

    @Test
    public void editProfileWithPickersPhotoAndUpdate() throws Exception {
        EditProfileActivity ep = menu(R.id.menu_perfil, EditProfileActivity.class);
        assertEquals("Ana Souza", text(ep, R.id.edit_name));
        assertEquals("(011) 98765-4321", text(ep, R.id.edit_phone));
        assertEquals("rider@tmove.example", text(ep, R.id.edit_mail));
        assertEquals("SP São Paulo", text(ep, R.id.complete_state) + " " + text(ep, R.id.complete_city));
        pick(ep.findViewById(R.id.complete_state), "R");
        pick(ep.findViewById(R.id.complete_city), "N");
        assertEquals("RJ Niterói", text(ep, R.id.complete_state) + " " + text(ep, R.id.complete_city));
        // M leaves no city chosen, so the update reports the city error.
        pick(ep.findViewById(R.id.complete_state), "M");
        ep.findViewById(R.id.update_button).performClick();
        assertEquals(ep.getString(R.string.error_city_not_selected), ((TextView) ep.findViewById(R.id.complete_city)).getError().toString());
        pick(ep.findViewById(R.id.complete_state), "R");
        // Waits for the latest dialog to close before a city is chosen.
        waitFor(() -> !latestDialog().isShowing());
        pick(ep.findViewById(R.id.complete_city), "N");

        EditText mail = ep.findViewById(R.id.edit_mail);
        mail.setText("ana@");
        ep.findViewById(R.id.update_button).performClick();
        assertEquals("Informe um e-mail válido", mail.getError().toString());
        // An invalid email stops the update before any screen starts.
        assertNull(shadowOf(ep).peekNextStartedActivity());
        mail.setText("ana.souza@tmove.example");

        // An 8x8 PNG serves both as the picked image and as the crop output.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering the bytes lets ImageInputHelper copy the picked URI.
        shadowOf(ep.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        waitFor(() -> true);
        ep.findViewById(R.id.edit_mask_btn).performClick();
        Intent gallery = shadowOf(ep).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A gallery result makes the screen ask to crop that same URI.
        shadowOf(ep).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(ep).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the crop app's part by writing the PNG to the file named in EXTRA_OUTPUT.
        try (FileOutputStream o = new FileOutputStream(new File(out.getPath()))) {
            o.write(png.toByteArray());
        }
        shadowOf(ep).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The crop result leads straight to a loading dialog, and the photo's final URL is checked
        // below.
        assertEquals("Carregando...", dialogText());
        waitFor(() -> !latestDialog().isShowing());
        ep.findViewById(R.id.update_button).performClick();
        waitFor(() -> shadowOf(ep).peekNextStartedActivity() != null);
        expectNext(ep, MainActivity.class);
        Auth a = new SessionManager(ep).getUsuario();
        // The city and state ids come with Niterói and RJ from the pickers.
        assertEquals("ana.souza@tmove.example Niterói 3303302 RJ 33", a.getEmail() + " " + a.getNameCity() + " " + a.getCityId() + " " + a.getNameState() + " " + a.getStateId());
        // The photo URL is a path on the upload server with a generated hexadecimal name.
        assertTrue(a.getPhotoProfile(), a.getPhotoProfile().matches("http://upload-server.example/api/v1/File/[-0-9a-f]+\\.png"));
    }

    @Test
    public void discountsOpenAndClose() {
        DiscountActivity d = menu(R.id.menu_descontos, DiscountActivity.class);
        d.findViewById(R.id.icon_close).performClick();
        waitFor(d::isFinishing);
    }

    /**
     * Reads the solid colour of the view's GradientDrawable background.
     */
    private static int colour(View v) {
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void driverScreensFromProfileToRideSummary() {
        BikerProfileActivity bp = open(BikerProfileActivity.class);
        View status = bp.findViewById(R.id.layoutPerfilStatus);
        // Clicking the status makes the driver available and changes the background colour, and
        // the switch turns it back.
        status.performClick();
        assertEquals("Disponível", text(bp, R.id.textViewPerfilStatus));
        assertEquals(0xFF2E7D32, colour(status));
        bp.findViewById(R.id.switchPerfilDisponivel).performClick();
        assertEquals("Indisponível", text(bp, R.id.textViewPerfilStatus));
        assertEquals(0xFFC62828, colour(status));

        click(bp, "Notificações");
        NotificacoesActivity n = expectNext(bp, NotificacoesActivity.class);
        ListView list = n.findViewById(R.id.listViewNotificacoes);
        // Clicks the second notification.
        list.performItemClick(list.getChildAt(1), 1, 1);
        OpenNotificationActivity o = expectNext(n, OpenNotificationActivity.class);
        assertTrue(text(o, R.id.textViewBemVindo).startsWith("Bem-vindo ao Tmove!"));
        click(bp, "Histórico de corridas");
        expectNext(bp, HistoricRunActivity.class);

        // Runs the ride from the offer through confirmation, the ride in progress and charging to
        // the summary.
        click(bp, "Testar nova corrida");
        NewRunNotoficationActivity offer = expectNext(bp, NewRunNotoficationActivity.class);
        click(offer, "Aceitar");
        ConfirmRunActivity confirm = expectNext(offer, ConfirmRunActivity.class);
        confirm.findViewById(R.id.buttonConfirmar).performClick();
        assertTrue(confirm.isFinishing());
        ProgressRunActivity run = expectNext(confirm, ProgressRunActivity.class);
        View finish = run.findViewById(R.id.buttonCorridaFinalizar);
        // Finish stays hidden until arrival is confirmed in the dialog.
        assertEquals(View.GONE, finish.getVisibility());
        click(run, "Cheguei ao passageiro");
        latestDialog().findViewById(R.id.buttonChegueiSim).performClick();
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        ValueRunActivity value = expectNext(run, ValueRunActivity.class);
        ((EditText) value.findViewById(R.id.editextValorCorrida)).setText("12,50");
        click(value, "Cobrar");
        assertEquals("Cobraremos do passageiro o valor de R$ 12,50. Solicite ao passageiro que confirme o pagamento.",
                text(latestDialog().getWindow().getDecorView(), R.id.textViewCobrarDescricao));
        latestDialog().findViewById(R.id.buttonCobrarAceitar).performClick();
        ResumeRunActivity resume = expectNext(value, ResumeRunActivity.class);
        click(resume, "Concluir");
        assertEquals("Corrida finalizada! Valor cobrado: R$ 8,00.", text(latestDialog().getWindow().getDecorView(), R.id.textViewResumoDescricao));
    }

    @Test
    public void plainScreensOpen() {
        // Each screen only has to open without finishing.
        for (Class<? extends Activity> c : Arrays.asList(TermsDetailActivity.class, WishBikerActivity.class, CodeValidateActivity.class,
                AddPlaceActivity.class, AvaliationActivity.class, EditCardActivity.class, PromotionActivity.class, SingleTermsActivity.class)) {
            Activity a = open(c);
            assertNotNull(c.getSimpleName(), a.findViewById(android.R.id.content));
            assertFalse(c.getSimpleName(), a.isFinishing());
        }
    }

    @Test
    public void paymentAdapterRowTypesPutCashAfterCardsAndAddLast() {
        Activity a = open(MoneyDetailsActivity.class);
        // Gson parses strings leniently, so the unquoted names and values are accepted.
        CreditCard master = new Gson().fromJson("{id:c9,flag:MasterCard,number:'**** 3333'}", CreditCard.class);
        // With 0 cards and with 3, each card and cash have type 0 and the add row has type 1, so
        // cash comes after the cards and the add row comes last.
        for (int n : new int[]{0, 3}) {
            ArrayList<CreditCard> list = new ArrayList<>();
            for (int i = 0; i < n; i++) list.add(master);
            YourPaymentAdapter ad = new YourPaymentAdapter(a, list, null, null);
            StringBuilder types = new StringBuilder();
            for (int i = 0; i < ad.getItemCount(); i++) types.append(ad.getItemViewType(i));
            assertEquals(n == 0 ? "01" : "00001", types.toString());
            RecyclerView rv = new RecyclerView(a);
            rv.setLayoutManager(new LinearLayoutManager(a));
            rv.setAdapter(ad);
            // The list is attached to a window so that its rows get laid out.
            a.setContentView(rv);
            assertEquals("Dinheiro", text(row(rv, n), R.id.card_number_payment));
            row(rv, n).performClick();
            assertEquals(MoneyDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            row(rv, n + 1).performClick();
            assertEquals(AddPaymentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void addNewCardValidationBranches() {
        loginAsRider();
        AddNewCardActivity f = open(AddNewCardActivity.class);
        // An empty name is refused before any request is made.
        fill(f, "", "4111111111111111", "122031", "123");
        assertTrue(shows("Preencha o nome do cartão"));
        // This number's brand is refused in a dialog, and the form stays open.
        fill(f, "Ana", "6011111111111117", "122031", "123");
        waitFor(() -> shows("Bandeira não aceita"));
        assertFalse(f.isFinishing());
        // Opens the payment list and waits for its three rows before saving.
        cards(open(YourPaymentActivity.class), 3);
        fill(f, "Ana", "4111111111111111", "122031", "123");
        waitFor(() -> shows("Cartão cadastrado"));
        JsonObject[] listed = new JsonObject[1];
        RequestService.getListaCreditCard(f, new RequestService.CallbackDefault() {
            public void onSuccess(JsonObject r) {
                listed[0] = r;
            }

            public void onError() {
            }
        });
        waitFor(() -> listed[0] != null);
        // The new card is the second entry in the list the backend returns.
        assertEquals("Ana", listed[0].getAsJsonArray("data").get(1).getAsJsonObject().get("name").getAsString());
    }
}
