/*
 * Orders shops by name ascending with String.compareTo, so uppercase letters sort before lowercase
 * ones.
 */
package ar.com.zallerio.comparadores;

import ar.com.zallerio.modelo.Comercio;

import java.util.Comparator;

public class ComparadorComerciosPorNombre implements Comparator<Comercio> {

    @Override
    public int compare(Comercio o1, Comercio o2) {
        return o1.getNombre().compareTo(o2.getNombre());
    }
}
