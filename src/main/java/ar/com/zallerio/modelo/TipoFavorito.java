/*
 * The kind of item marked as favorite, either a shop or a classified.
 */
package ar.com.zallerio.modelo;

public enum TipoFavorito {
    COMERCIO, CLASIFICADO;
}
