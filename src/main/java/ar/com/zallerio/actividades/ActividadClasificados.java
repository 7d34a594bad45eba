package ar.com.zallerio.actividades;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.fragmentos.FragmentoClasificados;
import ar.com.zallerio.modelo.CategoriaClasificado;
import ar.com.zallerio.modelo.Constantes;

/**
 * Lists the visible ads of the subcategory given as EXTRA_CATEGORIA, titled with its name.
 */
public class ActividadClasificados extends ActividadBasica {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CategoriaClasificado categoria = (CategoriaClasificado) getIntent().getSerializableExtra(Constantes.EXTRA_CATEGORIA);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(categoria.getNombre());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.placeholder, FragmentoClasificados.newInstance(categoria))
                .commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_con_fragmento;
    }
}
