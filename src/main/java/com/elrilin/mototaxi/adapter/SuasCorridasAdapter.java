/*
 * RecyclerView adapter for the user's rides. It holds the caller's list by reference, so rows
 * added to that list appear once the caller notifies the adapter. Each row shows the fare, the
 * payment method name and the request time formatted as day/month/year. Tapping a row starts
 * DetailTravelActivity with that row's ride in the "corrida" extra.
 */
package com.elrilin.mototaxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.activity.DetailTravelActivity;
import com.elrilin.mototaxi.models.SuasCorridas;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SuasCorridasAdapter extends RecyclerView.Adapter<SuasCorridasAdapter.ViewHolder> {
    private List<SuasCorridas> listItems;
    private Context mContext;
    private SuasCorridas suasCorridas;

    /**
     * The list is kept as the same object, not copied; YourTravelActivity appends to it and then
     * calls notifyDataSetChanged.
     */
    public SuasCorridasAdapter(List<SuasCorridas> listItems, Context context) {
        this.listItems = listItems;
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView horario, valor, forma;
        /**
         * Set on every bind, so the click listener, which is created once per holder, always sends
         * the ride currently shown in that row.
         */
        public SuasCorridas corrida;

        public ViewHolder(View itemView) {
            super(itemView);

            horario = (TextView)  itemView.findViewById(R.id.horario);
            valor = (TextView)  itemView.findViewById(R.id.valor);
            forma = (TextView)  itemView.findViewById(R.id.forma);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(mContext, DetailTravelActivity.class);
                    // The receiving screen reads the ride back under the key "corrida".
                    i.putExtra("corrida", corrida);
                    mContext.startActivity(i);
                }
            });
        }
    }

    @Override
    public SuasCorridasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.suas_corridas_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SuasCorridasAdapter.ViewHolder holder, int position) {
        // Also stored in a field, but only the holder's copy is read by the click handler.
        suasCorridas = listItems.get(position);
        holder.corrida = suasCorridas;

        // getValor must not return null, or toString throws while the row is being bound.
        holder.valor.setText(suasCorridas.getValor().toString());
        holder.forma.setText(suasCorridas.getPaymentName());
        // Joda converts whatever getRequest returns into an instant; the pattern then keeps only
        // day, month and year in the default time zone, dropping the time of day.
        DateTime dataInicio = new DateTime( suasCorridas.getRequest() );
        DateTimeFormatter dtfPadrao = DateTimeFormat.forPattern("dd/MM/yyyy");
        holder.horario.setText( dataInicio.toString( dtfPadrao ) );
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }
}
