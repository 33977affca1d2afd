package com.elrilin.mototaxi.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrilin.mototaxi.R;

public class DiscountActivity extends BaseActivityNoTitle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.icon_close)
    public void closeActivity() {
        finish();
    }
}
