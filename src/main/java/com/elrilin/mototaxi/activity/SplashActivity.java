/*
 * Opens the app: it first makes sure fine location permission is granted, asking for it if needed,
 * then after a short delay sends the user to MainActivity when a session is logged in or to
 * LogActivity otherwise. It then finishes itself, so back does not return here. The direct path in
 * onCreate and the permission callback both go through startApp.
 */
package com.elrilin.mototaxi.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.utils.SharedPreferenceHelper;

public class SplashActivity extends BaseActivityNoTitle {

    /**
     * Delay in milliseconds before routing, passed to postDelayed; 1500 gives one and a half
     * seconds.
     */
    private static int SPLASH_TIME_OUT = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        boolean permissionGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (permissionGranted) {
            startApp();
        } else {
            // The request code 200 must match the case in onRequestPermissionsResult, which is
            // where the flow resumes.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 200: {
                // If the permission is denied, or the request was interrupted and came back empty,
                // nothing is started and the splash stays open.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startApp();
                }
                break;
            }
        }
    }

    private void startApp(){
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // Clears the stored session once per app version
                boolean limpar = SharedPreferenceHelper.getBoolean(SplashActivity.this, "2.6.3", true);
                if (limpar) {
                    SharedPreferenceHelper.setBoolean(SplashActivity.this, "2.6.3", false);
                    sessionManager.logoutUser();
                }
                if (sessionManager.checkLogin()) {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(SplashActivity.this, LogActivity.class);
                    startActivity(i);
                }
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
