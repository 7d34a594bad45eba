/*
 * Shows and manages the promotions of the business stored as linked in Preferencias. On creation
 * it fetches that business's promotions through the API singleton, and the promocionesObtenidas
 * callback switches between the list container and the empty-state view. Either add button opens
 * ActividadCargarPromocion with request code 56. onActivityResult then adds, replaces or removes
 * the promotion returned in the "EXTRA_PROMOCION" extra, so the list stays current without
 * fetching again. A "NO_ENCONTRADO" error offers to unlink the business.
 */
package ar.com.zallerio.actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorMisPromociones;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.modelo.observadores.PerfilUsuarioObservable;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

public class ActividadAdministrarPromociones extends ActividadBasica {

    @BindView(R.id.progressBar)
    View progressBar;

    @BindView(R.id.noHayPromociones)
    View noHayPromociones;

    @BindView(R.id.misPromocionesRecyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.containerMisPromociones)
    View containerMisPromociones;

    private AdaptadorMisPromociones adaptadorMisPromociones;

    /**
     * Receives the fetch result. Both branches hide the spinner first, so it never stays visible
     * after a reply.
     */
    private FirebaseMarketCallback<List<Promocion>> promocionesObtenidas = new FirebaseMarketCallback<List<Promocion>>() {
        @Override
        public void ok(List<Promocion> promociones) {
            super.ok(promociones);
            progressBar.setVisibility(View.GONE);

            // An empty list shows only the empty-state view. A non-empty one shows the container
            // and hands the items to the adapter.
            if (promociones.isEmpty()) {
                containerMisPromociones.setVisibility(View.GONE);
                noHayPromociones.setVisibility(View.VISIBLE);
            } else {
                containerMisPromociones.setVisibility(View.VISIBLE);
                noHayPromociones.setVisibility(View.GONE);
                mostrar(promociones);
            }
        }

        @Override
        public void error(Throwable t) {
            progressBar.setVisibility(View.GONE);
            // Only the "NO_ENCONTRADO" error gets a dialog. Any other error just hides the spinner
            // and leaves both content views as they were.
            if (t.getMessage().equals("NO_ENCONTRADO")) {
                AlertDialog.Builder alerta = new AlertDialog.Builder(ActividadAdministrarPromociones.this);
                alerta.setTitle(R.string.error);
                alerta.setMessage(R.string.comercio_no_encontrado);
                alerta.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Yes" forgets the linked business and notifies profile observers before
                        // closing, so other screens can react to the unlink.
                        Preferencias.borrarEmpresaVinculada();
                        PerfilUsuarioObservable.instance().notificarEmpresaVinculada();
                        finish();
                    }
                });
                alerta.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                // With cancelling turned off, the only way out is one of the two buttons, and each
                // of them finishes the activity.
                try {
                    alerta.setCancelable(false);
                    alerta.show();
                } catch (Exception e) {
                }
            }
        }

        // The no-argument success path does nothing on this screen.
        @Override
        public void ok() {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ActividadBasica's onCreate sets the layout and binds the views. It must run first,
        // because the lines below use recyclerView.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.administrar_promociones);

        // The adapter is attached before the fetch starts, so mostrar always has an adapter to
        // fill.
        adaptadorMisPromociones = new AdaptadorMisPromociones(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adaptadorMisPromociones);

        obtenerPromociones();
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_administrar_promociones;
    }

    private void obtenerPromociones() {
        progressBar.setVisibility(View.VISIBLE);
        // The business comes from saved preferences and is passed on to the API together with the
        // callback.
        Comercio comercio = Preferencias.obtenerEmpresaVinculada();
        API.getInstance().obtenerPromociones(comercio, true, promocionesObtenidas);
    }

    @OnClick({R.id.agregarPromocion, R.id.botonAgregarPromocion})
    public void agregarPromocion() {
        Intent intent = new Intent(this, ActividadCargarPromocion.class);
        // Request code 56 must match the check in onActivityResult. Otherwise results from the
        // editor are ignored.
        startActivityForResult(intent, 56);
    }

    private void mostrar(List<Promocion> promociones) {
        adaptadorMisPromociones.setItems(promociones);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or with an unlisted result code, are ignored.
        if (requestCode == 56) {
            // 56 = promoción modificada, 44 = promoción eliminada
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK means a new promotion was created. It is appended, and the container
                // is shown in case the list was empty before.
                Promocion promocion = (Promocion) data.getSerializableExtra("EXTRA_PROMOCION");
                adaptadorMisPromociones.agregarItem(promocion);
                containerMisPromociones.setVisibility(View.VISIBLE);
                noHayPromociones.setVisibility(View.GONE);
            } else if (resultCode == Constantes.MODIFICADO) {
                Promocion promocion = (Promocion) data.getSerializableExtra("EXTRA_PROMOCION");
                adaptadorMisPromociones.modificar(promocion);
            } else if (resultCode == Constantes.ELIMINADO) {
                // For a deleted promotion, the adapter drops it. The empty-state view is not shown
                // again here, even if the list becomes empty.
                Promocion promocion = (Promocion) data.getSerializableExtra("EXTRA_PROMOCION");
                adaptadorMisPromociones.eliminar(promocion);
            }
        }
    }

}
