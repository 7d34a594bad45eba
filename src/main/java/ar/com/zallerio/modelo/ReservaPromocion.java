/*
 * A user's reservation of a promotion. It inherits every promotion field and adds a QR code link,
 * a reservation time, an email, a reservation id, a use time and a user name. Equality and hashing
 * still come only from the inherited promotion id, so two reservations of the same promotion
 * compare equal, and idReserva plays no part.
 */
package ar.com.zallerio.modelo;

public class ReservaPromocion extends Promocion {
    private String linkQrCode;
    private Long fechaReserva;
    private String email;
    private String idReserva;
    private Long fechaUtilizacion;
    private String nombreUsuario;

    public String getLinkQrCode() {
        return linkQrCode;
    }

    public void setLinkQrCode(String linkQrCode) {
        this.linkQrCode = linkQrCode;
    }

    public Long getFechaReserva() {
        return fechaReserva;
    }

    public void setFechaReserva(Long fechaReserva) {
        this.fechaReserva = fechaReserva;
    }

    @Override
    public String toString() {
        // Shows only the reservation time and the QR link, in place of the promotion fields that
        // Promocion.toString prints.
        return "ReservaPromocion{" +
                "fechaReserva=" + fechaReserva +
                ", linkQrCode='" + linkQrCode + '\'' +
                '}';
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdReserva() {
        return idReserva;
    }

    public void setIdReserva(String idReserva) {
        this.idReserva = idReserva;
    }

    public Long getFechaUtilizacion() {
        return fechaUtilizacion;
    }

    public void setFechaUtilizacion(Long fechaUtilizacion) {
        this.fechaUtilizacion = fechaUtilizacion;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }
}
