/*
 * Lists the subcategories of a classified-ads category and opens ActividadClasificados for the one
 * tapped. onCreate reads the parent category as a Serializable extra and the subcategories as a
 * JSON string extra, which Gson parses into a list. Both go, with the click listener, into a
 * FragmentoSubcategoria placed in the placeholder container. The listener expects each row view's
 * tag to hold its CategoriaClasificado.
 */
package ar.com.zallerio.actividades;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.zallerio.R;
import ar.com.zallerio.fragmentos.nuevapublicacion.FragmentoSubcategoria;
import ar.com.zallerio.modelo.CategoriaClasificado;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActividadSubcategoriasClasificados extends ActividadBasica {

    private View.OnClickListener subcategoriaSeleccionada = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The cast depends on the fragment tagging each row with a CategoriaClasificado. Any
            // other tag throws ClassCastException.
            final CategoriaClasificado categoria = (CategoriaClasificado) view.getTag();

            Intent i = new Intent(ActividadSubcategoriasClasificados.this, ActividadClasificados.class);
            i.putExtra("EXTRA_CATEGORIA", categoria);
            ActividadSubcategoriasClasificados.this.startActivity(i);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CategoriaClasificado padre = (CategoriaClasificado) getIntent().getSerializableExtra("EXTRA_CATEGORIA");
        // A missing EXTRA_CATEGORIA leaves padre null, and getNombre then throws.
        getSupportActionBar().setTitle(padre.getNombre());

        String subcategoriasString = getIntent().getStringExtra("EXTRA_SUBCATEGORIAS");

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds CategoriaClasificado objects instead of maps.
        Type type = new TypeToken<ArrayList<CategoriaClasificado>>() {
        }.getType();

        // If the extra is absent, Gson returns null for a null string and the fragment receives a
        // null list.
        List<CategoriaClasificado> subcategorias = new Gson().fromJson(subcategoriasString, type);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.placeholder, FragmentoSubcategoria.newInstance(padre, subcategorias, subcategoriaSeleccionada));
        // Unlike commit, this does not throw if the activity state was already saved. Because
        // onCreate runs again after recreation, the restored fragment is then replaced by a fresh
        // one.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_subcategorias_clasificados;
    }

}
