/*
 * Shows the details of one past ride, which arrives as a serializable "corrida" extra. onCreate
 * reads that summary, asks RequestService.getCorridaById for the full ride, and on success maps
 * the response's "data" member to Corrida with Gson. The date and total come from the summary
 * object. The vehicle, addresses, driver name and photo come from the fetched ride.
 */
package com.elrilin.mototaxi.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.models.Corrida;
import com.elrilin.mototaxi.models.Moto;
import com.elrilin.mototaxi.models.SuasCorridas;
import com.elrilin.mototaxi.service.RequestService;

import de.hdodenhof.circleimageview.CircleImageView;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DetailTravelActivity extends BaseActivity {


    @BindView(R.id.detail_travel_date)
    TextView travelDate;
    @BindView(R.id.detail_travel_vehicle)
    TextView travelVehicle;
    @BindView(R.id.total_detail_value)
    TextView totalValue;
    @BindView(R.id.detail_photo_profile_biker)
    CircleImageView photoBikerProfile;
    @BindView(R.id.detail_travel_start_location)
    TextView startLocation;
    @BindView(R.id.detail_travel_end_location)
    TextView endLocation;
    @BindView(R.id.detail_name_biker)
    TextView nameBiker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_travel);
        ButterKnife.bind(this);

        // The extra must be present; the variable is final so the callback below can read it.
        final SuasCorridas corrida = (SuasCorridas) getIntent().getExtras().getSerializable("corrida");

        RequestService.getCorridaById(this, corrida.getId(), new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {

                Gson gson = new Gson();

                // Only the "data" member of the response is mapped; other members are ignored.
                Corrida corridaSelecionada = gson.fromJson(result.get("data"), Corrida.class);

                // Shown as a two-digit day, a two-digit month and a four-digit year, separated by
                // slashes.
                DateTime dataInicio = new DateTime(corrida.getRequest());
                DateTimeFormatter dtfPadrao = DateTimeFormat.forPattern("dd/MM/yyyy");
                travelDate.setText(dataInicio.toString(dtfPadrao));

                // The block stops at the first exception, so views after the failing line keep
                // their layout text, while the date set above stays filled.
                try {
                    Moto moto = corridaSelecionada.getProfileMotorista().getMoto();
                    // With no bike, the vehicle line shows an ellipsis instead of brand and model.
                    if (moto != null) {
                        travelVehicle.setText(moto.getMarca() + " " + moto.getModelo());
                    } else {
                        travelVehicle.setText("...");
                    }
                    totalValue.setText(corrida.getValor());
                    // The origin shows street and number, so street "Rua A" with number "10" gives
                    // "Rua A, 10"; the destination uses its single address string.
                    startLocation.setText(corridaSelecionada.getOrigem().getRua() + ", " + corridaSelecionada.getOrigem().getNumero());
                    endLocation.setText(corridaSelecionada.getDestino().getEndereco());
                    nameBiker.setText(corridaSelecionada.getProfileMotorista().getNomeCompleto());
                    Glide.with(DetailTravelActivity.this).load(corridaSelecionada.getProfileMotorista().getFotoProfile()).into(photoBikerProfile);

                } catch (Exception e) {
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
