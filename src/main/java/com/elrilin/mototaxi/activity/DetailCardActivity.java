/*
 * Shows the credit card held in the static TmoveApp.creditCard and lets the user edit or delete
 * it. onCreate reads that shared card, picks a brand icon from its flag text, and fills in the
 * number, expiry and brand. The edit button opens AddNewCardActivity. The delete button sends the
 * session user's profile id and the card id to RequestService.removeCreditCard; on success it
 * clears the shared card and closes the screen. A card must be set in TmoveApp before this
 * activity starts.
 */
package com.elrilin.mototaxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.TmoveApp;
import com.elrilin.mototaxi.models.CreditCard;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.session.SessionManager;
import com.elrilin.mototaxi.utils.Core;

public class DetailCardActivity extends BaseActivity {

    @BindView(R.id.cartao)
    TextView cartao;
    @BindView(R.id.edit_card_number)
    TextView editCardNumber;
    @BindView(R.id.edit_icon_card)
    ImageView flagCard;
    @BindView(R.id.number_card_detail)
    TextView numberCard;
    @BindView(R.id.validate_card_detail)
    TextView validateCard;
    @BindView(R.id.bt_excluir)
    Button btExcluir;

    @BindView(R.id.edit_card_button)
    Button editCardButton;
    @BindView(R.id.content_buttons)
    LinearLayout contentButtons;
    @BindView(R.id.content_detail_card)
    RelativeLayout contentDetailCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_card);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        CreditCard creditCard = TmoveApp.creditCard;

        // The match is exact and case-sensitive, so a flag such as "Visa" or "Diners Club" falls
        // to default and shows the generic no-card icon.
        switch (creditCard.getFlag()){
            case "VISA":
                Glide.with(this).load(R.drawable.icn_cartao_1).into(flagCard);
                break;
            case "MasterCard":
                Glide.with(this).load(R.drawable.c_master).into(flagCard);
                break;
            case "American Express":
                Glide.with(this).load(R.drawable.c_amex).into(flagCard);
                break;
            case "Diner's Club":
                Glide.with(this).load(R.drawable.c_dinners).into(flagCard);
                break;
            default:
                Glide.with(this).load(R.drawable.icn_card_null).into(flagCard);
                break;
        }
        numberCard.setText(creditCard.getNumber());
        // Joins month and year exactly as the card returns them; for example, 3 and 27 give
        // "3/27".
        validateCard.setText(creditCard.getExpMonth() + "/" + creditCard.getExpYear());
        cartao.setText(creditCard.getFlag());
    }



    @OnClick(R.id.edit_card_button)
    public void openEditCard() {
        Intent i = new Intent(this, AddNewCardActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.bt_excluir)
    public void onViewClicked() {
        // The dialog stays up until the request calls back, whether it succeeds or fails.
        MaterialDialog loading = Core.getLoading(this);
        loading.show();

        String id = new SessionManager(this).getUsuario().getId();
        JsonObject dados = new JsonObject();
        dados.addProperty("profileId", id);
        // Reads the shared card again at click time instead of keeping a reference from onCreate.
        dados.addProperty("id", TmoveApp.creditCard.getId());
        RequestService.removeCreditCard(this, dados, new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                // Cleared so that later readers of TmoveApp.creditCard no longer see the deleted
                // card.
                TmoveApp.creditCard = null;
                finish();
                loading.dismiss();
            }

            @Override
            public void onError() {
                // On failure only the dialog closes; the screen stays open and the shared card is
                // kept.
                loading.dismiss();
            }
        });
    }
}
