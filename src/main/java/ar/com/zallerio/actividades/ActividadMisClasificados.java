/*
 * Lists the current user's classifieds, loaded through the API into AdaptadorMisClasificados. The
 * screen switches between a progress bar, the list container and an empty-state view. Publishing
 * resets the shared NuevaPublicacion classified and then opens ActividadNuevaPublicacion. The
 * classified it returns is added, removed or updated in the adapter depending on the result code,
 * and a new publication also sets this screen's own result to OK.
 */
package ar.com.zallerio.actividades;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorMisClasificados;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

public class ActividadMisClasificados extends ActividadBasica {

    /**
     * Request code for the publishing screen; onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_CODE_PUBLICAR = 24;
    private static final String TAG = "ActividadMisClasificados";
    @BindView(R.id.misClasificadosRecyclerView)
    RecyclerView misClasificadosRecyclerView;
    @BindView(R.id.containerMisClasificados)
    View containerMisClasificados;
    @BindView(R.id.progressBar)
    View progressBar;
    @BindView(R.id.noHayClasificados)
    View noHayClasificados;
    private AdaptadorMisClasificados adaptadorMisClasificados;
    /**
     * On success the progress bar is hidden. An empty list shows only the empty-state view, and
     * any other list shows the container and replaces the adapter's items. The no-data ok() is
     * ignored.
     */
    private FirebaseMarketCallback<List<Clasificado>> clasificadosObtenidos = new FirebaseMarketCallback<List<Clasificado>>() {
        @Override
        public void ok(List<Clasificado> data) {
            super.ok(data);
            progressBar.setVisibility(View.GONE);
            if (data.isEmpty()) {
                noHayClasificados.setVisibility(View.VISIBLE);
                containerMisClasificados.setVisibility(View.GONE);
            } else {
                noHayClasificados.setVisibility(View.GONE);
                containerMisClasificados.setVisibility(View.VISIBLE);
                adaptadorMisClasificados.setItems(data);
            }
            Log.i(TAG, "ok: " + data);
        }

        @Override
        public void ok() {
        }

        @Override
        public void error(Throwable error) {
            // On error only the progress bar is hidden. The container and the empty-state view
            // stay hidden, as cargar left them, so the toast is the only feedback.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(ActividadMisClasificados.this, "Error obteniendo tus clasificados", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.mis_clasificados);
        // The adapter must exist before cargar runs, because the load callback writes into it.
        adaptadorMisClasificados = new AdaptadorMisClasificados(this);
        misClasificadosRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        misClasificadosRecyclerView.setAdapter(adaptadorMisClasificados);
        cargar();
    }

    /**
     * Both publish views share this handler.
     */
    @OnClick({R.id.publicar, R.id.publicar_clasificados})
    public void crearPublicacion() {
        // Resets the classified held by the shared NuevaPublicacion instance before the publishing
        // screen opens.
        NuevaPublicacion.getInstance().resetClasificado();
        startActivityForResult(new Intent(this, ActividadNuevaPublicacion.class), REQUEST_CODE_PUBLICAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data, or without a "EXTRA_CLASIFICADO" extra, is ignored whatever its
        // code.
        if (data != null) {
            Serializable extra = data.getSerializableExtra("EXTRA_CLASIFICADO");
            if (extra != null) {
                // A new classified makes the list non-empty, so the container is shown and the
                // empty view hidden. A removal changes no visibility, so removing the last item
                // leaves an empty container on screen.
                if (requestCode == REQUEST_CODE_PUBLICAR && resultCode == RESULT_OK) {
                    adaptadorMisClasificados.agregar(Clasificado.class.cast(extra));
                    containerMisClasificados.setVisibility(View.VISIBLE);
                    noHayClasificados.setVisibility(View.GONE);
                    setResult(RESULT_OK);
                } else if (requestCode == REQUEST_CODE_PUBLICAR && resultCode == Constantes.ELIMINADO) {
                    adaptadorMisClasificados.eliminar(Clasificado.class.cast(extra));
                } else if (requestCode == REQUEST_CODE_PUBLICAR && resultCode == Constantes.MODIFICADO) {
                    adaptadorMisClasificados.modificar(Clasificado.class.cast(extra));
                }
            }
        }
    }

    private void cargar() {
        // Only the progress bar is visible until the callback chooses between the list and the
        // empty state.
        progressBar.setVisibility(View.VISIBLE);
        noHayClasificados.setVisibility(View.GONE);
        containerMisClasificados.setVisibility(View.GONE);
        API.getInstance().obtenerMisClasificados(clasificadosObtenidos);
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_mis_clasificados;
    }

}
