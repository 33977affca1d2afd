/*
 * Shows a RecyclerView list of payment choices: one row per stored credit card, then a cash row,
 * then an add-payment row, so the count is always the card count plus two. getItemViewType picks
 * the row kind and, as a side effect, stores the total row count in listSizeFinal, which
 * onBindViewHolder reads right after calling it. When a BottomDialog is supplied, tapping a card
 * or cash row dismisses the dialog and tells the fragment which one was chosen. Without a dialog,
 * the same taps open detail screens instead.
 */
package com.elrilin.mototaxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.TmoveApp;
import com.elrilin.mototaxi.activity.AddPaymentActivity;
import com.elrilin.mototaxi.activity.DetailCardActivity;
import com.elrilin.mototaxi.activity.MoneyDetailsActivity;
import com.elrilin.mototaxi.fragments.AceitarCorridaFragment;
import com.elrilin.mototaxi.models.CreditCard;

import java.util.ArrayList;

public class YourPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than ITEM_TYPE_NORMAL gets the add layout.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_ADD = 1;

    private Context mContext;
    private ArrayList<CreditCard> itemsList;
    /**
     * Total row count cached by getItemViewType. It is 2 when there are no cards, and it is used
     * to find the cash row at index listSizeFinal - 2.
     */
    private int listSizeFinal;
    /**
     * Optional; null means the list is shown as a screen rather than as a picker inside this
     * dialog, and aceitarCorridaFragment is only used when it is set.
     */
    private BottomDialog dialog;
    private AceitarCorridaFragment aceitarCorridaFragment;

    public YourPaymentAdapter(Context context, ArrayList<CreditCard> itemsList, BottomDialog dialog, AceitarCorridaFragment aceitarCorridaFragment) {
        this.mContext = context;
        this.itemsList = itemsList;
        this.dialog = dialog;
        this.aceitarCorridaFragment = aceitarCorridaFragment;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE_NORMAL) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_payment, null);
            holder = new SingleItemRowHolder(v);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_add, null);
            holder = new SingleAddRowHolder(v);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Called here so that listSizeFinal reflects the current list before the cash-row checks
        // below.
        int type = getItemViewType(position);
        Log.e("string positionn", type + "");

        if (type == ITEM_TYPE_NORMAL) {
            final SingleItemRowHolder normal = (SingleItemRowHolder) holder;
            // listSizeFinal is 2 only when there are no cards, so this normal row is the cash row;
            // its tap opens MoneyDetailsActivity, or picks cash when a dialog is set.
            if (listSizeFinal == 2) {
                Glide.with(mContext).load(R.drawable.icn_cash).into(normal.iconFlag);
                normal.valueCardNumber.setText(mContext.getString(R.string.money));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog == null) {
                            mContext.startActivity(new Intent(mContext, MoneyDetailsActivity.class));
                        } else {
                            dialog.dismiss();
                            aceitarCorridaFragment.setMoney();
                        }
                    }
                });
            } else {

                // With cards, the cash row sits right after the last card: for 3 cards,
                // listSizeFinal is 5 and position 3 is cash.
                if ((listSizeFinal - 2) == position) {
                    Glide.with(mContext).load(R.drawable.icn_cash).into(normal.iconFlag);
                    normal.valueCardNumber.setText(mContext.getString(R.string.money));
                } else {

                    // Positions below the card count index directly into itemsList.
                    CreditCard card = itemsList.get(position);
                    // The card's flag string picks the brand icon; any unmatched flag falls back
                    // to the generic card icon.
                    switch (card.getFlag()) {
                        case "MasterCard":
                            Glide.with(mContext).load(R.drawable.c_master).into(normal.iconFlag);
                            break;
                        case "VISA":
                            Glide.with(mContext).load(R.drawable.icn_cartao_1).into(normal.iconFlag);
                            break;
                        case "American Express":
                            Glide.with(mContext).load(R.drawable.c_amex).into(normal.iconFlag);
                            break;
                        case "Diner's Club":
                            Glide.with(mContext).load(R.drawable.c_dinners).into(normal.iconFlag);
                            break;
                        default:
                            Glide.with(mContext).load(R.drawable.icn_card_null).into(normal.iconFlag);
                            break;
                    }

                    normal.valueCardNumber.setText(card.getNumber());
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The click handler repeats the cash check, using the position captured
                        // when the row was bound.
                        if ((listSizeFinal - 2) == position) {

                            if (dialog == null) {
                                mContext.startActivity(new Intent(mContext, MoneyDetailsActivity.class));

                            } else {
                                dialog.dismiss();
                                aceitarCorridaFragment.setMoney();
                            }

                        } else {
                            CreditCard creditCard = itemsList.get(position);
                            // The tapped card is stored in the app-wide field before either the
                            // detail screen starts or the fragment is told that a card was picked.
                            TmoveApp.creditCard = creditCard;

                            if (dialog == null) {
                                mContext.startActivity(new Intent(mContext, DetailCardActivity.class));
                            } else {
                                dialog.dismiss();
                                aceitarCorridaFragment.setCartao();
                            }
                        }
                    }
                });
            }
        } else if (type == ITEM_TYPE_ADD) {
            final SingleAddRowHolder add = (SingleAddRowHolder) holder;
            add.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The add row closes any open picker dialog first, then always opens the
                    // add-payment screen.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    mContext.startActivity(new Intent(mContext, AddPaymentActivity.class));
                }
            });


            add.description.setText("Adicionar forma de pagamento");


        }
    }

    // Rows are the cards, then a cash row, then the "add" row; also records the full row count.
    @Override
    public int getItemViewType(int position) {
        int type = ITEM_TYPE_NORMAL;

        // With no cards, position 0 is the cash row and position 1 is the add row.
        if (itemsList.size() == 0) {
            listSizeFinal = 2;
            if (position != 0) {
                type = ITEM_TYPE_ADD;
            }
        } else {

            listSizeFinal = itemsList.size() + 2;

            // Positions 0 to size are the cards plus cash, and position size + 1 is the add row;
            // for example, 2 cards give normal rows at 0–2 and the add row at 3.
            if (position < itemsList.size() + 1) {
                type = ITEM_TYPE_NORMAL;
                Log.e("normal", position + "");
            } else {
                type = ITEM_TYPE_ADD;
                Log.e("add", position + "");
            }
        }

        return type;
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the cash row and the add row.
        return itemsList.size() + 2;
    }


    /**
     * Holder for card and cash rows; ButterKnife fills iconFlag and valueCardNumber in the
     * constructor.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon_card)
        ImageView iconFlag;
        @BindView(R.id.card_number_payment)
        TextView valueCardNumber;


        public SingleItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holder for the add-payment row, whose description text is set on bind.
     */
    public class SingleAddRowHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.description_add)
        TextView description;


        public SingleAddRowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
