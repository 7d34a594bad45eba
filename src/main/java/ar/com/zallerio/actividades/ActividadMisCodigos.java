/*
 * Shows the user's reserved coupons in a list, loaded once from API when the screen opens.
 * onCreate gives the adapter two click listeners: tapping a coupon opens a dialog with its QR
 * image, and the return action asks for confirmation before calling API.devolverCupon. On success
 * the item is removed from the adapter. The load callback hides the spinner on success and on
 * error, and shows the empty layout when the list comes back empty. Both dialogs swallow
 * exceptions thrown while showing.
 */
package ar.com.zallerio.actividades;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorPromociones;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.modelo.ReservaPromocion;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;

import java.util.List;

public class ActividadMisCodigos extends ActividadBasica {

    private static final String TAG = "ActividadMisCodigos";
    @BindView(R.id.recyclerMisCodigos)
    RecyclerView recyclerMisCodigos;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.noHayReservas)
    View noHayReservas;

    private AdaptadorPromociones adaptadorPromociones;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.mis_codigos);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerMisCodigos.setLayoutManager(new LinearLayoutManager(ActividadMisCodigos.this));
        // The adapter must exist before cargarMisCupones runs, since the result callback writes
        // into it.
        adaptadorPromociones = new AdaptadorPromociones(clickEnCodigo, true, devolverCupon);
        recyclerMisCodigos.setAdapter(adaptadorPromociones);
        cargarMisCupones();
    }

    private void cargarMisCupones() {
        API.getInstance().obtenerMisCupones(cuponesObtenidos);
    }

    private FirebaseMarketCallback<List<ReservaPromocion>> cuponesObtenidos = new FirebaseMarketCallback<List<ReservaPromocion>>() {
        @Override
        public void ok(List<ReservaPromocion> respuesta) {
            super.ok(respuesta);
            progressBar.setVisibility(View.GONE);
            // An empty list leaves the adapter untouched and reveals noHayReservas; the spinner is
            // already hidden either way.
            if (!respuesta.isEmpty()) {
                adaptadorPromociones.setItems(respuesta);
            } else  {
                mostrarLayoutVacio();
            }

            Log.i(TAG, "ok: " + respuesta);
        }

        // On failure only the spinner is hidden, so neither the list nor the empty layout is
        // shown.
        @Override
        public void error(Throwable throwable) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void ok() {

        }
    };

    private void mostrarLayoutVacio() {
        noHayReservas.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener clickEnCodigo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view's tag must hold the Promocion to show.
            Promocion promocion = (Promocion) view.getTag();
            mostrarCodigo(promocion);
        }
    };

    private View.OnClickListener devolverCupon = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's tag must hold a ReservaPromocion; any other type makes this cast throw
            // ClassCastException.
            ReservaPromocion tag = (ReservaPromocion) v.getTag();
            confirmarDevolverCupon(tag);
        }
    };

    private void confirmarDevolverCupon(final ReservaPromocion promocion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Devolver cupón");
        builder.setMessage("Si no vas a utilizar este cupón, puedes devolverlo a la tienda para que otro usuario pueda utilizarlo.");

        builder.setPositiveButton("Devolver", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is removed from the list only after the server call succeeds. On error
                // it stays and a toast is shown.
                API.getInstance().devolverCupon(promocion, new FirebaseMarketCallback() {
                    @Override
                    public void ok() {
                        adaptadorPromociones.quitar(promocion);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        Toast.makeText(ActividadMisCodigos.this, "Error devolviendo el cupón", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        builder.setNegativeButton("Cancelar", null);

        // Any exception from show() is swallowed, so if the dialog can't be displayed nothing
        // happens and no error reaches the user.
        try {
            builder.show();
        } catch (Exception e) {}
    }

    private void mostrarCodigo(Promocion promocion) {
        // Every item reaching this dialog must be a ReservaPromocion, since the QR link comes from
        // that subtype.
        ReservaPromocion reserva = (ReservaPromocion) promocion;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogo = LayoutInflater.from(this).inflate(R.layout.dialogo_qr, null, false);

        ImageView qrCode = (ImageView) dialogo.findViewById(R.id.qrCode);
        // Glide loads the QR image from its link asynchronously into the inflated layout's qrCode
        // view.
        GlideApp.with(this).load(reserva.getLinkQrCode()).into(qrCode);
        builder.setView(dialogo);

        // The Cerrar button needs no work because AlertDialog dismisses itself when one of its
        // buttons is pressed.
        builder.setNegativeButton("Cerrar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        try {
            builder.show();
        } catch (Exception e) {}
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_mis_codigos;
    }
}
