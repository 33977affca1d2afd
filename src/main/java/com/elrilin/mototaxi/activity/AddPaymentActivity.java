/*
 * Payment options screen whose new-card row replaces it with AddNewCardActivity.
 */
package com.elrilin.mototaxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrilin.mototaxi.R;

public class AddPaymentActivity extends BaseActivity {

    @BindView(R.id.content_new_card)
    LinearLayout addNewCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment);
        ButterKnife.bind(this);

        addNewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing first removes this screen from the back stack, so backing out of the
                // card form skips it.
                finish();
                startActivity(new Intent(AddPaymentActivity.this, AddNewCardActivity.class));
            }
        });
    }
}
