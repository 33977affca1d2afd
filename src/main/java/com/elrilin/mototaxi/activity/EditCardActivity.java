/*
 * Adds nothing beyond BaseActivityNoTitle; onCreate only calls the parent's.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;

public class EditCardActivity extends BaseActivityNoTitle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
