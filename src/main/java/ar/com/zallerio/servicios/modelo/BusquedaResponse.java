package ar.com.zallerio.servicios.modelo;

import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Comercio;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the general search: the matching stores and classifieds. Both lists start empty, so
 * a JSON answer that omits one still yields an empty list.
 */
public class BusquedaResponse {
    private List<Comercio> comercios = new ArrayList<>();
    private List<Clasificado> clasificados = new ArrayList<>();

    public List<Comercio> getComercios() {
        return comercios;
    }

    public void setComercios(List<Comercio> comercios) {
        this.comercios = comercios;
    }

    public List<Clasificado> getClasificados() {
        return clasificados;
    }

    public void setClasificados(List<Clasificado> clasificados) {
        this.clasificados = clasificados;
    }
}
