package ar.com.zallerio.modelo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A store category. The id is the key of its categoria node; the icon is a Base64 image, not a
 * URL. Only visible categories are listed.
 */
public class Categoria implements Serializable {
    @Expose
    private String id;
    @Expose
    private String nombre;
    @Expose
    private String icono;
    @Expose
    private boolean visible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getIcono() {
        return icono;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
