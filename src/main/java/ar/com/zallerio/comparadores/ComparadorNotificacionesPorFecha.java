/*
 * Orders notifications by date with the latest first; comparing the second against the first
 * reverses the natural ascending order of the fecha values.
 */
package ar.com.zallerio.comparadores;

import ar.com.zallerio.servicios.modelo.Notificacion;

import java.util.Comparator;

public class ComparadorNotificacionesPorFecha implements Comparator<Notificacion> {
    @Override
    public int compare(Notificacion notificacion1, Notificacion notificacion2) {
        return notificacion2.getFecha().compareTo(notificacion1.getFecha());
    }
}
