/*
 * Lists the promotions of one store passed in the launching Intent and lets the user reserve one
 * by giving an email address. onCreate builds the wait dialog and the adapter, reads the store and
 * starts the load, and the load callback fills the adapter. A tap on an item reads its Promocion
 * from the view's tag and opens the email dialog. A valid email shows the wait dialog and sends
 * the reservation, and its callback closes the wait dialog and shows either a confirmation or an
 * error text. The wait dialog, the adapter and the store are shared by the click path and both
 * callbacks, so onCreate must set them before any of these run.
 */
package ar.com.zallerio.actividades;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorPromociones;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.APICF;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.List;

public class ActividadPromociones extends ActividadBasica {

    private static final String TAG = ActividadPromociones.class.getSimpleName();
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerPromociones)
    RecyclerView recyclerPromociones;

    private AdaptadorPromociones adaptadorPromociones;
    private ProgressDialog progressDialog;

    private Comercio comercio;

    /**
     * Load callback. On success it hides the progress bar and replaces the adapter's items with
     * the received list. On error it only hides the bar, so whatever the list showed before stays
     * on screen. The no-argument ok does nothing.
     */
    private FirebaseMarketCallback<List<Promocion>> promocionesObtenidas = new FirebaseMarketCallback<List<Promocion>>(){
        @Override
        public void ok(List<Promocion> promociones) {
            progressBar.setVisibility(View.GONE);
            adaptadorPromociones.setItems(promociones);
            super.ok(promociones);
        }

        @Override
        public void error(Throwable error){
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void ok() {
        }
    };
    /**
     * Reservation callback. On success it dismisses the wait dialog, shows the confirmation, then
     * lowers the promotion's quota by one locally and asks the adapter to refresh that item. For
     * example, a cupo of 5 is shown as 4 without reloading the list. On error it dismisses the
     * wait dialog and shows a message chosen from the error text.
     */
    private FirebaseMarketCallback<Promocion> promocionReservada = new FirebaseMarketCallback<Promocion>(){
       @Override
       public void ok(Promocion promocion){
           super.ok(promocion);
           // The cancel is wrapped so that an exception while dismissing cannot stop the
           // confirmation and the local quota update that follow.
           try {
               progressDialog.cancel();
           } catch (Exception ignored){

           }
           mostrarDialogoReservaExitosa();
           promocion.setCupo(promocion.getCupo() - 1);
           adaptadorPromociones.actualizar(promocion);
       }
       @Override
       public void error(Throwable error){
           try {
               progressDialog.cancel();
           } catch (Exception ignored){

           }
           mostrarError(error);
       }
       @Override
       public void ok() {
       }
    };

    /**
     * Builds the confirmation from the reservation-success layout with an OK button that only
     * closes it. Any exception from showing it is swallowed.
     */
    private void mostrarDialogoReservaExitosa() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.dialogo_reserva_correcta, null);
        b.setView(root);

        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        try {
            b.show();
        } catch (Exception e){
        }
    }

    /**
     * Maps the exact, case-sensitive error message to a string resource. "1_POR_COMERCIO" gives
     * the one-coupon-per-store text, "AGOTADO" gives the sold-out text, and any other message
     * gives the generic coupon error.
     */
    private void mostrarError(Throwable error) {
       String mensajeError = error.getMessage();
       String textoError = "";

       if (mensajeError.equals("1_POR_COMERCIO")){
           textoError = getString(R.string.error_un_cupon_por_comercio);
       } else if (mensajeError.equals("AGOTADO")) {
           textoError = getString(R.string.error_cupones_agotados);
       } else {
           textoError = getString(R.string.error_desconocido_cupon);
       }

       AlertDialog.Builder b = new AlertDialog.Builder(this);
       b.setTitle(R.string.error);
       b.setMessage(textoError);
       b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which) {

           }
       });

       try {
           b.show();
       } catch (Exception ignored){

       }
    }

    /**
     * Shared item click listener handed to the adapter. It relies on every clicked view carrying
     * its Promocion as the view tag.
     */
    private View.OnClickListener clickCodigo = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            Promocion promocion = (Promocion)v.getTag();
            reservar(promocion);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(R.string.promociones);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.espere_por_favor));

        adaptadorPromociones = new AdaptadorPromociones(clickCodigo, false, null);

        recyclerPromociones.setLayoutManager(new LinearLayoutManager(this));
        recyclerPromociones.setAdapter(adaptadorPromociones);

        // The store comes from the "EXTRA_COMERCIO" extra. It is used both to load the list and,
        // for each reservation, to supply the store id and name.
        comercio = (Comercio)getIntent().getSerializableExtra("EXTRA_COMERCIO");

        cargarPromociones();
    }

    private void cargarPromociones() {
        API.getInstance().obtenerPromociones(comercio, false, promocionesObtenidas);
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_promociones;
    }

    /**
     * Asks for the email the coupon goes to, prefilled with the signed-in user's email. The
     * positive button's behaviour is replaced after the dialog is shown, so an invalid address
     * keeps the dialog open with an error on the field instead of closing it.
     */
    public void reservar(Promocion promocion) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.dialogo_completar_email, null);

        final EditText email = (EditText)root.findViewById(R.id.email);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Requires a signed-in user, because FirebaseAuth returns null from getCurrentUser when
        // nobody is signed in.
        email.setText(user.getEmail());

        TextView labelCompletarEmail = (TextView)root.findViewById(R.id.labelCompletarEmail);
        labelCompletarEmail.setText(R.string.email_cupon);

        b.setView(root);
        b.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // This listener only makes the button appear; its real click handling is attached to the
        // shown dialog below.
        b.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        try {
            final AlertDialog dialog = b.show();
            // getButton returns the button only after show. Setting a View.OnClickListener on it
            // replaces the dialog's default handling, so pressing the button no longer dismisses
            // the dialog by itself.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v){
                            boolean esValido = esEmail(email.getText().toString());
                            if (esValido) {
                                dialog.dismiss();
                                try {
                                    b.show();
                                } catch (Exception ignored){

                                }

                                try {
                                    progressDialog.show();
                                }  catch (Exception ignored){

                                }

                                // The promotion is given the store id before it is sent. The store
                                // name and the typed email travel as separate arguments, and the
                                // result arrives in promocionReservada.
                                promocion.setIdComercio(comercio.getId());
                                APICF.getInstance().reservarBeneficio(promocion,
                                        comercio.getNombre(), email.getText().toString(),
                                            promocionReservada);
                            } else {
                                email.setError(getString(R.string.error_email));
                            }
                        }
                    });
        } catch (Exception e){

        }
    }

    /**
     * matches() requires the whole string to fit Patterns.EMAIL_ADDRESS, not just a part of it.
     */
    private boolean esEmail(String texto) {
        return Patterns.EMAIL_ADDRESS.matcher(texto).matches();
    }
}
