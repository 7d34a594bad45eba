/*
 * Lists classified-ad categories as the category step of a new publication. It fetches every
 * category once, shows only those without a parent, and indexes the rest by their parent's id. On
 * a click, seleccionar stores the chosen category and its children in the shared NuevaPublicacion
 * and tells ActividadNuevaPublicacion to advance. The adapter must exist before the fetch answers,
 * because the callback writes into it. When the page becomes visible, the category saved in
 * NuevaPublicacion is marked again.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadNuevaPublicacion;
import ar.com.zallerio.adaptadores.AdaptadorCategoriasClasificados;
import ar.com.zallerio.fragmentos.FragmentoBasico;
import ar.com.zallerio.modelo.CategoriaClasificado;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FragmentoCategoria extends FragmentoBasico {

  @BindView(R.id.recyclerCategorias) RecyclerView recyclerCategorias;

  @BindView(R.id.progressBar) View progressBar;

  @BindView(R.id.titulo) View titulo;

  private AdaptadorCategoriasClasificados adaptador;

  private boolean ocultarTitulo;

  /**
   * Children keyed by their parent's id, filled only by the categories callback; until it answers,
   * every lookup returns null.
   */
  private Map<String, List<CategoriaClasificado>> subcategoriasPorCategoria = new HashMap<>();

  /**
   * Default click handler, which reads the clicked CategoriaClasificado from the view's tag;
   * newInstance swaps it for the caller's listener.
   */
  private View.OnClickListener categoriaSeleccionada = new View.OnClickListener() {
    @Override public void onClick(View view) {
      seleccionar((CategoriaClasificado) view.getTag());
    }
  };

  private FirebaseMarketCallback<List<CategoriaClasificado>> categoriasRecibidas =
      new FirebaseMarketCallback<List<CategoriaClasificado>>() {
        // Splits the flat list in one pass. For ids A (no parent), B and C (parent "A"), the roots
        // are [A] and the map is {"A": [B, C]}.
        @Override public void ok(List<CategoriaClasificado> categoriasClasificados) {

          progressBar.setVisibility(View.GONE);

          List<CategoriaClasificado> raices = new LinkedList<>();

          // A new map replaces the old one, so a repeated fetch does not append children twice.
          subcategoriasPorCategoria = new HashMap<>();

          for (CategoriaClasificado categoriaClasificado : categoriasClasificados) {
            if (categoriaClasificado.getCategoriaPadre() == null) {
              raices.add(categoriaClasificado);
            } else {
              // Creates the bucket on the first child seen for a parent; later children of that
              // parent append to it.
              if (subcategoriasPorCategoria.get(categoriaClasificado.getCategoriaPadre()) == null) {
                subcategoriasPorCategoria.put(categoriaClasificado.getCategoriaPadre(),
                    new LinkedList<CategoriaClasificado>());
              }
              subcategoriasPorCategoria.get(categoriaClasificado.getCategoriaPadre())
                  .add(categoriaClasificado);
            }
          }

          // Items are set before precargarInformacion so the mark applies to the loaded list.
          adaptador.setItems(raices);
          precargarInformacion();
        }

        @Override public void ok() {

        }

        // The toast only shows while the fragment is attached, since getActivity can be null after
        // detach.
        @Override public void error(Throwable throwable) {
          progressBar.setVisibility(View.GONE);
          if (isAdded()) {
            Toast.makeText(getActivity(), "Error obteniendo las categorías", Toast.LENGTH_SHORT).show();
          }
        }
      };

  public FragmentoCategoria() {
  }

  /**
   * Used when the list is embedded elsewhere: the title is hidden, and clicks go to the given
   * listener instead of seleccionar, so nothing is stored or advanced here.
   */
  public static FragmentoCategoria newInstance(View.OnClickListener categoriaSeleccionada) {
    FragmentoCategoria fragmentoCategoria = new FragmentoCategoria();
    fragmentoCategoria.categoriaSeleccionada = categoriaSeleccionada;
    fragmentoCategoria.ocultarTitulo = true;
    return fragmentoCategoria;
  }

  /**
   * Marks the saved category's parent id, that is, the root under which the saved subcategory
   * sits. It does nothing when there is no saved classified or category.
   */
  private void precargarInformacion() {
    Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();
    if (clasificado != null && clasificado.getCategoria() != null) {
      adaptador.marcarSeleccionado(clasificado.getCategoria().getCategoriaPadre());
    }
  }

  /**
   * The adapter is created before the API call because the callback calls adaptador.setItems.
   */
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (ocultarTitulo) {
      titulo.setVisibility(View.GONE);
    }
    progressBar.setVisibility(View.VISIBLE);
    adaptador = new AdaptadorCategoriasClasificados(categoriaSeleccionada);
    recyclerCategorias.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerCategorias.setAdapter(adaptador);
    API.getInstance().obtenerCategoriasClasificados(categoriasRecibidas);
  }

  /**
   * The subcategory list passed on is null when the category has no children or the fetch has not
   * answered.
   */
  public void seleccionar(CategoriaClasificado categoriaClasificado) {
    NuevaPublicacion.getInstance()
        .setCategoriaSeleccionada(categoriaClasificado,
            subcategoriasPorCategoria.get(categoriaClasificado.getId()));
    ActividadNuevaPublicacion.class.cast(getActivity()).siguiente();
  }

  /**
   * Returns null for an id without children, or before the categories arrive.
   */
  public List<CategoriaClasificado> getSubcategoriasPorCategoria(String id) {
    return subcategoriasPorCategoria.get(id);
  }

  /**
   * Re-marks the saved category each time this page becomes visible, for example when returning to
   * this step. The pager may say so before onViewCreated; the list's answer marks it then.
   */
  @Override public void setUserVisibleHint(boolean visible) {
    super.setUserVisibleHint(visible);
    if (visible && adaptador != null) {
      precargarInformacion();
    }
  }

  @Override protected int getLayout() {
    return R.layout.fragmento_nueva_publicacion_categoria;
  }
}
