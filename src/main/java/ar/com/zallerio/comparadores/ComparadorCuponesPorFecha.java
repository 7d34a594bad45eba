/*
 * Orders coupon reservations by reservation date, newest first, because o2's date is compared
 * against o1's.
 */
package ar.com.zallerio.comparadores;

import ar.com.zallerio.modelo.ReservaPromocion;

import java.util.Comparator;

public class ComparadorCuponesPorFecha implements Comparator<ReservaPromocion> {
    @Override
    public int compare(ReservaPromocion o1, ReservaPromocion o2) {
        return o2.getFechaReserva().compareTo(o1.getFechaReserva());
    }
}
