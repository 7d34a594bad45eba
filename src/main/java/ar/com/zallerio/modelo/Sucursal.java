package ar.com.zallerio.modelo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A branch of a store: its address and map position. Null coordinates fail when a marker is built
 * from them.
 */
public class Sucursal implements Serializable {
    @Expose
    private String direccion;
    @Expose
    private Double latitud;
    @Expose
    private Double longitud;

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public Double getLatitud() {
        return latitud;
    }

    public void setLatitud(Double latitud) {
        this.latitud = latitud;
    }

    public Double getLongitud() {
        return longitud;
    }

    public void setLongitud(Double longitud) {
        this.longitud = longitud;
    }
}
