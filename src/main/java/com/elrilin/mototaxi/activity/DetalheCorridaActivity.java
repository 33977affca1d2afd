/*
 * Shows the passenger the details of a ride in progress: driver name and photo, motorcycle and
 * plate, destination, fare and payment method. The data comes from a Corrida, a MotoristaFirebase
 * and a status ordinal passed as intent extras. The status sets the header texts and picks the
 * start and end points handed to getRoute. The activity registers itself as a Firebase value
 * listener on the ride's "corrida" node, which cancelarRace or onDestroy later detaches. Buttons
 * send a preset or typed message into the ride's msg_moto child, dial the driver, or cancel
 * through a server request that clears the app's ride state and finishes with RESULT_CANCELED.
 */
package com.elrilin.mototaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.directions.route.Route;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.elrilin.mototaxi.R;
import com.elrilin.mototaxi.TmoveApp;
import com.elrilin.mototaxi.models.Corrida;
import com.elrilin.mototaxi.models.DestinoCorrida;
import com.elrilin.mototaxi.models.MessageContato;
import com.elrilin.mototaxi.models.Moto;
import com.elrilin.mototaxi.models.MotoristaFirebase;
import com.elrilin.mototaxi.models.Position;
import com.elrilin.mototaxi.models.ProfileMotorista;
import com.elrilin.mototaxi.service.RequestService;
import com.elrilin.mototaxi.session.SessionManager;
import com.elrilin.mototaxi.utils.Core;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implementing ValueEventListener lets the activity pass itself to corridaRef, and the same
 * instance is later used to unregister it.
 */
public class DetalheCorridaActivity extends AppCompatActivity implements ValueEventListener {
    @BindView(R.id.titulo)
    TextView titulo;
    @BindView(R.id.tempo_chegada)
    TextView tempoChegada;
    @BindView(R.id.foto_moto)
    CircleImageView fotoMoto;
    @BindView(R.id.nome_user)
    TextView nomeUser;
    @BindView(R.id.moto_nome)
    TextView motoNome;
    @BindView(R.id.placa)
    TextView placa;
    @BindView(R.id.bt_contato)
    Button btContato;
    @BindView(R.id.bt_cancelar)
    Button btCancelar;
    @BindView(R.id.content_buttons)
    LinearLayout contentButtons;
    @BindView(R.id.destino)
    TextView txt_destino;
    @BindView(R.id.chegada)
    TextView chegada;
    @BindView(R.id.cartao)
    ImageView cartao;
    @BindView(R.id.valor)
    TextView valor;
    @BindView(R.id.forma)
    TextView forma;
    @BindView(R.id.bt_teste_agora)
    Button btTesteAgora;

    private Route currentRoute;
    /**
     * Decoded from the "status" extra as an enum ordinal. Only AWAIT and INITIATED change the
     * header; any other value keeps the layout's default texts.
     */
    private Core.StatusRaceEnum status;
    /**
     * Set in onCreate from the ride's profile and read again in onViewClicked for the phone
     * number, so the dial button relies on onCreate having set it.
     */
    private ProfileMotorista motorista;
    private String TAG = "TAG";
    private MaterialDialog loading;
    /**
     * Shared by onCreate, which registers the listener, and by onDestroy and cancelarRace, which
     * remove it.
     */
    private DatabaseReference corridaRef;
    @BindView(R.id.bt_ligar)
    Button btLigar;
    @BindView(R.id.icone)
    ImageView icone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhe_corrida);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icn_seta_cima);
        // The intent must carry extras holding "corrida", "motorista" and "status". The ride,
        // driver and profile fields are dereferenced below without any null check.
        Bundle extras = getIntent().getExtras();
        Corrida corrida = (Corrida) extras.getSerializable("corrida");
        MotoristaFirebase motoristaFirebase = (MotoristaFirebase) extras.getSerializable("motorista");
        // values()[n] throws ArrayIndexOutOfBoundsException for an out-of-range int. If the key is
        // missing, getInt returns 0 and this picks the first constant.
        status = Core.StatusRaceEnum.values()[extras.getInt("status")];
        switch (status) {
            case AWAIT:
                titulo.setText("Chegando agora");
                chegada.setText("aguardando chegada Tmove");
                tempoChegada.setText("...");
                // Position takes longitude first, then latitude. While waiting, the route runs
                // from the driver's live position to the pickup point (origem).
                Position origin = new Position(motoristaFirebase.getLongitude(), motoristaFirebase.getLatitude());
                Position destiny = new Position(corrida.getOrigem().getLongitude(), corrida.getOrigem().getLatitude());
                getRoute(origin, destiny);
                break;
            case INITIATED:
                titulo.setText("Em curso");
                tempoChegada.setText("rumo ao destino");
                chegada.setText("...");
                // A ride already under way cannot be cancelled here, so the button is disabled and
                // dimmed to 20% opacity.
                btCancelar.setEnabled(false);
                btCancelar.setAlpha(0.2f);
                // origin and destiny share the switch block's scope, so this case reassigns them
                // rather than declaring them again. The route runs from the driver to the ride's
                // destination.
                origin = new Position(motoristaFirebase.getLongitude(), motoristaFirebase.getLatitude());
                destiny = new Position(corrida.getDestino().getLongitude(), corrida.getDestino().getLatitude());
                getRoute(origin, destiny);
                break;
        }
        DestinoCorrida destino = corrida.getDestino();
        motorista = corrida.getProfileMotorista();
        Moto moto = motorista.getMoto();
        nomeUser.setText(motorista.getNomeCompleto());
        // The text is built as model then colour in brackets, e.g. "CG 160 (Preta)".
        motoNome.setText(moto.getModelo() + " (" + moto.getCor() + ")");
        placa.setText(moto.getPlaca());
        Glide.with(this).load(motorista.getFotoProfile()).into(fotoMoto);

        // Only tipoMoto 3 replaces the icon with the placataxi drawable; any other value keeps the
        // layout's image.
        if(moto.getTipoMoto() == 3) {
            Glide.with(this).load(R.drawable.placataxi).into(icone);
        }

        txt_destino.setText(destino.getEndereco());
        valor.setText(corrida.getValorFormatado());
        // A null card id means cash, so the cash icon is shown. Otherwise the raw card id string
        // is shown and cartao keeps its layout image.
        if(corrida.getCreditCardId() == null) {
            forma.setText("Dinheiro");
            cartao.setImageResource(R.drawable.icn_cash);
        } else {
            forma.setText(corrida.getCreditCardId());
        }

        FirebaseDatabase databaseCorrida = FirebaseDatabase.getInstance();
        // The node is keyed by TmoveApp.getCorridaId(), not by the passed corrida, so that id must
        // already be set. The listener stays until cancelarRace or onDestroy removes it.
        corridaRef = databaseCorrida.getReference().child("corrida").child(TmoveApp.getCorridaId());
        corridaRef.addValueEventListener(this);

    }

    private void getRoute(Position origin, Position destination) {
    }

    @Override
    protected void onDestroy() {
        // The listener is detached before the activity goes away, so Firebase no longer calls back
        // into it.
        corridaRef.removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing without setResult leaves the caller with the default result.
        finish();
        return true;
    }

    @OnClick(R.id.bt_contato)
    public void onBtContatoClicked() {
        // A single-choice list of preset messages, with -1 meaning no item is preselected. The
        // neutral "Chat" button opens a free-text input instead.
        new MaterialDialog.Builder(this)
                .title("Mensagens")
                .content("Escolha uma das mensagens abaixo para o motorista:")
                .items(R.array.itemsMensagens)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // A message is sent only when a ride id exists and an item text was
                        // delivered.
                        if(TmoveApp.getCorridaId() != null && text != null) {
                            String message = text.toString();
                            enviarMensagem(message);
                        }
                        return true;
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The second dialog shows the hint "Estou esperando", starts with an empty
                        // value and sends whatever the user types.
                        new MaterialDialog.Builder(DetalheCorridaActivity.this)
                                .title("Mensagens")
                                .content("Entre com a mensagem para o motorista:")
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .positiveText("Enviar")
                                .negativeText("Cancelar")
                                .input("Estou esperando", "", new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        enviarMensagem(input.toString());
                                    }
                                }).show();
                    }
                })
                .neutralText("Chat")
                .negativeText("Cancelar")
                .positiveText("Enviar")
                .show();

    }

    /**
     * Writes one MessageContato to the ride's msg_moto child with setValue, so each new message
     * replaces the previous one. ServerValue.TIMESTAMP is filled in by the Firebase server, and an
     * empty string writes nothing.
     */
    private void enviarMensagem(String message) {
        if(!message.isEmpty()){
            FirebaseDatabase db = FirebaseDatabase.getInstance();
            db.getReference().child("corrida")
                    .child(TmoveApp.getCorridaId())
                    .child("msg_moto")
                    .setValue(new MessageContato(message, ServerValue.TIMESTAMP, false));
        }
    }

    @OnClick(R.id.bt_cancelar)
    public void onBtCancelarClicked() {
        // Only the positive button triggers cancelarRace; the negative button just closes the
        // sheet.
        new BottomDialog.Builder(this)
                .setTitle("Cancelar sua viagem?")
                .setContent("Se você cancelar sua viagem após aceita pelo motoqueiro, poderá ser cobrada uma taxa de cancelamento.")
                .setNegativeText("Não")
                .setNegativeTextColor(Color.RED)
                .setPositiveText("Sim, cancelar")
                .setPositiveBackgroundColorResource(R.color.black)
                .onPositive(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull BottomDialog dialog) {
                        cancelarRace();
                    }
                }).show();
    }

    @OnClick(R.id.bt_teste_agora)
    public void onBtTesteAgoraClicked() {
    }

    /**
     * The listener is removed first, so it stays detached even if the request fails. The body sent
     * is {"profile":{"id":userId},"id":rideId,"statusRace":USERCANCELED.ordinal()}, so the enum's
     * order must match what the server expects.
     */
    private void cancelarRace() {
        corridaRef.removeEventListener(this);
        loading = Core.getLoading(this);
        loading.show();

        JsonObject profile = new JsonObject();
        profile.addProperty("id", new SessionManager(this).getUsuario().getId());

        JsonObject dados = new JsonObject();
        dados.add("profile", profile);
        dados.addProperty("id", TmoveApp.getCorridaId());
        dados.addProperty("statusRace", Core.StatusRaceEnum.USERCANCELED.ordinal());

        RequestService.updateStatusRace(this, dados, new RequestService.CallbackDefault() {
            @Override
            public void onSuccess(JsonObject result) {
                // On success the app-wide ride is cleared and its status set to USERCANCELED. The
                // activity then finishes with RESULT_CANCELED so the caller can tell it was a
                // cancellation.
                loading.dismiss();
                TmoveApp.corridaClear();
                TmoveApp.setCorridaStatus(Core.StatusRaceEnum.USERCANCELED);
                setResult(Activity.RESULT_CANCELED);
                finish();
            }

            @Override
            public void onError() {
                // On failure only the spinner closes; the activity stays open without its Firebase
                // listener.
                loading.dismiss();
            }
        });
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

    @OnClick(R.id.bt_ligar)
    public void onViewClicked() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+motorista.getTelefone()));
        startActivity(intent);
    }
}
