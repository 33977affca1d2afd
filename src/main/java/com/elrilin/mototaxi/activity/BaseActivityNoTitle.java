package com.elrilin.mototaxi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.elrilin.mototaxi.session.SessionManager;

/**
 * Screen without a title bar.
 */
public class BaseActivityNoTitle extends AppCompatActivity {

    protected SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        sessionManager = new SessionManager(this);
    }
}
