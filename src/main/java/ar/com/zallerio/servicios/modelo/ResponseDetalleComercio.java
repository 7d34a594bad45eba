/*
 * Returns a Comercio's detail together with two flags: whether it has promotions and whether it is
 * a favourite. The flags are primitive booleans, so they read false until set.
 */
package ar.com.zallerio.servicios.modelo;

import ar.com.zallerio.modelo.Comercio;

public class ResponseDetalleComercio {
    private Comercio comercio;
    private boolean tienePromociones;
    private boolean esFavorito;

    public Comercio getComercio() {
        return comercio;
    }

    public void setComercio(Comercio comercio) {
        this.comercio = comercio;
    }

    public boolean isTienePromociones() {
        return tienePromociones;
    }

    public void setTienePromociones(boolean tienePromociones) {
        this.tienePromociones = tienePromociones;
    }

    public boolean isEsFavorito() {
        return esFavorito;
    }

    public void setEsFavorito(boolean esFavorito) {
        this.esFavorito = esFavorito;
    }
}
