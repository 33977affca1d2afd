/*
 * Does all its work in onCreate: it sets the layout first, then gives the ListView found in it an
 * adapter and an item listener, so listViewNotificacoes must exist in activity_notificacoes.
 */
package com.elrilin.mototaxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.adapter.NotificationAdapter;

/**
 * Lists the notifications; a tapped one opens in OpenNotificationActivity.
 */
public class NotificacoesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacoes);
        ListView listView = (ListView) findViewById(R.id.listViewNotificacoes);
        listView.setAdapter(new NotificationAdapter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position and id are not put in the intent, so each row starts the
                // same screen with no extras.
                startActivity(new Intent(NotificacoesActivity.this, OpenNotificationActivity.class));
            }
        });
    }
}
