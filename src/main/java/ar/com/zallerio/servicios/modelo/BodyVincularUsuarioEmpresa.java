package ar.com.zallerio.servicios.modelo;

/**
 * Body of the business-account link request: the account's user name and password as typed,
 * sent as {"usuario": …, "contrasena": …}.
 */
public class BodyVincularUsuarioEmpresa {
    private String usuario;
    private String contrasena;

    public BodyVincularUsuarioEmpresa(String usuario, String contrasena) {
        this.usuario = usuario;
        this.contrasena = contrasena;
    }

    public String getUsuario() {
        return usuario;
    }

    public String getContrasena() {
        return contrasena;
    }
}
