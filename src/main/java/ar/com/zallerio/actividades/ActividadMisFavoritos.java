/*
 * Lists the user's favorites as MarcableComoFavorito items, fetched once from API in onCreate. The
 * result callback hides the spinner and switches between the list and the empty message. An error
 * hides the spinner and shows a toast. When a detail screen reports that a Clasificado or Comercio
 * was removed, onActivityResult drops that item from the adapter without reloading.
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
import ar.com.zallerio.adaptadores.AdaptadorMisFavoritos;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.modelo.MarcableComoFavorito;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;

import java.util.List;

public class ActividadMisFavoritos extends ActividadBasica {

    private static final String TAG = "ActividadMisFavoritos";
    @BindView(R.id.noHayFavoritos)
    View noHayFavoritos;

    @BindView(R.id.progressBar)
    View progressBar;

    @BindView(R.id.recyclerFavoritos)
    RecyclerView recyclerFavoritos;

    private AdaptadorMisFavoritos adaptadorMisFavoritos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.mis_favoritos);
        // The adapter is attached before cargar, so the callback always has it to fill.
        adaptadorMisFavoritos = new AdaptadorMisFavoritos(this);
        recyclerFavoritos.setLayoutManager(new LinearLayoutManager(this));
        recyclerFavoritos.setAdapter(adaptadorMisFavoritos);
        cargar();
    }

    private void cargar() {
        API.getInstance().obtenerMisFavoritos(favoritosRecibidos);
    }

    private FirebaseMarketCallback<List<MarcableComoFavorito>> favoritosRecibidos = new FirebaseMarketCallback<List<MarcableComoFavorito>>() {
        @Override
        public void ok(List<MarcableComoFavorito> respuesta) {
            super.ok(respuesta);
            progressBar.setVisibility(View.GONE);
            // Both branches set both visibilities explicitly, so the outcome does not depend on
            // the layout's initial state.
            if (respuesta.isEmpty()) {
                noHayFavoritos.setVisibility(View.VISIBLE);
                recyclerFavoritos.setVisibility(View.GONE);
            } else {
                Log.i(TAG, "ok: " + respuesta);
                noHayFavoritos.setVisibility(View.GONE);
                recyclerFavoritos.setVisibility(View.VISIBLE);
                adaptadorMisFavoritos.setItems(respuesta);
            }
        }

        @Override
        public void error(Throwable throwable) {
            // On error neither the list nor the empty message changes visibility; only the spinner
            // goes.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(ActividadMisFavoritos.this, "Error obteniendo los favoritos", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void ok() {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 22: favorito eliminado desde el detalle
        if (requestCode == Constantes.REQUEST_CODE_QUITAR_FAVORITO && resultCode == RESULT_OK && data != null) {
            // EXTRA_CLASIFICADO is checked first, so if both extras were present only the
            // Clasificado would be removed. With neither extra, nothing changes.
            if (data.hasExtra("EXTRA_CLASIFICADO")) {
                // The extra must deserialize to a Clasificado, or this cast throws
                // ClassCastException.
                Clasificado clasificado = (Clasificado) data.getSerializableExtra("EXTRA_CLASIFICADO");
                adaptadorMisFavoritos.quitar(clasificado);
            } else if (data.hasExtra("EXTRA_COMERCIO")) {
                Comercio comercio = (Comercio) data.getSerializableExtra("EXTRA_COMERCIO");
                adaptadorMisFavoritos.quitar(comercio);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_mis_favoritos;
    }
}
