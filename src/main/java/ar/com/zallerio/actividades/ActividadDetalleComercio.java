package ar.com.zallerio.actividades;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.fragmentos.FragmentoDetalleComercio;
import ar.com.zallerio.modelo.Comercio;

/**
 * Shows the business given in "EXTRA_COMERCIO" through FragmentoDetalleComercio. With
 * "EXTRA_RECARGAR" true the fragment reloads it from the service first. The fragment owns the
 * options menu, receives the results of the screens it starts and sets this screen's result.
 */
public class ActividadDetalleComercio extends ActividadBasica {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Comercio comercio = (Comercio) getIntent().getSerializableExtra("EXTRA_COMERCIO");
        boolean recargar = getIntent().getBooleanExtra("EXTRA_RECARGAR", false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(comercio.getNombre());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.placeholder, FragmentoDetalleComercio.newInstance(comercio, recargar))
                .commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_con_fragmento;
    }
}
