package ar.com.zallerio.actividades;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.fragmentos.FragmentoListadoCategorias;

/**
 * Shows every business category in a {@link FragmentoListadoCategorias}, which sets the title, the
 * search filter and the refresh. The up arrow closes the screen.
 */
public class ActividadListadoCategorias extends ActividadBasica {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.placeholder, new FragmentoListadoCategorias())
                .commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_con_fragmento;
    }
}
