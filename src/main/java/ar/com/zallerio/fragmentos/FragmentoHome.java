/*
 * Loads the home data from `APICF` and shows it in a two-column staggered grid, switching between
 * a progress bar, the grid and a no-connection view. `onViewCreated` sets the layout manager,
 * creates the adapter and starts the first load. Each load reports back through `homeObtenida`,
 * which sets which views are visible. `recargar` and `reintentar` both go through `cargarHome`,
 * which subclasses override to fetch other data into the same views.
 */
package ar.com.zallerio.fragmentos;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorHome;
import ar.com.zallerio.modelo.Home;
import ar.com.zallerio.servicios.APICF;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Collections;

public class FragmentoHome extends FragmentoBasico {

    private final static String TAG = "FragmentoHome";

    private AdaptadorHome adaptadorHome;

    @BindView(R.id.recyclerViewHome)
    RecyclerView recyclerViewHome;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.sinConexion)
    View sinConexion;

    @Override
    protected int getLayout() {
        return R.layout.fragmento_home;
    }

    /**
     * The same callback receives every load, whether it is the first one, a reload or a retry.
     */
    private FirebaseMarketCallback<Home> homeObtenida = new FirebaseMarketCallback<Home>() {
        @Override
        public void ok(Home home) {
            progressBar.setVisibility(View.GONE);
            sinConexion.setVisibility(View.GONE);
            recyclerViewHome.setVisibility(View.VISIBLE);
            // The shuffle reorders the list inside `home` itself, so the random shops appear in a
            // different order after each successful load.
            Collections.shuffle(home.getComerciosAleatorios());
            adaptadorHome.setHome(home);
            // The adapter is attached only after the first successful result, not in
            // onViewCreated. A reload keeps it: setHome already notifies the change.
            if (recyclerViewHome.getAdapter() == null) recyclerViewHome.setAdapter(adaptadorHome);
        }

        @Override
        public void error(Throwable error) {
            // On failure the grid is hidden even if an earlier load filled it, and only the
            // no-connection view with its retry button stays visible.
            Log.i(TAG, "error: ", error);
            progressBar.setVisibility(View.GONE);
            recyclerViewHome.setVisibility(View.GONE);
            sinConexion.setVisibility(View.VISIBLE);
        }

        @Override
        public void ok() {

        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerViewHome.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adaptadorHome = new AdaptadorHome((AppCompatActivity) getActivity());
        cargarHome();
    }

    /**
     * This is protected so a subclass can change where the data comes from. It is first called
     * from `onViewCreated` after the adapter exists, because the callback relies on that adapter.
     */
    protected void cargarHome() {
        APICF.getInstance().obtenerHome(homeObtenida);
    }

    /**
     * A reload leaves the visible views as they are, so the current grid stays on screen until the
     * new result replaces it.
     */
    public void recargar() {
        Log.i(TAG, "recargar: ");
        cargarHome();
    }

    /**
     * A retry shows the progress bar first and hides the other two views, so the user sees the
     * load start again.
     */
    @OnClick(R.id.reintentar)
    public void reintentar() {
        progressBar.setVisibility(View.VISIBLE);
        sinConexion.setVisibility(View.GONE);
        recyclerViewHome.setVisibility(View.GONE);
        cargarHome();
    }
}
