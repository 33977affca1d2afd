/*
 * Builds the screen where the user requests a ride for an already chosen route. It fetches the
 * vehicle options and fares for the starting point, lets the user pick an option, a gender
 * preference, a trailer and a card or cash, and then posts the ride. onStart calls requestMoto,
 * which fills the motos container with one TipoMotoFragment per option; each child reports its
 * pick through setTipoMoto, and the fragment reaches the children through listaFrag. After
 * initCorrida posts the ride, the fragment listens to the ride's Firestore Race document until the
 * status is NOREPLY or AWAIT. The start and end points come from TmoveApp statics, and the route
 * comes from the static currentRoute set by newInstance.
 */
package com.elrilin.mototaxi.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.directions.route.Route;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.maps.android.PolyUtil;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.TmoveApp;
import com.elrilin.mototaxi.activity.ChooseGoogleActivity;
import com.elrilin.mototaxi.activity.MainActivity;
import com.elrilin.mototaxi.adapter.YourPaymentAdapter;
import com.elrilin.mototaxi.models.Corrida;
import com.elrilin.mototaxi.models.CreditCard;
import com.elrilin.mototaxi.models.DestinoCorrida;
import com.elrilin.mototaxi.models.OrigemCorrida;
import com.elrilin.mototaxi.models.Profile;
import com.elrilin.mototaxi.models.RaceFirebase;
import com.elrilin.mototaxi.models.RequestCreditCard;
import com.elrilin.mototaxi.models.RequestTipoMotoTaxa;
import com.elrilin.mototaxi.models.TipoMotoTaxa;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.session.SessionManager;
import com.elrilin.mototaxi.utils.Core;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TipoMotoFragment.onReset so that child options can call reset and setTipoMoto, and
 * implements EventListener so that the fragment itself is the Firestore snapshot listener
 * registered in listenerCorrida.
 */
public class AceitarCorridaFragment extends Fragment implements TipoMotoFragment.onReset, EventListener<DocumentSnapshot> {

    @BindView(R.id.tempo_minutos)
    TextView tempoMinutos;
    @BindView(R.id.enderecoDestino)
    TextView enderecoDestino;
    @BindView(R.id.card_tempo)
    CardView cardTempo;
    @BindView(R.id.sexo)
    Spinner sexo;
    @BindView(R.id.motos)
    LinearLayout motos;
    @BindView(R.id.cartao)
    ImageView cartao;
    @BindView(R.id.num_card)
    TextView numCard;
    @BindView(R.id.escolhe_pagamento)
    LinearLayout escolhePagamento;
    @BindView(R.id.carretinha)
    Switch carretinha;
    @BindView(R.id.bt_solicitar)
    Button btSolicitar;
    TextView precoTaxi;
    @BindView(R.id.preloader)
    AVLoadingIndicatorView preloader;
    private static final int MOTORISTA = 0;
    private static final int TMOVE = 1;
    private static final int TUKTUK = 2;
    private static final int TAXI = 3;
    /**
     * Id of the chosen card, sent as creditCardId; null means cash, which is the default and what
     * setMoney restores.
     */
    private String pagamento = null;
    private ArrayList<CreditCard> creditCards;
    private MainActivity mainActivity;
    private TipoMotoTaxa motoEscolhida;
    /**
     * Static, so every instance shares it; newInstance sets it, and onCreateView, getDistance and
     * initCorrida read it.
     */
    private static Route currentRoute;
    /**
     * Set by listenerCorrida; clearListenerRegistration removes the listener but leaves the field
     * set.
     */
    private ListenerRegistration listenerRegistration;
    private MaterialDialog loading;
    private String id_usuario;
    /**
     * Holds the option fragments added by the latest requestMoto response; the trailer switch and
     * reset loop over it.
     */
    private ArrayList<TipoMotoFragment> listaFrag = new ArrayList<>();
    private YourPaymentAdapter yourPaymentAdapter;
    private DocumentReference corridaRef;
    private MaterialDialog progress;
    /**
     * Taken from the fare response and sent with the ride in initCorrida.
     */
    private String franquiaId;

    /**
     * The route goes into the static field rather than the Bundle, so the arguments stay empty and
     * the route is not kept in saved state.
     */
    public static AceitarCorridaFragment newInstance(Route currentRoute) {
        AceitarCorridaFragment.currentRoute = currentRoute;
        Bundle args = new Bundle();
        AceitarCorridaFragment fragment = new AceitarCorridaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aceitar_corrida, container, false);
        ButterKnife.bind(this, view);


        // Passes the switch state to every option currently in listaFrag; the switch also decides
        // which price getValor sends.
        carretinha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (TipoMotoFragment fragment : listaFrag) {
                    fragment.setCarretinha(isChecked);
                }
            }
        });

        // Without a route or an end point, the flow is handed back to MainActivity and the labels
        // stay blank. mainActivity is already set because onAttach runs before onCreateView.
        if (currentRoute == null || TmoveApp.getEndRace() == null) {
            try {
                mainActivity.cancelRace();
            } catch (Exception e) {
            }
        } else {
            // getDuration divides by 60 and keeps one decimal, so a duration value of 750 shows as
            // 12.5.
            tempoMinutos.setText(getDuration(currentRoute.getDurationValue()));
            enderecoDestino.setText(TmoveApp.getEndRace().getPlaceName());
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment becomes visible again, so the options are fetched
        // again each time. requestMoto swaps out the old option fragments, so repeated responses
        // replace the options instead of adding to them. Any exception while building the request
        // shows a toast and cancels the race.
        try {
            requestMoto();

        } catch (Exception e) {
            Toast.makeText(mainActivity, "Não foi possível criar a corrida, tente novamente !", Toast.LENGTH_SHORT).show();
            mainActivity.cancelRace();
        }
    }

    private void requestMoto() {
        // The preloader stays visible until the fare request succeeds or fails.
        preloader.smoothToShow();

        OrigemCorrida origemCorrida = new OrigemCorrida(TmoveApp.getStartRace());
        // The request carries the start point and the distance in kilometres from getDistance.
        RequestService.postTaxaFranquia(mainActivity, origemCorrida, getDistance(), new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                preloader.hide();

                Gson gson = new Gson();
                // The "data" object of the response holds both the option list and the franchise
                // id.
                final RequestTipoMotoTaxa requestTipoMoto = gson.fromJson(result.get("data"), RequestTipoMotoTaxa.class);
                final List<TipoMotoTaxa> lista = requestTipoMoto.getTipoMoto();

                franquiaId = requestTipoMoto.getFranquiaId();

                FragmentTransaction fragmentTransaction = null;

                // If the fragment is no longer attached, there is no manager, and the options of
                // this response are never shown.
                if (getFragmentManager() != null) {
                    fragmentTransaction = getFragmentManager().beginTransaction();

                    // The options of an earlier response leave the screen and the list, so the
                    // trailer switch and reset reach only the options from this response, and the
                    // choice made among the old ones is dropped.
                    for (TipoMotoFragment old : listaFrag) {
                        fragmentTransaction.remove(old);
                    }
                    listaFrag.clear();
                    motoEscolhida = null;

                    for (TipoMotoTaxa tipoMotoTaxa : lista) {
                        TipoMotoFragment tipoMotoFragment = TipoMotoFragment.newInstance(tipoMotoTaxa);
                        tipoMotoFragment.setListener(AceitarCorridaFragment.this);
                        listaFrag.add(tipoMotoFragment);
                        fragmentTransaction.add(R.id.motos, tipoMotoFragment);
                    }
                    // commitAllowingStateLoss lets a response that arrives after the state is
                    // saved still commit; a plain commit would throw IllegalStateException at that
                    // point.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onError() {
                // A failed fare request ends the request screen through MainActivity.
                preloader.smoothToHide();
                mainActivity.cancelRace();
            }
        });
    }

    /**
     * Returns kilometres from the route when it has a non-zero distance, so 4200 gives 4.2.
     * Otherwise it uses Core.distFrom on the start and end coordinates. If either point is
     * missing, the exception cancels the race and the method returns 0.
     */
    public double getDistance() {
        double distance = 0;

        if (currentRoute == null || currentRoute.getDistanceValue() == 0) {
            try {
                distance = Core.distFrom(
                        TmoveApp.getStartRace().asPosition().getLatitude(),
                        TmoveApp.getStartRace().asPosition().getLongitude(),
                        TmoveApp.getEndRace().asPosition().getLatitude(),
                        TmoveApp.getEndRace().asPosition().getLongitude()
                );
            } catch (Exception e) {
                mainActivity.cancelRace();
            }
        } else {
            distance = (currentRoute.getDistanceValue() / 1000.0);
        }

        return distance;
    }


    /**
     * String.format without a Locale uses the device's default locale, so 12.5 may appear as
     * "12,5".
     */
    private String getDuration(double duration) {
        double minutes = duration / 60;
        return String.format("%.1f", minutes);
    }


    @Override
    public void onDestroyView() {
        // Stops the Firestore snapshot events once the view is gone.
        clearListenerRegistration();
        super.onDestroyView();
    }

    /**
     * Does nothing itself; the binding calls it and then onViewTempoClicked on the same click.
     */
    @OnClick(R.id.card_tempo)
    public void onCardTempoClicked() {
    }

    @OnClick(R.id.bt_solicitar)
    public void onBtSolicitarClicked() {
        // motoEscolhida is null until a child reports a pick, and it is set back to null whenever
        // requestMoto reloads the options. While it is null, the request cannot go ahead, which
        // keeps initCorrida from reading a null option.
        if (motoEscolhida == null) {
            Core.getDialog(getContext(), "Escolha um veículo!").show();

        } else {
            new BottomDialog.Builder(mainActivity)
                    .setTitle("Tmove")
                    .setContent("Deseja solicitar motoristas ?")
                    .setPositiveText("Sim")
                    .setCancelable(false)
                    .setNegativeText("Cancelar")
                    .setPositiveBackgroundColorResource(R.color.gray)
                    .onPositive(new BottomDialog.ButtonCallback() {
                        @Override
                        public void onClick(@NonNull BottomDialog dialog) {
                            initCorrida();
                        }
                    }).show();
        }
    }

    /**
     * Builds the Corrida from the screen and the TmoveApp statics and posts it. It needs
     * motoEscolhida and currentRoute to be non-null. The gender may be null for no preference, and
     * the card id is null for cash.
     */
    private void initCorrida() {
        SessionManager sessionManager = new SessionManager(mainActivity);
        // Kept in a field because cancelarRace sends the same user id later.
        id_usuario = sessionManager.getUsuario().getId();

        Corrida corrida = new Corrida();

        corrida.setProfile(new Profile(id_usuario));

        corrida.setSexo(getSexo());
        corrida.setCarretinha(carretinha.isChecked());
        corrida.setValor(getValor());
        corrida.setmTypeMoto(motoEscolhida.getId());
        corrida.setCreditCardId(pagamento);
        corrida.setFranquiaId(franquiaId);

        OrigemCorrida origem = new OrigemCorrida(TmoveApp.getStartRace());
        corrida.setOrigem(origem);

        DestinoCorrida destino = new DestinoCorrida(TmoveApp.getEndRace());
        corrida.setDestino(destino);

        // Route distance in metres converted to kilometres, for example 4200 becomes 4.2.
        double distance = (currentRoute.getDistanceValue() / 1000.0);
        corrida.setFinalDistance(distance);

        // The route points are encoded as a polyline string for the server.
        corrida.setPathRoute(PolyUtil.encode(currentRoute.getPoints()));
        try {
            corrida.setPathRoute((PolyUtil.encode(currentRoute.getPoints())));
        } catch (Exception e) {
        }
        Gson gson = new Gson();
        // Gson turns the Corrida fields into a JSON tree, which is sent as an object.
        JsonElement dados = gson.toJsonTree(corrida);

        // loading covers the post itself. progress is built now but shown only after the ride
        // exists, and because it is not cancelable its Cancel button is the only way out of the
        // search.
        loading = Core.getLoading(mainActivity);
        loading.show();

        progress = new MaterialDialog.Builder(mainActivity)
                .title("Procurando Tmove próximos")
                .content("Por favor, aguarde...")
                .cancelable(false)
                .negativeText("Cancelar")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        cancelarRace();
                    }
                })
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .build();

        RequestService.requestRace(mainActivity, dados.getAsJsonObject(), new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                // The server returns the new ride id under data.corridaId. The status is set to
                // REQUEST before the listener starts, so the NOREPLY or AWAIT updates from
                // Firestore move it on from there.
                String corridaId = result.get("data").getAsJsonObject().get("corridaId").getAsString();

                loading.dismiss();

                TmoveApp.setCorridaId(corridaId);

                TmoveApp.setCorridaStatus(Core.StatusRaceEnum.REQUEST);

                progress.show();

                listenerCorrida(corridaId);
            }

            @Override
            public void onError() {
                // On failure only the loading dialog closes, so the user stays on this screen and
                // can request again.
                loading.dismiss();
            }
        });
    }

    private void clearListenerRegistration() {
        // Safe to call when no listener was ever registered.
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
    }

    /**
     * The listener is removed first so that no status event for this ride reaches onEvent during
     * cancellation. On error, the search goes on: its dialog shows again and the listener is back.
     */
    private void cancelarRace() {
        clearListenerRegistration();
        loading.show();

        // The body names the user, the ride and the new status.
        JsonObject profile = new JsonObject();
        profile.addProperty("id", id_usuario);

        JsonObject dados = new JsonObject();
        dados.add("profile", profile);
        dados.addProperty("id", TmoveApp.getCorridaId());
        // The status goes out as the enum ordinal, so reordering StatusRaceEnum changes the number
        // the server receives.
        dados.addProperty("statusRace", Core.StatusRaceEnum.USERCANCELED.ordinal());

        RequestService.updateStatusRace(mainActivity, dados, new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                // On success, the app-wide ride state is cleared, the status becomes USERCANCELED,
                // and MainActivity leaves the request flow.
                loading.dismiss();
                TmoveApp.corridaClear();
                TmoveApp.setCorridaStatus(Core.StatusRaceEnum.USERCANCELED);
                mainActivity.cancelRace();
            }

            @Override
            public void onError() {
                loading.dismiss();
                progress.show();
                listenerCorrida(TmoveApp.getCorridaId());
            }
        });
    }

    private void listenerCorrida(String idCorrida) {
        TmoveApp.setCorridaId(idCorrida);
        // Firestore delivers the document's current state right away and then every change to
        // onEvent.
        corridaRef = FirebaseFirestore.getInstance().collection("Race").document(idCorrida);
        listenerRegistration = corridaRef
                .addSnapshotListener(this);
    }

    /**
     * Price of the chosen option, with or without the trailer, depending on the switch;
     * motoEscolhida must be non-null.
     */
    private double getValor() {
        if (carretinha.isChecked()) {
            return motoEscolhida.getValorTotalCarretinha();
        } else {
            return motoEscolhida.getValorTotal();
        }
    }

    /**
     * Spinner position 0 gives null (no preference), 1 gives "M" and 2 gives "F"; any other
     * position also gives null.
     */
    private String getSexo() {
        String genero = null;
        switch (sexo.getSelectedItemPosition()) {
            case 0:
                break;

            case 1:
                genero = "M";
                break;

            case 2:
                genero = "F";
                break;
        }
        return genero;
    }

    /**
     * The chooser is started from the activity, so its result arrives at MainActivity under
     * CHOOSE_PLACE rather than at this fragment.
     */
    @OnClick(R.id.card_tempo)
    public void onViewTempoClicked() {
        Intent intent = new Intent(mainActivity, ChooseGoogleActivity.class);
        mainActivity.startActivityForResult(intent, MainActivity.CHOOSE_PLACE);
    }

    @OnClick(R.id.escolhe_pagamento)
    public void onViewPagamentoClicked() {
        // The list is recreated on each open so that cards from an earlier open do not pile up.
        // The local loading dialog hides the field of the same name.
        creditCards = new ArrayList<>();
        final MaterialDialog loading = Core.getLoading(mainActivity);
        loading.show();

        RequestService.getListaCreditCard(mainActivity, new RequestService.CallbackDefault() {

            @Override
            public void onSuccess(JsonObject jsonObject) {
                loading.dismiss();
                Gson gson = new Gson();
                // Here the whole response is parsed as RequestCreditCard, and its getData gives
                // the card list.
                RequestCreditCard requestCreditCard = gson.fromJson(jsonObject, RequestCreditCard.class);

                for (CreditCard creditCard : requestCreditCard.getData()) {
                    creditCards.add(creditCard);
                }

                showPopupPagamento(creditCards);
            }
            @Override
            public void onError() {
                loading.dismiss();
            }
        });
    }

    /**
     * The bottom dialog is shown first and its list filled afterwards. The adapter gets the
     * creditCards field, which is the same list the caller passes, together with the dialog and
     * this fragment.
     */
    private void showPopupPagamento(ArrayList<CreditCard> creditCards) {
        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_list, null);

        BottomDialog dialog = new BottomDialog.Builder(mainActivity)
                .setTitle("Forma de pagamento")
                .setCustomView(customView)
                .show();

        RecyclerView recyclerView = (RecyclerView) customView.findViewById(R.id.lista);
        yourPaymentAdapter = new YourPaymentAdapter(mainActivity, this.creditCards, dialog, this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(yourPaymentAdapter);
    }

    public void setMoney() {
        pagamento = null;
        numCard.setText("Dinheiro");
        Glide.with(mainActivity).load(R.drawable.icn_cash).into(cartao);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must hold focus, or its key listener never receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_UP is acted on, so one back press cancels once; returning true stops
                // the activity from also handling it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mainActivity.cancelRace();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Reads TmoveApp.creditCard, which must be set before this is called. The flag picks the icon
     * and any unknown flag gets the generic one; a null flag throws NullPointerException at the
     * String switch.
     */
    public void setCartao() {
        pagamento = TmoveApp.creditCard.getId();
        numCard.setText(TmoveApp.creditCard.getNumber());

        switch (TmoveApp.creditCard.getFlag()) {
            case "VISA":
                Glide.with(mainActivity).load(R.drawable.icn_cartao_1).into(cartao);
                break;

            case "MasterCard":
                Glide.with(mainActivity).load(R.drawable.c_master).into(cartao);
                break;

            case "American Express":
                Glide.with(mainActivity).load(R.drawable.c_amex).into(cartao);
                break;

            case "Diner's Club":
                Glide.with(mainActivity).load(R.drawable.c_dinners).into(cartao);
                break;

            default:
                Glide.with(mainActivity).load(R.drawable.icn_card_null).into(cartao);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast ties this fragment to MainActivity as its host; any other host throws
        // ClassCastException.
        this.mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void reset() {
        // Passes the reset on to every option in listaFrag, including the one that triggered it.
        for (TipoMotoFragment fragment : listaFrag) {
            fragment.reset();
        }
    }

    @Override
    public void setTipoMoto(TipoMotoTaxa moto) {
        // The stored pick is read by onBtSolicitarClicked, getValor and initCorrida.
        this.motoEscolhida = moto;
    }

    @Override
    public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
        // On a listener error the snapshot is null
        if (documentSnapshot == null) {
            return;
        }
        // toObject gives null when the document does not exist. Statuses other than the two
        // handled here are ignored and listening continues; the first snapshot normally carries
        // REQUEST.
        RaceFirebase raceFirebase = documentSnapshot.toObject(RaceFirebase.class);
        if (raceFirebase != null) {
            try {
                switch (raceFirebase.getStatusEnum()) {
                    case NOREPLY:
                        // With no driver found, listening stops and the user stays on this screen
                        // to try again.
                        progress.dismiss();
                        TmoveApp.setCorridaStatus(Core.StatusRaceEnum.NOREPLY);

                        Core.getDialog(mainActivity, "Não foi encontrado Tmoves próximos a você, tente novamente").show();
                        clearListenerRegistration();
                        break;

                    case AWAIT:
                        progress.dismiss();
                        TmoveApp.setCorridaStatus(Core.StatusRaceEnum.AWAIT);
                        // Once a driver accepts, their id is saved, listening stops, and
                        // MainActivity.verifyRace takes over the ride.
                        TmoveApp.setMotoristaId(raceFirebase.getMotorista().getId());

                        clearListenerRegistration();

                        Toast.makeText(mainActivity, "Tmove encontrado!", Toast.LENGTH_SHORT).show();

                        mainActivity.verifyRace();
                        break;
                }
            } catch (Exception erro) {
            }
        }
    }
}
