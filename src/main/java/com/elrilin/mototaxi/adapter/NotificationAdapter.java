/*
 * ListView adapter for notifications, backed by three fixed entries built in the constructor from
 * parallel arrays. Each entry has a priority, a title and a description. getView inflates a new
 * row for each position, shows the title and description, and uses the priority to choose which
 * coloured marker view is visible.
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

public class NotificationAdapter extends BaseAdapter {
    Context context;
    ArrayList<SingleRowNotificacao> list;

    public class SingleRowNotificacao {
        /**
         * Priority code read by getView: 0 selects the red marker and 1 the green one.
         */
        int priorirdade;
        String  titulo;
        String descricao;

        public SingleRowNotificacao(int prioridade, String titulo, String descricao) {
            this.priorirdade = prioridade;
            this.titulo = titulo;
            this.descricao = descricao;
        }
    }

    // Constructor
    public NotificationAdapter(Context c) {
        context = c;
        list = new ArrayList<SingleRowNotificacao>();
        // The first entry gets priority 0 (red marker) and the other two get 1 (green marker).
        int[] prioridade = new int[] { 0, 1, 1};
        String[] titulo = new String[] {"Olá, Seja bem vindo ao app TMOVE","Olá, Seja bem vindo ao app TMOVE","Olá, Seja bem vindo ao app TMOVE"};
        String[] descricao = new String[] { "Olá, Seja bem vindo ao app TMOVE","Olá, Seja bem vindo ao app TMOVE","Olá, Seja bem vindo ao app TMOVE"};

        // The loop bound comes from descricao, so prioridade and titulo must be at least as long.
        for (int i = 0; i<descricao.length; i++) {
            list.add(new SingleRowNotificacao(prioridade[i], titulo[i], descricao[i]));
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = layoutInflater.inflate(R.layout.list_item_notification,parent,false);
        final SingleRowNotificacao temp = list.get(position);//getting the object of single row from array list
        final View viewGreen = row.findViewById(R.id.viewGreen);
        final View viewRed = row.findViewById(R.id.viewRed);
        final TextView textViewNotificacaoTitulo = (TextView) row.findViewById(R.id.textViewNotificacaoTitulo);
        final TextView textViewNotificacaoDescricao = (TextView) row.findViewById(R.id.textViewNotificacaoDescricao);
        // Both markers are hidden first so that at most one shows; a priority other than 0 or 1
        // leaves both hidden.
        viewGreen.setVisibility(View.GONE);
        viewRed.setVisibility(View.GONE);

        if( temp.priorirdade == 0 ){
            viewRed.setVisibility(View.VISIBLE);
        } else if( temp.priorirdade == 1){
            viewGreen.setVisibility(View.VISIBLE);
        }
        textViewNotificacaoTitulo.setText(temp.titulo);
        textViewNotificacaoDescricao.setText(temp.descricao);
        return row;
    }
}
