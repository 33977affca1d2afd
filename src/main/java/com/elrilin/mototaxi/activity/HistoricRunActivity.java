/*
 * Shows the run history in a ListView whose rows come from a HistoricAdapter built with this
 * activity.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.adapter.HistoricAdapter;

public class HistoricRunActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historic_run);
        initViews();

    }

    private void initViews() {

        ListView mListView;

        mListView = (ListView) findViewById(R.id.listViewHistorico);

        // The adapter gets only the activity; no list data is passed in here.
        mListView.setAdapter(new HistoricAdapter(this));

    }
}
