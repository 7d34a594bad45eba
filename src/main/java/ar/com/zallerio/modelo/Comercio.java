package ar.com.zallerio.modelo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A store. The id is the key of its comercio node; categoria holds the id of its Categoria.
 * Photos and branches start as empty lists, so a store stored without them still has lists.
 * Two stores are equal when their class and id match.
 */
public class Comercio implements Serializable, MarcableComoFavorito {
    @Expose
    private String id;
    @Expose
    private String nombre;
    @Expose
    private String categoria;
    @Expose
    private String descripcion;
    @Expose
    private List<FotoComercio> fotos = new ArrayList<>();
    @Expose
    private List<Sucursal> sucursales = new ArrayList<>();
    @Expose
    private String facebook;
    @Expose
    private String twitter;
    @Expose
    private String pinterest;
    @Expose
    private String instagram;
    @Expose
    private String web;
    @Expose
    private String telefono;
    @Expose
    private Float calificacion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Always COMERCIO. It is stored with the favourite, which is read back by this value.
     */
    public TipoFavorito getTipoFavorito() {
        return TipoFavorito.COMERCIO;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public List<FotoComercio> getFotos() {
        return fotos;
    }

    public void setFotos(List<FotoComercio> fotos) {
        this.fotos = fotos;
    }

    public List<Sucursal> getSucursales() {
        return sucursales;
    }

    public void setSucursales(List<Sucursal> sucursales) {
        this.sucursales = sucursales;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getPinterest() {
        return pinterest;
    }

    public void setPinterest(String pinterest) {
        this.pinterest = pinterest;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    /**
     * The average rating, set on the client from the store's calificaciones; null until then.
     */
    public Float getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(Float calificacion) {
        this.calificacion = calificacion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Comercio comercio = (Comercio) o;
        return id != null ? id.equals(comercio.id) : comercio.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
