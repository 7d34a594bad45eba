package ar.com.zallerio.actividades;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.fragmentos.nuevapublicacion.FragmentoCategoria;
import ar.com.zallerio.modelo.CategoriaClasificado;
import ar.com.zallerio.modelo.Constantes;

import com.google.gson.Gson;

/**
 * Lists every top-level classified category. A tap opens its subcategories, handing over the ones
 * already loaded (as JSON in EXTRA_SUBCATEGORIAS) so they are not fetched again.
 */
public class ActividadCategoriasClasificados extends ActividadBasica {

    private FragmentoCategoria fragmento;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.clasificados);
        fragmento = FragmentoCategoria.newInstance(view -> {
            CategoriaClasificado categoria = (CategoriaClasificado) view.getTag();
            startActivity(new Intent(this, ActividadSubcategoriasClasificados.class)
                    .putExtra(Constantes.EXTRA_CATEGORIA, categoria)
                    .putExtra(Constantes.EXTRA_SUBCATEGORIAS,
                            new Gson().toJson(fragmento.getSubcategoriasPorCategoria(categoria.getId()))));
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.placeholder, fragmento).commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_con_fragmento;
    }
}
