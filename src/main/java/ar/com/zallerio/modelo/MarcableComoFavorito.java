/*
 * An item the user can mark as favorite exposes its id and favorite type, and lets its id be set.
 */
package ar.com.zallerio.modelo;

public interface MarcableComoFavorito {

    String getId();

    TipoFavorito getTipoFavorito();

    void setId(String id);
}
