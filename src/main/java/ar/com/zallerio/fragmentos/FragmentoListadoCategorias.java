/*
 * Shows every category sorted by name in a vertical list, with pull-to-refresh and a search action
 * that filters by name. Both the first load and a refresh call `API.obtenerCategorias` and report
 * back through `categoriasRecibidas`. That callback keeps the full sorted list in
 * `todasLasCategorias`. Searching builds filtered copies from that list, and collapsing the search
 * puts the full list back. The list, progress bar, refresh layout and error view come from the
 * parent `FragmentoConListado`.
 */
package ar.com.zallerio.fragmentos;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadBasica;
import ar.com.zallerio.adaptadores.AdaptadorCategorias;
import ar.com.zallerio.comparadores.ComparadorCategoriasPorNombre;
import ar.com.zallerio.modelo.Categoria;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentoListadoCategorias extends FragmentoConListado {

    private AdaptadorCategorias adaptadorCategorias;
    /**
     * The full list from the last successful load, or null before the first one. Searches only
     * read it and never change it.
     */
    private List<Categoria> todasLasCategorias;

    private FirebaseMarketCallback<List<Categoria>> categoriasRecibidas = new FirebaseMarketCallback<List<Categoria>>() {
        @Override
        public void ok(List<Categoria> categorias) {
            progressBar.setVisibility(View.GONE);
            // The sort works on the received list in place, so the stored list and the list shown
            // are both in name order.
            Collections.sort(categorias, new ComparadorCategoriasPorNombre());
            todasLasCategorias = categorias;
            adaptadorCategorias.setItems(todasLasCategorias);
            // This stops the refresh spinner whether the load came from a swipe or from
            // `cargarDatos`.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void error(Throwable error) {
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            // The adapter keeps whatever it showed before, so an error does not clear an earlier
            // list.
            mostrarLayoutError();
        }

        @Override
        public void ok() {

        }
    };

    private SwipeRefreshLayout.OnRefreshListener actualizarListado = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh does not show the progress bar, because the swipe spinner already shows
            // that a load is running.
            API.getInstance().obtenerCategorias(categoriasRecibidas);
        }
    };

    private SearchView.OnQueryTextListener busquedaCambio = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // The match is a case-insensitive substring test, so "BAR" matches "Barrio". An empty
            // query matches every name and shows the full list. Before the first load, the result
            // is an empty list.
            List<Categoria> categoriasAMostrar = new ArrayList<>();
            if (todasLasCategorias != null) {
                for (Categoria categoria : todasLasCategorias) {
                    if (categoria.getNombre().toLowerCase().contains(newText.toLowerCase())) {
                        categoriasAMostrar.add(categoria);
                    }
                }
            }
            adaptadorCategorias.setItems(categoriasAMostrar);
            return false;
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ActividadBasica) getActivity()).getSupportActionBar().setTitle(R.string.categorias);
        // The adapter is attached before `cargarDatos` runs so the callback has an adapter to
        // fill.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adaptadorCategorias = new AdaptadorCategorias((ActividadBasica) getActivity());
        recycler.setAdapter(adaptadorCategorias);
        // Without this call, `onCreateOptionsMenu` is never called and the search action does not
        // appear.
        setHasOptionsMenu(true);
        swipeRefreshLayout.setOnRefreshListener(actualizarListado);
        cargarDatos();
    }

    @Override
    protected void cargarDatos() {
        progressBar.setVisibility(View.VISIBLE);
        API.getInstance().obtenerCategorias(categoriasRecibidas);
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

            // Collapsing the search passes the stored list back unchanged, and that list is still
            // null if no load has succeeded.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                anularBusqueda();
                return true;
            }
        });
    }

    /**
     * The search text is not cleared here; only the adapter's items are reset.
     */
    private void anularBusqueda() {
        adaptadorCategorias.setItems(todasLasCategorias);
    }
}
