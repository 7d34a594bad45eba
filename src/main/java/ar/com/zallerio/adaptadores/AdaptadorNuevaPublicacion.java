/*
 * Supplies the pages of a view pager for creating a publication, as a fixed, ordered list of step
 * fragments built once in the constructor. The pager asks getCount for the number of pages and
 * getItem for the fragment at each index, and both read the same list. The flag passed in decides
 * whether the product-or-service step comes first, so the index of every later step moves by one.
 */
package ar.com.zallerio.adaptadores;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ar.com.zallerio.fragmentos.FragmentoBasico;
import ar.com.zallerio.fragmentos.nuevapublicacion.FragmentoCategoria;
import ar.com.zallerio.fragmentos.nuevapublicacion.FragmentoFotos;
import ar.com.zallerio.fragmentos.nuevapublicacion.FragmentoInformacion;
import ar.com.zallerio.fragmentos.nuevapublicacion.FragmentoProductoOServicio;
import ar.com.zallerio.fragmentos.nuevapublicacion.FragmentoResumen;
import ar.com.zallerio.fragmentos.nuevapublicacion.FragmentoSubcategoria;
import ar.com.zallerio.fragmentos.nuevapublicacion.FragmentoUltimosDatos;

import java.util.LinkedList;
import java.util.List;

public class AdaptadorNuevaPublicacion extends FragmentPagerAdapter {

    /**
     * Holds the page order; indexes given to getItem map straight onto this list, so its order is
     * the order the steps are shown in.
     */
    private List<FragmentoBasico> fragmentos = new LinkedList<>();

    public AdaptadorNuevaPublicacion(FragmentManager fm, boolean esSinServicio) {
        super(fm);
        FragmentoProductoOServicio fragmentoProductoOServicio = new FragmentoProductoOServicio();
        FragmentoFotos fragmentoFotos = new FragmentoFotos();
        FragmentoInformacion fragmentoInformacion = new FragmentoInformacion();
        FragmentoCategoria fragmentoCategoria = new FragmentoCategoria();
        FragmentoSubcategoria fragmentoSubcategoria = new FragmentoSubcategoria();
        FragmentoUltimosDatos fragmentoUltimosDatos = new FragmentoUltimosDatos();
        FragmentoResumen fragmentoResumen = new FragmentoResumen();

        // When the flag is true the product-or-service step is left out and the pager has six
        // pages with photos at index 0; otherwise it has seven with photos at index 1.
        if (!esSinServicio) {
            fragmentos.add(fragmentoProductoOServicio);
        }

        fragmentos.add(fragmentoFotos);
        fragmentos.add(fragmentoInformacion);
        fragmentos.add(fragmentoCategoria);
        fragmentos.add(fragmentoSubcategoria);
        fragmentos.add(fragmentoUltimosDatos);
        fragmentos.add(fragmentoResumen);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance made in the constructor rather than a new one, so each step keeps
        // its fragment object for the adapter's lifetime.
        return fragmentos.get(position);
    }

    @Override
    public int getCount() {
        // Six or seven, depending on the constructor flag.
        return fragmentos.size();
    }

}
