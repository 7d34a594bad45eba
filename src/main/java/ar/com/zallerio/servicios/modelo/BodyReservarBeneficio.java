/*
 * Holds the data for reserving a benefit: the user's id and email, the chosen Promocion, and
 * display names for the merchant and user. It is a plain mutable bean; every field starts null and
 * the setters store values without checks.
 */
package ar.com.zallerio.servicios.modelo;

import ar.com.zallerio.modelo.Promocion;

public class BodyReservarBeneficio {
    private String idUsuario;
    private Promocion promocion;
    private String email;


    /**
     * The two names are stored beside the ids and are not derived from them, so a caller must fill
     * them in separately.
     */
    private String nombreComercio;
    private String nombreUsuario;

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public Promocion getPromocion() {
        return promocion;
    }

    public void setPromocion(Promocion promocion) {
        this.promocion = promocion;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNombreComercio() {
        return nombreComercio;
    }

    public void setNombreComercio(String nombreComercio) {
        this.nombreComercio = nombreComercio;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public void setNombreUsuario(String nombreUsuario) {
        this.nombreUsuario = nombreUsuario;
    }
}
