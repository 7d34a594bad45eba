package ar.com.zallerio.actividades;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;

import ar.com.zallerio.R;
import ar.com.zallerio.fragmentos.FragmentoHome;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.servicios.API;

/**
 * Main screen: the side drawer with FragmentoHome as content and a search in the action bar.
 * Started with EXTRA_COMERCIO (a notification opened from the splash) it opens that business on
 * top, passing EXTRA_RECARGAR on. The first time it opens after the sign-in screen set
 * PREFERENCIA_PRIMER_LOGIN it subscribes the device to the user's topics and clears the flag.
 */
public class ActividadHome extends ActividadConMenuLateral {

    private FragmentoHome fragmentoHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Preferencias.getBoolean(Preferencias.PREFERENCIA_PRIMER_LOGIN)) {
            API.getInstance().suscribirDispositivoATopicos();
            Preferencias.save(Preferencias.PREFERENCIA_PRIMER_LOGIN, false);
        }
        Comercio comercio = (Comercio) getIntent().getSerializableExtra(Constantes.EXTRA_COMERCIO);
        if (comercio != null && savedInstanceState == null) {
            Intent detalle = new Intent(this, ActividadDetalleComercio.class);
            detalle.putExtra(Constantes.EXTRA_COMERCIO, comercio);
            detalle.putExtra(Constantes.EXTRA_RECARGAR, getIntent().getBooleanExtra(Constantes.EXTRA_RECARGAR, false));
            startActivity(detalle);
        }
    }

    @Override
    protected void cargarFragmento() {
        fragmentoHome = new FragmentoHome();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.placeholder, fragmentoHome)
                .commitAllowingStateLoss();
    }

    /**
     * A submitted search opens ActividadResultadoBusqueda with the text as EXTRA_BUSQUEDA.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_busqueda, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.item_buscar).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent busqueda = new Intent(ActividadHome.this, ActividadResultadoBusqueda.class);
                busqueda.putExtra(Constantes.EXTRA_BUSQUEDA, query);
                startActivity(busqueda);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    /**
     * My classifieds (opened from the drawer with request 29) answers RESULT_OK after a new ad;
     * home then reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constantes.REQUEST_CODE_CLASIFICADO && resultCode == RESULT_OK) {
            fragmentoHome.recargar();
        }
    }
}
