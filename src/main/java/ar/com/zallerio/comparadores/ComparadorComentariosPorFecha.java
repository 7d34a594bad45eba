/*
 * Orders comments newest first: the operands are swapped, so a later fecha sorts ahead of an
 * earlier one.
 */
package ar.com.zallerio.comparadores;

import ar.com.zallerio.modelo.Comentario;

import java.util.Comparator;

public class ComparadorComentariosPorFecha implements Comparator<Comentario> {

    @Override
    public int compare(Comentario o1, Comentario o2) {
        return o2.getFecha().compareTo(o1.getFecha());
    }
}
