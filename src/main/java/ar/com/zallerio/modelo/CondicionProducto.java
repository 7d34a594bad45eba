/*
 * Condition of a product, each constant paired with its display label. NO_ESPECIFICADO covers an
 * unstated condition.
 */
package ar.com.zallerio.modelo;

public enum CondicionProducto {
    NUEVO("Nuevo"),
    USADO("Usado"),
    NO_ESPECIFICADO("Sin especificar");

    private String nombreParaMostrar;

    CondicionProducto(String nombreParaMostrar) {
        this.nombreParaMostrar = nombreParaMostrar;
    }

    public String getNombreParaMostrar() {
        return nombreParaMostrar;
    }
}
