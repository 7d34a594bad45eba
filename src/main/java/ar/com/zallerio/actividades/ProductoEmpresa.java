package ar.com.zallerio.actividades;

import java.io.Serializable;

/**
 * A product a linked store offers. The id is the key of its productoEmpresa/&lt;idComercio&gt;
 * node; foto is the URL of its photo. Two products are equal when their class and id match, so an
 * edited copy replaces the listed one.
 */
public class ProductoEmpresa implements Serializable {
    private String id;
    private String titulo;
    private String descripcion;
    private Double precio;
    private String foto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Double getPrecio() {
        return precio;
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductoEmpresa that = (ProductoEmpresa) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
