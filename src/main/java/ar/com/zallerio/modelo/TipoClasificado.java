/*
 * The kind of a classified, either a product or a service.
 */
package ar.com.zallerio.modelo;

public enum TipoClasificado {
    PRODUCTO, SERVICIO
}
