/*
 * Home screen data read with Gson: featured shops, categories and a set of randomly chosen shops.
 * Every field carries @Expose, so a Gson that requires that annotation still maps it. Each list
 * starts empty, so when the JSON lacks a key the getter gives an empty list rather than null.
 */
package ar.com.zallerio.modelo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Home {
    @Expose
    private List<Comercio> comercios = new ArrayList<>();
    @Expose
    private List<Categoria> categorias = new ArrayList<>();
    @Expose
    private List<Comercio> comerciosAleatorios = new ArrayList<>();

    /**
     * Returns the field named comercios. Gson maps it from the JSON key comercios, not from this
     * getter's name.
     */
    public List<Comercio> getComerciosDestacados() {
        return comercios;
    }

    public void setComercios(List<Comercio> comercios) {
        this.comercios = comercios;
    }

    public List<Categoria> getCategorias() {
        return categorias;
    }

    public void setCategorias(List<Categoria> categorias) {
        this.categorias = categorias;
    }

    public List<Comercio> getComerciosAleatorios() {
        return comerciosAleatorios;
    }

    public void setComerciosAleatorios(List<Comercio> comerciosAleatorios) {
        this.comerciosAleatorios = comerciosAleatorios;
    }

    @Override
    public String toString() {
        // Prints each list by its field name, so the featured shops appear as comercios.
        return "Home{" +
                "comercios=" + comercios +
                ", categorias=" + categorias +
                ", comerciosAleatorios=" + comerciosAleatorios +
                '}';
    }
}
