/*
 * Holds one classified ad as a mutable bean whose getter and setter pairs carry every field,
 * nesting the whole category and owner objects along with the ad type and product condition. It
 * implements MarcableComoFavorito, so an ad can be marked as a favourite the same way a store is.
 * Being Serializable, it travels whole in an Intent extra, and the wizard test reads it back from
 * EXTRA_CLASIFICADO.
 */
package ar.com.zallerio.modelo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A classified ad. Its id is stored in the record too, and the owner is stored under usuario, so
 * both can be queried. Photos are URLs and start as an empty list. Only visible ads are listed to
 * others. Two ads are equal when their class and id match.
 */
public class Clasificado implements Serializable, MarcableComoFavorito {
    private String id;
    private String titulo;
    private String descripcion;
    private Double precio;
    /**
     * getFotos hands out this same list rather than a copy, so adding to the returned list changes
     * the ad.
     */
    private List<String> fotos = new ArrayList<>();
    /**
     * The whole CategoriaClasificado is nested here, not just its id.
     */
    private CategoriaClasificado categoria;
    private Usuario usuario;
    private TipoClasificado tipo;
    private CondicionProducto condicionProducto;
    private String emailContacto;
    private String telefonoContacto;
    private String localidad;
    /**
     * Defaults to false, so an ad built without setVisible(true) counts as hidden.
     */
    private boolean visible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Always CLASIFICADO. It is stored with the favourite, which is read back by this value.
     */
    public TipoFavorito getTipoFavorito() {
        return TipoFavorito.CLASIFICADO;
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

    public List<String> getFotos() {
        return fotos;
    }

    public void setFotos(List<String> fotos) {
        this.fotos = fotos;
    }

    public CategoriaClasificado getCategoria() {
        return categoria;
    }

    public void setCategoria(CategoriaClasificado categoria) {
        this.categoria = categoria;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public TipoClasificado getTipo() {
        return tipo;
    }

    public void setTipo(TipoClasificado tipo) {
        this.tipo = tipo;
    }

    public CondicionProducto getCondicionProducto() {
        return condicionProducto;
    }

    public void setCondicionProducto(CondicionProducto condicionProducto) {
        this.condicionProducto = condicionProducto;
    }

    public String getEmailContacto() {
        return emailContacto;
    }

    public void setEmailContacto(String emailContacto) {
        this.emailContacto = emailContacto;
    }

    public String getTelefonoContacto() {
        return telefonoContacto;
    }

    public void setTelefonoContacto(String telefonoContacto) {
        this.telefonoContacto = telefonoContacto;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // Clasificado, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        Clasificado that = (Clasificado) o;
        // Null ids match each other: two unsaved ads, both with id null, are equal and both hash
        // to 0.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, as equals compares only the id, so equal ads land in the same
        // bucket.
        return id != null ? id.hashCode() : 0;
    }
}
