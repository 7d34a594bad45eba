/*
 * Orders coupon reservations by date of use, most recent first, by comparing the second argument's
 * date against the first's.
 */
package ar.com.zallerio.comparadores;

import ar.com.zallerio.modelo.ReservaPromocion;

import java.util.Comparator;

public class ComparadorCuponesPorFechaUtilizacion implements Comparator<ReservaPromocion> {
    @Override
    public int compare(ReservaPromocion o1, ReservaPromocion o2) {
        return o2.getFechaUtilizacion().compareTo(o1.getFechaUtilizacion());
    }
}
