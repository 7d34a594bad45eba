/*
 * Lists the user's past promotion reservations. onCreate creates the adapter and attaches it to
 * the RecyclerView before calling obtenerHistorial, because the historialObtenido callback writes
 * into that adapter. When the request finishes, the callback hides the spinner and then shows
 * either the list or the empty-state view. A failed request shows a short toast and leaves both
 * the list and the empty view hidden.
 */
package ar.com.zallerio.actividades;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorHistorial;
import ar.com.zallerio.modelo.ReservaPromocion;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;

import java.util.List;

public class ActividadHistorialCodigos extends ActividadBasica {
  @BindView(R.id.progressBar)
  View progressBar;
  @BindView(R.id.noHayResultados)
  View noHayResultados;
  @BindView(R.id.recyclerHistorial)
  RecyclerView recyclerHistorial;
  private AdaptadorHistorial adaptadorHistorial;

  /**
   * Receives the reservation list through the one-argument ok.
   */
  private FirebaseMarketCallback<List<ReservaPromocion>> historialObtenido = new FirebaseMarketCallback<List<ReservaPromocion>>() {
    @Override
    public void ok(List<ReservaPromocion> result) {
      super.ok(result);
      progressBar.setVisibility(View.GONE);
      // An empty list shows the no-results view instead of an empty RecyclerView. A null result
      // would throw here.
      if (result.isEmpty()) {
        mostrarLayoutVacio();
      } else {
        mostrarHistorial(result);
      }
    }

    @Override
    public void error(Throwable e) {
      progressBar.setVisibility(View.GONE);
      // The error message is a fixed literal, not a string resource.
      Toast.makeText(ActividadHistorialCodigos.this, "Error obteniendo historial", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ok() {
    }
  };

  private void mostrarHistorial(List<ReservaPromocion> result) {
    // Hands the whole list to the adapter, which renders it.
    adaptadorHistorial.setItems(result);
  }

  private void mostrarLayoutVacio() {
    noHayResultados.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.historial);
    // The adapter must exist before obtenerHistorial runs, since the success callback calls
    // setItems on it.
    adaptadorHistorial = new AdaptadorHistorial();
    recyclerHistorial.setLayoutManager(new LinearLayoutManager(this));
    recyclerHistorial.setAdapter(adaptadorHistorial);
    obtenerHistorial();
  }

  private void obtenerHistorial() {
    API.getInstance().obtenerHistorialCodigos(historialObtenido);
  }

  @Override
  protected int getLayout() {
    return R.layout.actividad_historial_codigos;
  }
}
