/*
 * Single shared holder for the classified being built across the new-publication screens: the
 * Clasificado, its photos, and the chosen category with its category list. All screens read and
 * write the one instance. Until resetClasificado runs, every field is null. After a reset they
 * hold fresh empty values, except the category.
 */
package ar.com.zallerio.modelo;

import ar.com.zallerio.util.ImagenHolder;

import java.util.ArrayList;
import java.util.List;

public class NuevaPublicacion {

    /**
     * Created once when the class loads, and the private constructor prevents any other instance.
     */
    private static final NuevaPublicacion ourInstance = new NuevaPublicacion();

    private Clasificado clasificado;
    private List<ImagenHolder> fotos;
    private CategoriaClasificado categoria;
    private List<CategoriaClasificado> categoriaClasificados;

    private NuevaPublicacion() {
    }

    public static NuevaPublicacion getInstance() {
        return ourInstance;
    }

    public Clasificado getClasificado() {
        return clasificado;
    }

    public void setClasificado(Clasificado clasificado) {
        this.clasificado = clasificado;
    }

    /**
     * Replaces every field, so nothing from a previous publication carries over. The category
     * stays null until setCategoriaSeleccionada is called.
     */
    public void resetClasificado() {
        this.clasificado = new Clasificado();
        this.fotos = new ArrayList<>();
        this.categoria = null;
        this.categoriaClasificados = new ArrayList<>();
    }

    public List<ImagenHolder> getFotos() {
        return fotos;
    }

    public void setFotos(List<ImagenHolder> fotos) {
        this.fotos = fotos;
    }

    /**
     * The category and its list are always replaced together, so they stay consistent.
     */
    public void setCategoriaSeleccionada(CategoriaClasificado categoria, List<CategoriaClasificado> categoriaClasificados) {
        this.categoria = categoria;
        this.categoriaClasificados = categoriaClasificados;
    }

    public CategoriaClasificado getCategoria() {
        return categoria;
    }

    public List<CategoriaClasificado> getCategoriaClasificados() {
        return categoriaClasificados;
    }
}
