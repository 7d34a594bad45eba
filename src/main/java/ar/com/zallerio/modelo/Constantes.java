/*
 * Shared intent-extra keys and integer codes, so the screen that sends a value and the screen that
 * receives it use the same constant.
 */
package ar.com.zallerio.modelo;

public class Constantes {

    public static final String EXTRA_CATEGORIA = "EXTRA_CATEGORIA";
    public static final String EXTRA_COMERCIO = "EXTRA_COMERCIO";
    public static final String EXTRA_PROMOCION = "EXTRA_PROMOCION";
    public static final String EXTRA_CLASIFICADO = "EXTRA_CLASIFICADO";
    public static final String EXTRA_PRODUCTO = "EXTRA_PRODUCTO";
    public static final String EXTRA_ES_EDICION = "EXTRA_ES_EDICION";
    public static final String EXTRA_RECARGAR = "EXTRA_RECARGAR";
    public static final String EXTRA_COMENTARIO = "EXTRA_COMENTARIO";
    public static final String EXTRA_BUSQUEDA = "EXTRA_BUSQUEDA";
    public static final String EXTRA_SUBCATEGORIAS = "EXTRA_SUBCATEGORIAS";
    public static final String EXTRA_FOTO_URI = "EXTRA_FOTO_URI";

    /**
     * Each key is the same text as its constant name, so the keys must stay distinct for extras in
     * one intent not to overwrite each other.
     */
    public static final String EXTRA_CLASIFICADO_TITULO = "EXTRA_CLASIFICADO_TITULO";
    public static final String EXTRA_EMAIL = "EXTRA_EMAIL";

    /**
     * Request codes tell apart which started activity is returning a result, so each must differ
     * from the others.
     */
    public static final int REQUEST_CODE_QUITAR_FAVORITO = 22;
    public static final int REQUEST_CODE_CLASIFICADO = 29;
    public static final int REQUEST_CODE_COMENTAR = 35;
    
    /**
     * Result codes a screen can send back to report that its item was modified or deleted. Callers
     * compare the returned code against these values.
     */
    public static final int MODIFICADO = 56;
    public static final int ELIMINADO = 44;
}
