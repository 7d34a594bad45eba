/*
 * Orders categories by name in ascending, case-sensitive String order, for use with sorting calls.
 */
package ar.com.zallerio.comparadores;

import ar.com.zallerio.modelo.Categoria;

import java.util.Comparator;

public class ComparadorCategoriasPorNombre implements Comparator<Categoria> {

    @Override
    public int compare(Categoria cat1, Categoria cat2) {
        return cat1.getNombre().compareTo(cat2.getNombre());
    }
}
