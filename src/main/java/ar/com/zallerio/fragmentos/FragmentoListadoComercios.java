package ar.com.zallerio.fragmentos;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadBasica;
import ar.com.zallerio.adaptadores.AdaptadorComercios;
import ar.com.zallerio.comparadores.ComparadorComerciosPorNombre;
import ar.com.zallerio.modelo.Categoria;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentoListadoComercios extends FragmentoConListado {

    private final static String TAG = "FragmentoListadoComercios";

    /**
     * The full list from the last successful load, or null before the first one. Search filters
     * read it but do not change it.
     */
    private List<Comercio> todosLosComercios;

    /**
     * Set in `onViewCreated` and used for every load and refresh.
     */
    private Categoria categoria;

    private AdaptadorComercios adaptadorComercios;

    /**
     * Bound by this class's own view binding, in addition to the views the parent binds.
     */
    @BindView(R.id.sinDatos)
    View sinDatos;

    /**
     * The category goes in the arguments, which outlive a recreation by the system, and is sent
     * with every load and refresh.
     */
    public static Fragment newInstance(Categoria categoria) {
        FragmentoListadoComercios fragmentoListadoComercios = new FragmentoListadoComercios();
        Bundle argumentos = new Bundle();
        argumentos.putSerializable("EXTRA_CATEGORIA", categoria);
        fragmentoListadoComercios.setArguments(argumentos);
        return fragmentoListadoComercios;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragmento_con_listado;
    }

    private FirebaseMarketCallback<List<Comercio>> comerciosObtenidos = new FirebaseMarketCallback<List<Comercio>>() {
        @Override
        public void ok(List<Comercio> comercios) {
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            // Only a non-empty list is sorted and hides the empty view. For example, an empty
            // result shows `sinDatos`, and a later non-empty result hides it again.
            if (!comercios.isEmpty()) {
                Collections.sort(comercios, new ComparadorComerciosPorNombre());
                sinDatos.setVisibility(View.GONE);
            } else {
                mostrarLayoutVacio();
            }
            // Stored and shown even when empty, so a refresh drops shops that are gone.
            todosLosComercios = comercios;
            adaptadorComercios.setItems(todosLosComercios);
        }

        @Override
        public void error(Throwable error) {
            // On failure the stored list and the adapter's items stay as they were.
            Log.e(TAG, "error: " + error);
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            mostrarLayoutError();
        }

        @Override
        public void ok() {

        }
    };

    private SwipeRefreshLayout.OnRefreshListener actualizarListado = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh reuses the stored category and callback but leaves the progress bar
            // hidden, because the swipe spinner shows the load.
            API.getInstance().obtenerComercios(categoria, comerciosObtenidos);
        }
    };

    private SearchView.OnQueryTextListener busquedaCambio = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // A case-insensitive substring match against the shop name: "PAN" matches "Panadería
            // Sol". An empty query keeps every shop, and before the first load the result is
            // empty.
            List<Comercio> comerciosAMostrar = new ArrayList<>();
            if (todosLosComercios != null) {
                for (Comercio comercio : todosLosComercios) {
                    if (comercio.getNombre().toLowerCase().contains(newText.toLowerCase())) {
                        comerciosAMostrar.add(comercio);
                    }
                }
            }
            adaptadorComercios.setItems(comerciosAMostrar);
            return false;
        }
    };

    private void mostrarLayoutVacio() {
        sinDatos.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `getArguments()` returns null when the fragment was not built through `newInstance`, and
        // this line then throws.
        categoria = (Categoria) getArguments().getSerializable("EXTRA_CATEGORIA");
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adaptadorComercios = new AdaptadorComercios((ActividadBasica) getActivity());
        // The adapter is attached before `cargarDatos` so the callback has one to fill.
        recycler.setAdapter(adaptadorComercios);
        // Without this call, `onCreateOptionsMenu` is never called and the search action does not
        // appear.
        setHasOptionsMenu(true);
        swipeRefreshLayout.setOnRefreshListener(actualizarListado);
        cargarDatos();
    }

    @Override
    protected void cargarDatos() {
        // The progress bar is shown only here, and the callback hides it on both success and
        // error.
        progressBar.setVisibility(View.VISIBLE);
        API.getInstance().obtenerComercios(categoria, comerciosObtenidos);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_busqueda, menu);
        MenuItem item = menu.findItem(R.id.item_buscar);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(busquedaCambio);
        MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                anularBusqueda();
                return true;
            }
        });
    }

    /**
     * This restores the full list after a search. If no load has succeeded yet, it passes null.
     */
    private void anularBusqueda() {
        adaptadorComercios.setItems(todosLosComercios);
    }
}
