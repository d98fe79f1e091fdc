/*
 * Launch screen that chooses where the app goes next, either after a fixed delay or at once when
 * it was opened by a link. On a normal launch it reads the stored cards and the "ACTIVE"
 * preference, and then shows the welcome screen, shows the card list, or asks the server to
 * validate the remembered card. A link is parsed as a card QR and, if its subscription matches, is
 * validated the same way. The WSListener callbacks store the platform and card returned by the
 * server, save the identity and the new "ACTIVE" value, and open the main menu; failures lead to
 * the card list.
 */
package com.welrilix.fideliza;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.welrilix.customViews.TextViewGravityLight;
import com.welrilix.entidades.Identidad;
import com.welrilix.entidades.Plataforma;
import com.welrilix.entidades.Tarjeta;
import com.welrilix.entidades.TarjetaQR;
import com.welrilix.services.WSLauncher;
import com.welrilix.services.WSLauncherState;
import com.welrilix.services.WSListener;
import com.welrilix.services.actions.ActionValidarTarjetaResponse;
import com.welrilix.services.actions.ActionValidarTarjetaState;
import com.welrilix.utiles.AppFideliza;
import com.welrilix.utiles.DataBaseHelper;
import com.welrilix.utiles.Helpers;

import java.util.ArrayList;

import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity implements WSListener {

    private TextViewGravityLight txtViewGravity;
    /**
     * Delay in milliseconds before a normal launch, one with no link data, moves on.
     */
    private final static long SPLASH_SCREEN_DELAY = 2500;
    private Uri _data;
    private Context _context;
    private AppFideliza _delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subscription string does two jobs: "fideliza" chooses the alternate splash layout,
        // and it also lets a link from any subscription through the check further down.
        String suscripcion = Helpers.RestriccionSuscripcion(this);
        if (suscripcion.equals("fideliza")) {
            setContentView(R.layout.activity_splash_screen_fideliza); 
        } else {
            setContentView(R.layout.activity_splash_screen);
        }

        // The notification permission is requested with request code 2, and the splash flow goes
        // on without waiting for the user's answer.
        if (ActivityCompat.checkSelfPermission(SplashScreenActivity.this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 2);
        }

        // TextView
        txtViewGravity = findViewById(R.id.txtViewGravity);

        //Get Version
        String version = "";
        // If the package lookup fails, version stays empty and the label shows only the prefix and
        // a space.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ex) {
        }

        //Set Version
        txtViewGravity.setText(getString(R.string.version_v) + " " + version);

        final Intent intent = getIntent();
        _data = intent.getData();

        _context = this;

        _delegate = AppFideliza.getInstance();
        _delegate.trackScreenView("SplashScreen");

        // No Intent data means an ordinary launch; any data Uri is treated as a card link.
        if (_data == null) {
            // Pasa a la activity siguiente tras SPLASH_SCREEN_DELAY
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // If the user left during the 2.5 second wait, no next screen is started.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        Tarjeta tarjetasDataSource = new Tarjeta(new DataBaseHelper(getApplicationContext()));
                        ArrayList<Tarjeta> listaTarjetas = tarjetasDataSource.Get();

                        // No stored cards, whether the list is null or empty, sends the user to
                        // the welcome screen with HAYTARJETAS false, and splash finishes itself.
                        if (listaTarjetas != null && listaTarjetas.size() > 0) {
                            SharedPreferences sharedPref = getSharedPreferences("USER_PREFS", MODE_PRIVATE);
                            String activeCard = sharedPref.getString("ACTIVE", "");

                            // ACTIVE holds the string that responseReceived saved from
                            // wState.toString() after a previous successful validation, so this
                            // constructor has to accept that format. An empty value means no card
                            // was remembered, and the card list opens with no server call.
                            if (!activeCard.isEmpty()) {
                                ActionValidarTarjetaState state = new ActionValidarTarjetaState(activeCard, true);
                                new WSLauncher(_context, SplashScreenActivity.this).sendGet("/fitarjetas/validar", state.getParamsString(), state);
                            } else {
                                openTarjetasActivity();
                            }
                        } else {
                            Intent intent = new Intent(_context, BienvenidoActivity.class);
                            intent.putExtra("HAYTARJETAS", false);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, SPLASH_SCREEN_DELAY);
        } else {
            // fromQR returns null for a link it can't parse, and that case gets the invalid link
            // dialog while splash stays on screen.
            TarjetaQR tarjetaQR = TarjetaQR.fromQR(_data.toString());
            if (tarjetaQR != null) {
                // In effect the link is accepted when the app's subscription is "fideliza" or
                // equals the QR subscription lowercased. For example, an app subscription of
                // "oceano" accepts a QR with "OCEANO" but rejects one with "OTRA".
                if ((!suscripcion.equals("fideliza") && suscripcion.equals(tarjetaQR.getSuscripcion().toLowerCase())) || suscripcion.equals("fideliza")) {
                    ActionValidarTarjetaState state = new ActionValidarTarjetaState(tarjetaQR.getSuscripcion(), tarjetaQR.getNumTarjeta(), tarjetaQR.getUsuario(), tarjetaQR.getPassword());
                    try {
                        new WSLauncher(_context, SplashScreenActivity.this).sendGet("/fitarjetas/validar", state.getParamsString(), state);
                        // The loading view is shown only after sendGet returns without throwing,
                        // and both WSListener callbacks remove it.
                        AppFideliza.getInstance().showLoadingView(this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    new AlertDialog.Builder(_context).setTitle(R.string.app_name)
                            .setMessage("La tarjeta no es válida.")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                            }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            } else {
                new AlertDialog.Builder(_context).setTitle(R.string.app_name)
                        .setMessage("En enlace no es válido.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) { }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void responseReceived(JSONObject response, String endpoint, Object WSState) {
        AppFideliza.getInstance().removeLoadingView();
        ActionValidarTarjetaResponse wsResponse = new ActionValidarTarjetaResponse(_context, response);
        ActionValidarTarjetaState wState = (ActionValidarTarjetaState) ((WSLauncherState) WSState).getData();

        try {
            if (wsResponse.getSuccess()) {
                Plataforma plataformaDataSource = new Plataforma(new DataBaseHelper(getApplicationContext()));
                // Inserts or updates the platform by its server id. The row is read back below so
                // that plataforma.getId() is the local row's value used as IDPLATAFORMA.
                ArrayList<Plataforma> listaPlataforma = plataformaDataSource.Get(String.format("PLATAFORMAID = %d", wsResponse.getPlataforma().getId()));
                if (listaPlataforma.size() < 1) {
                    plataformaDataSource.Insert(wsResponse.getPlataforma());
                } else {
                    listaPlataforma.get(0).setNombre(wsResponse.getPlataforma().getNombre());
                    listaPlataforma.get(0).setFidelizar(wsResponse.getPlataforma().getFidelizar());
                    listaPlataforma.get(0).setPlazoFidelizar(wsResponse.getPlataforma().getPlazoFidelizar());
                    listaPlataforma.get(0).setColor(wsResponse.getPlataforma().getColor());
                    listaPlataforma.get(0).setInvitar(wsResponse.getPlataforma().getInvitar());
                    listaPlataforma.get(0).setTraspasoPuntos(wsResponse.getPlataforma().getTraspasoPuntos());
                    listaPlataforma.get(0).setRecompensaAnfitrion(wsResponse.getPlataforma().getRecompensaAnfitrion());
                    listaPlataforma.get(0).setRecompensaInvitado(wsResponse.getPlataforma().getRecompensaInvitado());
                    listaPlataforma.get(0).setUrlAltaClientes(wsResponse.getPlataforma().getUrlAltaClientes());
                    plataformaDataSource.Update(listaPlataforma.get(0));
                }

                // Reads the platform row back after the insert or update, so get(0) relies on that
                // row now existing.
                Plataforma plataforma = plataformaDataSource.Get(String.format("PLATAFORMAID = %d", wsResponse.getPlataforma().getId())).get(0);

                Tarjeta tarjetasDataSource = new Tarjeta(new DataBaseHelper(getApplicationContext()));
                // Cards match on both card id and platform.
                ArrayList<Tarjeta> listaTarjeta = tarjetasDataSource.Get(String.format("TARJETAS.TARJETAID = %d AND TARJETAS.IDPLATAFORMA = %d", wsResponse.getIdTarjeta(), plataforma.getId()));
                if (listaTarjeta.size() < 1) {
                    String nombre;
                    // The card name uses the first two words of the holder's name: "Ana María
                    // López" gives "Tarjeta Ana María", while "Ana" gives "Tarjeta Ana".
                    String[] partes = wsResponse.getNombre().split(" ");
                    if (partes.length >= 2) {
                        nombre = String.format("Tarjeta %s %s", partes[0], partes[1]);
                    } else {
                        nombre = String.format("Tarjeta %s", wsResponse.getNombre());
                    }
                    // For a new card, the password and card number come from the request state,
                    // and the user name and reference code come from the response. The last
                    // argument is the local platform id, not the server one.
                    tarjetasDataSource.Insert(new Tarjeta(0, wsResponse.getIdTarjeta(), nombre, wsResponse.getUsuario(), wState.getPwd(), wState.getTarjeta(), wsResponse.getCodigoReferencia(), plataforma.getId()));
                } else {
                    // For an existing card, only the user name and password are refreshed, both
                    // taken from the request state.
                    listaTarjeta.get(0).setUsuario(wState.getUsuario());
                    listaTarjeta.get(0).setPassword(wState.getPwd());
                    tarjetasDataSource.Update(listaTarjeta.get(0));
                }

                // Read back to get the stored card with its local row data, which the identity
                // then holds.
                Tarjeta actualTarjeta = tarjetasDataSource.Get(String.format("TARJETAS.TARJETAID = %d AND TARJETAS.IDPLATAFORMA = %d", wsResponse.getIdTarjeta(), plataforma.getId())).get(0);

                _delegate.setIdentidad(new Identidad(getApplicationContext(), wsResponse.getToken(), wsResponse.getNombre(), actualTarjeta, wsResponse.getTextoRecompensa(), wsResponse.getPuntos(), wsResponse.getAsociados()));

                SharedPreferences settings = getSharedPreferences("USER_PREFS", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // commit() writes the preference synchronously before navigation, so the next
                // normal launch can rebuild the request from this string.
                editor.putString("ACTIVE", wState.toString());
                editor.commit();

                Intent intent = new Intent(_context, MenuActivity.class);
                startActivity(intent);
                finish();
            } else {
                // Throwing here sends server failures into the same catch as database errors; in
                // both cases the response code then chooses the outcome.
                throw new Exception(wsResponse.getMessage());
            }
        } catch (Exception e) {
            // Code 1002 gets a different path from other codes. If the state was not marked for
            // retry, the card list opens. Otherwise one new request is built from the response
            // data with the retry flag set to false, so a second 1002 opens the card list instead
            // of looping.
            if (wsResponse.getCode() == 1002) {
                if (!wState.getReintentar()) { // Si NO espera reintenta Tarjetas
                    openTarjetasActivity();
                } else {
                    ActionValidarTarjetaState state = wsResponse.createStateFromData(false); // Prepara nuevamente para que no espere
                    if (state != null) {
                        new WSLauncher(_context, this).sendGet("/fitarjetas/validar", state.getParamsString(), state);
                    } else {
                        openTarjetasActivity();
                    }
                }
            } else {
                // Any other failure shows the exception's message and opens the card list straight
                // away, without waiting for the dialog's button.
                new AlertDialog.Builder(_context).setTitle(R.string.app_name)
                        .setMessage(e.getMessage())
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) { }
                        }).setIcon(android.R.drawable.ic_dialog_alert).show();
                openTarjetasActivity();
            }
        }
    }

    @Override
    public void requestFinishedWithError(String endpoint, String errorMsg, Object WSState) {
        AppFideliza.getInstance().removeLoadingView();
        new AlertDialog.Builder(_context).setTitle(R.string.app_name)
                .setMessage("No se ha podido conectar con el servidor. Por favor, inténtelo de nuevo.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
        openTarjetasActivity();
    }

    private void openTarjetasActivity() {
        Intent intent = new Intent(_context, TarjetasActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this splash screen
        // included, which is why the callers don't call finish() and Back can't return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
