/*
 * Lists the subcategories of a classified category and records the one the user taps. The fragment
 * works in one of two modes. When it is built through newInstance, the category, the list and the
 * tap action are fixed by the caller. When it is built with the plain constructor, it reads the
 * category and list from the NuevaPublicacion draft on every load, and a tap stores the
 * subcategory on the draft listing and advances the host activity. If the list is missing, it is
 * fetched through API and the load runs again with the result. Each load also marks the draft's
 * current subcategory as selected.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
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

import java.util.List;

public class FragmentoSubcategoria extends FragmentoBasico {

    @BindView(R.id.recyclerSubcategorias)
    RecyclerView recyclerSubcategorias;

    @BindView(R.id.tituloCategoria)
    TextView nombreCategoria;


    private AdaptadorCategoriasClasificados adaptador;
    private CategoriaClasificado categoriaClasificado;
    private List<CategoriaClasificado> subcategorias;

    /**
     * True only for instances built by newInstance. In that mode cargar keeps the given data and
     * fetched lists are not written into the draft.
     */
    private boolean esVisualizacion;

    /**
     * The caller's listener replaces the default one, so taps run the caller's action instead of
     * changing the draft. The fields are set before any view exists, which is why onViewCreated
     * can hand this listener to the adapter.
     */
    public static FragmentoSubcategoria newInstance(CategoriaClasificado categoriaClasificado, List<CategoriaClasificado> subcategorias, View.OnClickListener listener){
        FragmentoSubcategoria fragmentoSubcategoria = new FragmentoSubcategoria();
        fragmentoSubcategoria.categoriaClasificado = categoriaClasificado;
        fragmentoSubcategoria.subcategorias = subcategorias;
        fragmentoSubcategoria.subcategoriaSeleccionada = listener;
        fragmentoSubcategoria.esVisualizacion = true;
        return fragmentoSubcategoria;
    }

    /**
     * Reads the tapped row's CategoriaClasificado from the view tag, stores it as the draft
     * listing's category, then moves the host ActividadNuevaPublicacion to its next step.
     */
    private View.OnClickListener subcategoriaSeleccionada = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            CategoriaClasificado categoriaClasificado = (CategoriaClasificado) v.getTag();
            NuevaPublicacion.getInstance().getClasificado().setCategoria(categoriaClasificado);
            ActividadNuevaPublicacion.class.cast(getActivity()).siguiente();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragmento_nueva_publicacion_subcategoria;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created only here. setUserVisibleHint checks it for null to detect
        // whether the views are bound yet.
        adaptador = new AdaptadorCategoriasClasificados(subcategoriaSeleccionada);
        recyclerSubcategorias.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerSubcategorias.setAdapter(adaptador);
        // Any exception from the first load is printed and swallowed, so view creation still
        // completes.
        try {
            cargar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager may say so before onViewCreated, which loads the page itself.
        if (isVisibleToUser && adaptador != null){
            // El fragmento es visible para la actividad
            cargar();
        }
    }

    /**
     * There are three paths: a null category shows nothing, a list that is present is shown, and a
     * missing list triggers a fetch. In all three, the draft's current subcategory is then marked.
     */
    private void cargar() {
        if (!esVisualizacion) {
            categoriaClasificado = NuevaPublicacion.getInstance().getCategoria();
            subcategorias = NuevaPublicacion.getInstance().getCategoriaClasificados();
        }

        if (categoriaClasificado != null) {
            if (subcategorias != null) {
                nombreCategoria.setText(categoriaClasificado.getNombre());
                adaptador.setItems(subcategorias);
            } else {
                // Fetched only when the list is absent. The callback stores the result in
                // subcategorias, and on the draft outside fixed-data mode, and calls cargar again.
                cargarSubcategorias();
            }
        }

        // This also runs while a fetch is still pending; it runs again when the callback calls
        // cargar.
        precargarInformacion();
    }

    private void cargarSubcategorias() {
        API.getInstance().obtenerSubcategorias(categoriaClasificado, categoriasObtenidas);
    }

    /**
     * ok with a list stores the result and reloads. error only shows a toast when the fragment is
     * attached, and the list stays empty. The ok without arguments does nothing.
     */
    private FirebaseMarketCallback<List<CategoriaClasificado>> categoriasObtenidas =
            new FirebaseMarketCallback<List<CategoriaClasificado>>() {
                @Override
                public void ok(List<CategoriaClasificado> categorias) {
                    super.ok(categorias);

                    subcategorias = categorias;
                    if (!esVisualizacion) {
                        NuevaPublicacion.getInstance().setCategoriaSeleccionada(categoriaClasificado, categorias);
                    }
                    // On this second pass subcategorias is set, so cargar shows the list instead
                    // of fetching again.
                    cargar();
                }

                @Override
                public void error(Throwable error) {
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "Error obteniendo las subcategorías", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void ok() {
                }
            };

    /**
     * Highlights the subcategory already stored on the draft listing, for example when the user
     * returns to this page or is editing a listing.
     */
    private void precargarInformacion() {
        Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();
        if (clasificado.getCategoria() != null)
            adaptador.marcarSeleccionado(clasificado.getCategoria());
    }
}
