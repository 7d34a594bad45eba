/*
 * Classifieds home data read with Gson: the classified categories and a list of classifieds.
 */
package ar.com.zallerio.modelo;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HomeClasificados {

    /**
     * The lists start empty, so a response missing either key leaves an empty list instead of
     * null.
     */
    @Expose
    private List<CategoriaClasificado> categorias = new ArrayList<>();
    @Expose
    private List<Clasificado> clasificados = new ArrayList<>();

    public List<CategoriaClasificado> getCategorias() {
        return categorias;
    }

    public void setCategorias(List<CategoriaClasificado> categorias) {
        this.categorias = categorias;
    }

    public List<Clasificado> getClasificados() {
        return clasificados;
    }

    public void setClasificados(List<Clasificado> clasificados) {
        this.clasificados = clasificados;
    }
}
