/*
 * Shows the results of a text search. onCreate shows the progress bar and reads the query from the
 * EXTRA_BUSQUEDA extra. It puts the query in the action bar title, builds a two-column grid backed
 * by AdaptadorResultadoBusqueda, and starts the search through APICF. The answer arrives in
 * resultadosRecibidos, which hides the progress bar and then either reveals the empty-results view
 * or passes the whole response to the adapter. The adapter must be created before buscar runs,
 * because the callback writes into it.
 */
package ar.com.zallerio.actividades;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorResultadoBusqueda;
import ar.com.zallerio.servicios.APICF;
import ar.com.zallerio.servicios.FirebaseMarketCallback;
import ar.com.zallerio.servicios.modelo.BusquedaResponse;

import butterknife.BindView;

public class ActividadResultadoBusqueda extends ActividadBasica {

  @BindView(R.id.progressBar)
  View progressBar;
  @BindView(R.id.recyclerResultados)
  RecyclerView recyclerResultados;
  @BindView(R.id.noHayResultados)
  View noHayResultados;

  private AdaptadorResultadoBusqueda adaptadorResultadoBusqueda;

  /**
   * Handles the search answer. The no-argument ok is left empty, so only the response-carrying ok
   * and error change the screen.
   */
  private FirebaseMarketCallback<BusquedaResponse> resultadosRecibidos = new FirebaseMarketCallback<BusquedaResponse>(){
    @Override
    public void ok(BusquedaResponse busquedaResponse) {
      super.ok(busquedaResponse);

      // The empty view appears only when both lists are empty. With, say, zero classifieds and
      // three shops, the response still goes to mostrar.
      if(busquedaResponse.getClasificados().isEmpty() && busquedaResponse.getComercios().isEmpty()){
        progressBar.setVisibility(View.GONE);
        noHayResultados.setVisibility(View.VISIBLE);

      }else{
        mostrar(busquedaResponse);
      }
    }

    @Override
    public void error(Throwable throwable) {
      progressBar.setVisibility(View.GONE);
      // On error only the spinner is hidden and noHayResultados stays hidden, so the toast is the
      // only feedback.
      Toast.makeText(ActividadResultadoBusqueda.this, "Error en la búsqueda", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ok() {

    }
  };


  private void mostrar(BusquedaResponse busquedaResponse) {

    progressBar.setVisibility(View.GONE);
    adaptadorResultadoBusqueda.setItems(busquedaResponse);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // progressBar is used right after super.onCreate, so the views must already be bound by then.
    progressBar.setVisibility(View.VISIBLE);

    // Without the extra, busqueda is null: the title reads "Resultados: null" and null is passed
    // on to the search.
    String busqueda = getIntent().getStringExtra("EXTRA_BUSQUEDA");

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("Resultados: " + busqueda);
    adaptadorResultadoBusqueda = new AdaptadorResultadoBusqueda(ActividadResultadoBusqueda.this);

    // Two vertical columns whose items may differ in height.
    RecyclerView.LayoutManager layaoutManager = new StaggeredGridLayoutManager(2,
        StaggeredGridLayoutManager.VERTICAL);

    recyclerResultados.setLayoutManager(layaoutManager);
    recyclerResultados.setAdapter(adaptadorResultadoBusqueda);

    buscar(busqueda);
  }

  private void buscar(final String texto) {

    APICF.getInstance().ejecutarBusquedaGeneral(texto, resultadosRecibidos);
  }


  @Override
  protected int getLayout() {
    return R.layout.actividad_resultado_busqueda;
  }
}
