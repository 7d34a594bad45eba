package ar.com.zallerio.modelo;

public class InformacionRating {
    private Integer cantidadCalificaciones;
    private Float sumatoriaRating;

    public Integer getCantidadCalificaciones() {
        return cantidadCalificaciones;
    }

    public void setCantidadCalificaciones(Integer cantidadCalificaciones) {
        this.cantidadCalificaciones = cantidadCalificaciones;
    }

    public Float getSumatoriaRating() {
        return sumatoriaRating;
    }

    public void setSumatoriaRating(Float sumatoriaRating) {
        this.sumatoriaRating = sumatoriaRating;
    }

    /**
     * Returns 0 when either the sum or the count is missing, or there are no ratings. Example: a sum
     * of 13.5 over 3 ratings gives 4.5.
     */
    public Float getRatingPromedio() {
        return sumatoriaRating == null || cantidadCalificaciones == null || cantidadCalificaciones == 0 ? 0 : sumatoriaRating / cantidadCalificaciones;
    }
}
