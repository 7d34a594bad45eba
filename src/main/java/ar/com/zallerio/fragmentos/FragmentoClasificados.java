/*
 * Shows the classifieds of one category in a two-column staggered grid. newInstance stores the
 * category in the fragment arguments. onViewCreated builds the adapter and calls cargar, which
 * reads the category back and asks the API singleton for the list, passing clasificadosRecibidos
 * as the callback. That callback hides the progress bar and then either shows the empty-state view
 * or hands the list to the adapter. On failure it shows a toast, but only while the fragment is
 * still attached.
 */
package ar.com.zallerio.fragmentos;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorClasificados;
import ar.com.zallerio.modelo.CategoriaClasificado;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;

import java.util.List;

public class FragmentoClasificados extends FragmentoBasico {

    public static final String TAG = "FragmentoClasificados";

    @BindView(R.id.recyclerClasificados)
    RecyclerView recyclerClasificados;

    @BindView(R.id.progressBar)
    View progressBar;

    @BindView(R.id.noHayClasificados)
    View noHayClasificados;

    //region VARIABLES AUXILIARES

    private AdaptadorClasificados adaptadorClasificados;
    /**
     * Read from the arguments that newInstance sets and passed unchanged to the API call.
     */
    private CategoriaClasificado categoria;

    /**
     * Single callback instance kept for the fragment's life; it dereferences the bound views and
     * the adapter directly when results arrive.
     */
    private FirebaseMarketCallback<List<Clasificado>> clasificadosRecibidos = new FirebaseMarketCallback<List<Clasificado>>() {
        @Override
        public void ok() {}

        @Override
        public void ok(List<Clasificado> result) {
            super.ok(result);

            Log.i(TAG, "ok: " + result);

            progressBar.setVisibility(View.GONE);

            // An empty list leaves the adapter untouched and shows the empty-state view instead.
            if (result.isEmpty())
                mostrarLayoutVacio();
            else {
                noHayClasificados.setVisibility(View.GONE);
                adaptadorClasificados.setItems(result);
            }
        }

        @Override
        public void error(Throwable error) {
            progressBar.setVisibility(View.GONE);
            // isAdded guards the toast because getActivity returns null once the fragment is
            // detached.
            if (isAdded())
                Toast.makeText(getActivity(), "Ocurrió un error obteniendo los clasificados", Toast.LENGTH_SHORT).show();
        }
    };

    private void mostrarLayoutVacio() {
        noHayClasificados.setVisibility(View.VISIBLE);
    }

    //endregion


    @Override
    protected int getLayout() {
        return R.layout.fragmento_clasificados;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adaptadorClasificados = new AdaptadorClasificados(getActivity());

        // Two vertical columns; the staggered layout lets cells of different heights pack without
        // aligned rows.
        recyclerClasificados.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerClasificados.setAdapter(adaptadorClasificados);


        // cargar runs after the adapter is created and attached, so the callback finds it ready to
        // fill.
        cargar();
    }

    private void cargar() {
        // The key must match the one written in newInstance; a fragment built without those
        // arguments has no category to read.
        categoria = (CategoriaClasificado) getArguments().getSerializable("EXTRA_CATEGORIA");
        API.getInstance().obtenerClasificados(categoria, clasificadosRecibidos);
    }

    /**
     * Use this instead of the constructor so that categoria gets set. The arguments outlive a
     * recreation by the system.
     */
    public static FragmentoClasificados newInstance(CategoriaClasificado categoria) {
        FragmentoClasificados fragmento = new FragmentoClasificados();
        Bundle argumentos = new Bundle();
        argumentos.putSerializable("EXTRA_CATEGORIA", categoria);
        fragmento.setArguments(argumentos);
        return fragmento;
    }
}
