package ar.com.zallerio.modelo;

import com.google.firebase.database.Exclude;

import java.io.Serializable;

/**
 * A category of classifieds. A root category has no categoriaPadre; a subcategory holds its
 * parent's id there. The icon is a Base64 image. Two categories are equal when their class and id
 * match, so a probe holding only the id finds the listed category.
 */
public class CategoriaClasificado implements Serializable {
    private String id;
    private String nombre;
    private String icono;
    private String categoriaPadre;
    private boolean seleccionado;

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

    public String getCategoriaPadre() {
        return categoriaPadre;
    }

    public void setCategoriaPadre(String categoriaPadre) {
        this.categoriaPadre = categoriaPadre;
    }

    /**
     * Screen state only (the highlighted row of a list), never stored.
     */
    @Exclude
    public boolean isSeleccionado() {
        return seleccionado;
    }

    @Exclude
    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CategoriaClasificado that = (CategoriaClasificado) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
