/*
 * Reuses the home screen's layout, view switching and retry flow, but loads the classifieds home
 * and shows it with its own adapter. The override of `cargarHome` redirects every load, including
 * the first one started by the parent's `onViewCreated`, to `homeClasificadosObtenida`.
 */
package ar.com.zallerio.fragmentos;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ar.com.zallerio.adaptadores.AdaptadorHomeClasificados;
import ar.com.zallerio.modelo.HomeClasificados;
import ar.com.zallerio.servicios.APICF;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

public class FragmentoHomeClasificados extends FragmentoHome {

    private final static String TAG = "FragmentoHomeClasificados";

    private AdaptadorHomeClasificados adaptadorHomeClasificados;

    private FirebaseMarketCallback<HomeClasificados> homeClasificadosObtenida = new FirebaseMarketCallback<HomeClasificados>() {
        @Override
        public void ok(HomeClasificados homeClasificados) {
            progressBar.setVisibility(View.GONE);
            sinConexion.setVisibility(View.GONE);
            recyclerViewHome.setVisibility(View.VISIBLE);
            adaptadorHomeClasificados.setHome(homeClasificados);
            // Unlike the parent, this sets the adapter on every successful result.
            recyclerViewHome.setAdapter(adaptadorHomeClasificados);
        }

        @Override
        public void error(Throwable error) {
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
        // The parent call already starts the first load through the overridden `cargarHome`. The
        // adapter created on the next line must therefore exist before that result arrives,
        // because the callback uses it.
        super.onViewCreated(view, savedInstanceState);
        adaptadorHomeClasificados = new AdaptadorHomeClasificados((AppCompatActivity) getActivity());
    }

    @Override
    protected void cargarHome() {
        // Results go to this class's callback, so the parent's `homeObtenida` is never called
        // here.
        APICF.getInstance().obtenerHomeClasificados(homeClasificadosObtenida);
    }
}
