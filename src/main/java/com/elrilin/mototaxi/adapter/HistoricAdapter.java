/*
 * ListView adapter for ride history rows, backed by a fixed in-memory list that the constructor
 * fills from parallel arrays holding three identical entries. getView inflates a new row for each
 * position and fills its origin, destination, date and value fields from the matching
 * SingleRowHistorico. The value is shown after a currency label taken from a string resource.
 */
package com.elrilin.mototaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrilin.mototaxi.R;

import java.util.ArrayList;

public class HistoricAdapter extends BaseAdapter  {
    Context context;
    ArrayList<SingleRowHistorico> list;

    /**
     * One history row: origin and destination address with their neighbourhood lines, a date kept
     * as display text, and the fare as a double.
     */
    class SingleRowHistorico {
        String deEndereco;
        String deBairro;
        String paraEndereco;
        String paraBairro;
        String data;
        double valor;

        public SingleRowHistorico(String deEndereco, String deBairro, String paraEndereco, String paraBairro, String data, double valor) {
            this.deEndereco = deEndereco;
            this.deBairro = deBairro;
            this.paraEndereco = paraEndereco;
            this.paraBairro = paraBairro;
            this.data = data;
            this.valor = valor;
        }
    }

    // Constructor
    public HistoricAdapter(Context c) {
        context = c;
        list = new ArrayList<SingleRowHistorico>();
        String[] deEndereco = new String[] { "Avenida Modelo, 100","Avenida Modelo, 100", "Avenida Modelo, 100" };
        String[] deBairro = new String[] { "Bairro Alfa - Cidade Beta","Bairro Alfa - Cidade Beta","Bairro Alfa - Cidade Beta" };
        String[] paraEndereco = new String[] { "Travessa Ficticia, 200","Travessa Ficticia, 200","Travessa Ficticia, 200" ,};
        String[] paraBairro = new String[] { "Bairro Gama - Cidade Beta","Bairro Gama - Cidade Beta","Bairro Gama - Cidade Beta" };
        String[] data = new String[] { "07/01/2017","07/01/2017","07/01/2017" };
        double[] valor = new double[] { 5,5,5 };

        // The arrays are zipped by index. The bound comes from deEndereco, so every other array
        // must be at least as long, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < deEndereco.length; i++) {
            list.add(new SingleRowHistorico(deEndereco[i], deBairro[i], paraEndereco[i], paraBairro[i], data[i], valor[i]));
        }
    }

    @Override
    public int getCount() {
        return list.size();//size of the array list
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are tied to position and not to row
        // content.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view argument is ignored, so a new row is inflated on every call.
        View row = layoutInflater.inflate(R.layout.list_item_historic, parent, false);
        final SingleRowHistorico temp = list.get(position);//getting the object of single row from array list
        TextView textViewDeEndereo = (TextView) row.findViewById(R.id.textViewDeEndereco);
        TextView textViewDeBairro = (TextView) row.findViewById(R.id.textViewDeBairro);
        TextView textViewParaEndereo = (TextView) row.findViewById(R.id.textViewParaEndereco);
        TextView textViewParaBairro = (TextView) row.findViewById(R.id.textViewParaBairro);
        TextView textViewData = (TextView) row.findViewById(R.id.textViewData);
        TextView textViewValor = (TextView) row.findViewById(R.id.textViewValor);


        textViewDeEndereo.setText(temp.deEndereco);
        textViewDeBairro.setText(temp.deBairro);
        textViewParaEndereo.setText(temp.paraEndereco);
        textViewParaBairro.setText(temp.paraBairro);
        textViewData.setText(temp.data);

        // Concatenating a double uses Java's default formatting, so a fare of 5 appears as the
        // currency label followed by " 5.0".
        String valorString = context.getString(R.string.historico_moeda) + " " + temp.valor;
        textViewValor.setText(valorString);
        return row;
    }
}
