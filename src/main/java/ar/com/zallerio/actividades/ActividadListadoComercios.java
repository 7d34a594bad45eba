/*
 * Shows the businesses of one category. It reads the Categoria passed under "EXTRA_CATEGORIA",
 * titles the action bar with that category's name, and places a FragmentoListadoComercios built
 * for the category in the placeholder container.
 */
package ar.com.zallerio.actividades;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.zallerio.R;
import ar.com.zallerio.fragmentos.FragmentoListadoComercios;
import ar.com.zallerio.modelo.Categoria;

public class ActividadListadoComercios extends ActividadBasica {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Whatever starts this screen must put the category in "EXTRA_CATEGORIA", because both the
        // title and the fragment come from it.
        final Categoria categoria = (Categoria) getIntent().getSerializableExtra("EXTRA_CATEGORIA");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(categoria.getNombre());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace, rather than add, leaves only this one fragment in the placeholder, even when
        // onCreate runs again on recreation.
        fragmentTransaction.replace(R.id.placeholder, FragmentoListadoComercios.newInstance(categoria));
        fragmentTransaction.commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_con_fragmento;
    }

}
