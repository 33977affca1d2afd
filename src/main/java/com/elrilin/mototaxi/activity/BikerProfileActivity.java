/*
 * Biker profile screen that inflates its layout and menu, tints the rating stars and wires an
 * availability switch. The switch drives the status label and the row's background colour. The
 * status row forwards its clicks to the switch, so tapping either one goes through the same
 * listener. Public methods that take a View open other screens.
 */
package com.elrilin.mototaxi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.elrilin.mototaxi.R;

public class BikerProfileActivity extends BaseActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu_perfil items show.
        getMenuInflater().inflate(R.menu.menu_perfil, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_editar) {
            // The edit item is consumed with no action; any other item goes to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_biker_profile);

        RatingBar ratingBar = (RatingBar) this.findViewById(R.id.ratingBarPerfil);
        // The cast assumes the rating bar's progress drawable is a LayerDrawable; any other type
        // throws ClassCastException.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // Layers 1 and 2 get the yellow tint while layer 0 keeps its default look.
        stars.getDrawable(1).setColorFilter(Color.parseColor("#ffc100"), PorterDuff.Mode.SRC_ATOP); // for partial stars
        stars.getDrawable(2).setColorFilter(Color.parseColor("#ffc100"), PorterDuff.Mode.SRC_ATOP);


        final LinearLayout layoutStatus = (LinearLayout) this.findViewById(R.id.layoutPerfilStatus);
        final TextView textViewStatus = (TextView) this.findViewById(R.id.textViewPerfilStatus);
        final Switch switchStatus = (Switch) this.findViewById(R.id.switchPerfilDisponivel);

        // Strings and drawables are loaded once and captured by the listener, which reuses the
        // same drawable objects on each toggle.
        final String disponivel = getString(R.string.perfil_status_disponivel);
        final String indisponivel = getString(R.string.perfil_status_indisponivel);

        final Drawable backgroundGreen = getResources().getDrawable(R.drawable.rounded_button_green);
        final Drawable backgroundRed = getResources().getDrawable(R.drawable.rounded_button_red);

        layoutStatus.setClickable(true);
        layoutStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the switch and fires its change listener, just as tapping
                // the switch itself would.
                switchStatus.performClick();
            }
        });

        // The listener reacts only to changes, so the label and background come from the layout
        // until the first toggle.
        switchStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    textViewStatus.setText(disponivel);
                    layoutStatus.setBackgroundDrawable(backgroundGreen);
                } else {
                    textViewStatus.setText(indisponivel);
                    layoutStatus.setBackgroundDrawable(backgroundRed);
                }
            }
        });

    }

    public void callNotificacoes(View view) {
        Intent intent = new Intent(this, NotificacoesActivity.class);
        this.startActivity(intent);
    }

    /**
     * Opens the ride history screen.
     */
    public void callHistoricoCorridas(View view) {
        Intent intent = new Intent(this, HistoricRunActivity.class);
        this.startActivity(intent);
    }

    public void callUpdateLocation(View view) {

    }

    public void callTrocarFoto(View view) {
        System.out.println("TROCAR FOTO");
    }

    public void notificacaoNovaCorridaTeste(View v) {
        // Opens the new-ride notification screen directly.
        Intent intent = new Intent(this, NewRunNotoficationActivity.class);
        this.startActivity(intent);
    }
}
