/*
 * Lists the signed-in user's past rides page by page, with loading on scroll. onCreate attaches a
 * SuasCorridasAdapter over listItems, fetches the first page through getLista and then adds a
 * scroll listener. The loading flag works as a gate: the listener clears it before asking for the
 * next page, and both callback branches set it back. page advances only after a successful
 * response, so a failed page is requested again on the next downward scroll. Tapping a row opens
 * its details through the adapter.
 */
package com.elrilin.mototaxi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.adapter.SuasCorridasAdapter;
import com.elrilin.mototaxi.adapter.YourTravelAdapter;
import com.elrilin.mototaxi.models.SuasCorridas;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.session.SessionManager;
import com.elrilin.mototaxi.utils.Core;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YourTravelActivity extends BaseActivity {
    @BindView(R.id.recycler_travel) RecyclerView recyclerView;

    private YourTravelAdapter yourTravelAdapter;
    private Context mContext;
    private SuasCorridasAdapter adapter;
    private ArrayList<SuasCorridas> listItems;
    private ArrayList<String> listString;

    private LinearLayoutManager mLayoutManager;
    /**
     * Scroll metrics, refreshed on each downward scroll event and used to detect that the end of
     * the list is on screen.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;

    /**
     * The next page to request; it starts at 1 and advances only after a successful response.
     */
    private int page = 1;
    private MaterialDialog load;
    /**
     * True when another page request may start; the scroll listener clears it and getLista's
     * callback sets it again.
     */
    private boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_travel);
        ButterKnife.bind(this);
        mContext = this;
        sessionManager = new SessionManager(this);
        load = Core.getLoading(this);

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        listItems = new ArrayList<>();
        adapter = new SuasCorridasAdapter(listItems, this);
        recyclerView.setAdapter(adapter);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icn_fechar_branco);
        getLista();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // only react while scrolling down
                if(dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if ( loading ) {
                        // Fires once the last item is visible. For example, with 10 items, the
                        // first visible at position 6 and 4 children on screen, 6 + 4 = 10 >= 10,
                        // so the next page is fetched.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount ) {
                            // The flag is cleared before the request so that further scroll events
                            // do not send duplicate requests for the same page.
                            loading = false;
                            getLista();
                        }
                    }
                }
            }
        });
    }

    private void loadData() {
        yourTravelAdapter = new YourTravelAdapter(this, listString);
        recyclerView.setAdapter(yourTravelAdapter);
    }

    public void getLista(){
        load.show();
        // Requires sessionManager to hold a user, since the user's id goes into the request along
        // with the current page.
        RequestService.getCorridas(this, sessionManager.getUsuario().getId(), page, new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                load.dismiss();
                Log.e("result", result.toString());
                // Expects the shape data.races holding an array; if either key is missing, parsing
                // fails inside this callback.
                JsonArray arr = result.getAsJsonObject("data").get("races").getAsJsonArray();
                // A TypeToken is needed so that Gson knows the element type of the list, which
                // erasure would otherwise lose.
                Type listType = new TypeToken<List<SuasCorridas>>() {}.getType();
                ArrayList<SuasCorridas> dado_local = (ArrayList<SuasCorridas>) new Gson().fromJson(arr, listType);

                for (SuasCorridas suasCorridas : dado_local) {
                    listItems.add(suasCorridas);
                }
                // New rides are appended to the same list object the adapter holds, so notifying
                // it is enough to show them.
                adapter.notifyDataSetChanged();
                page++;
                loading = true;
            }

            @Override
            public void onError() {
                load.dismiss();
                // page is left unchanged, so the next scroll to the bottom requests the same page
                // again.
                loading = true;
            }
        });
    }
}
