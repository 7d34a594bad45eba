package ar.com.zallerio.servicios.modelo;

/**
 * Body of the store detail request: the store and the user asking, who may be signed out (null
 * idUsuario, left out of the JSON).
 */
public class BodyDetalleComercio {
    private String idComercio;
    private String idUsuario;

    public String getIdComercio() {
        return idComercio;
    }

    public void setIdComercio(String idComercio) {
        this.idComercio = idComercio;
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }
}
