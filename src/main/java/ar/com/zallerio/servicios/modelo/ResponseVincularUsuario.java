package ar.com.zallerio.servicios.modelo;

/**
 * Answer of a successful business-account link: the id of the store the account belongs to.
 */
public class ResponseVincularUsuario {
    private String idComercio;

    public String getIdComercio() {
        return idComercio;
    }

    public void setIdComercio(String idComercio) {
        this.idComercio = idComercio;
    }
}
