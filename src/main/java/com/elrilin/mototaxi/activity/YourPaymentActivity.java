/*
 * Shows the user's saved credit cards and a promotions list in two vertical RecyclerViews.
 * onCreate sets up both lists. Each onResume resets the backing lists, shows a loading dialog and
 * asks RequestService for the card list. On success or on error, the callback dismisses the dialog
 * and calls loadData, which builds fresh adapters over the current lists. Nothing in this class
 * adds to promotions, so that list is always empty when shown.
 */
package com.elrilin.mototaxi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.adapter.YourPaymentAdapter;
import com.elrilin.mototaxi.adapter.YourPromotionAdapter;
import com.elrilin.mototaxi.models.CreditCard;
import com.elrilin.mototaxi.models.RequestCreditCard;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.utils.Core;

import java.util.ArrayList;

public class YourPaymentActivity extends BaseActivity {
    @BindView(R.id.recycler_payment) RecyclerView recyclerView;
    @BindView(R.id.recycler_promotion) RecyclerView recyclerViewPromotion;

    private YourPaymentAdapter yourPaymentAdapter;
    private YourPromotionAdapter yourPromotionAdapter;
    private Context mContext;
    private ArrayList<CreditCard> creditCards;
    private ArrayList<String> promotions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_payment);
        ButterKnife.bind(this);
        mContext = this;

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Both adapter fields are still null here, so neither list shows rows until loadData
        // attaches real adapters after the first request in onResume.
        recyclerView.setAdapter(yourPaymentAdapter);

        recyclerViewPromotion.setHasFixedSize(true);
        recyclerViewPromotion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewPromotion.setAdapter(yourPromotionAdapter);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icn_fechar_branco);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lists are rebuilt on every resume so that coming back to the screen does not append
        // the same cards a second time.
        creditCards = new ArrayList<>();
        promotions = new ArrayList<>();

        final MaterialDialog loading = Core.getLoading(this);
        loading.show();

        RequestService.getListaCreditCard(this, new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                loading.dismiss();

                Gson gson = new Gson();
                // The response is expected to map onto RequestCreditCard with a data list; every
                // entry is copied into creditCards before the adapters are rebuilt.
                RequestCreditCard requestCreditCard =  gson.fromJson(result, RequestCreditCard.class);
                for (CreditCard creditCard : requestCreditCard.getData()) {
                    creditCards.add(creditCard);
                }
                loadData();
            }

            @Override
            public void onError() {
                loading.dismiss();
                // On failure the adapters are still rebuilt, over the lists just emptied in
                // onResume, so the screen shows no cards rather than the previous result.
                loadData();
            }
        });
    }

    private void loadData(){
        // New adapters are created instead of notifying the old ones, because onResume replaced
        // the list objects the old adapters were holding; the two null arguments are passed as
        // they stand.
        yourPaymentAdapter = new YourPaymentAdapter(YourPaymentActivity.this, creditCards, null, null);
        recyclerView.setAdapter(yourPaymentAdapter);

        yourPromotionAdapter = new YourPromotionAdapter(this, promotions);
        recyclerViewPromotion.setAdapter(yourPromotionAdapter);
    }
}
