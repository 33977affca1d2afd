/*
 * Shows a welcome text from a string resource, parsed as HTML so its markup renders as styled text
 * in the TextView.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.elrilin.mototaxi.R;

public class OpenNotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_notification);
        this.initViews();
    }

    /**
     * Must run after setContentView, since findViewById looks the TextView up in that layout.
     */
    private void initViews() {
        TextView textViewBemFindo = (TextView) findViewById(R.id.textViewBemVindo);
        textViewBemFindo.setText(Html.fromHtml(getResources().getString(R.string.bem_vindo_ao_tmove)));
    }

    private void carregarWebView(String html) {
    }
}
