/*
 * A serializable comment with an author, a float rating and text, mapped to and from the Firebase
 * Realtime Database. On write, getFechaCreacion supplies the server-timestamp placeholder so the
 * server records the creation time. On read, setFechaCreacion receives the stored Long, which
 * getFecha turns into a Date.
 */
package ar.com.zallerio.modelo;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class Comentario implements Serializable{
    private Usuario autor;
    private float calificacion;
    private String texto;
    private Long fechaCreacion;

    public Usuario getAutor() {
        return autor;
    }

    public void setAutor(Usuario autor) {
        this.autor = autor;
    }


    @Exclude
    public Date getFecha() {
        Long fechaCreacion = getFechaCreacionLong();
        // With no stored timestamp, such as for a comment built locally, the current time is
        // returned instead.
        return fechaCreacion == null ? new Date() : new Date(fechaCreacion);
    }

    public float getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(float calificacion) {
        this.calificacion = calificacion;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    /**
     * Always returns the placeholder and never the stored value, so every save asks the server to
     * stamp the time again.
     */
    public Map<String, String> getFechaCreacion() {
        return ServerValue.TIMESTAMP;
    }

    /**
     * Excluded so the mapper does not write this Long next to the placeholder returned under the
     * same property name.
     */
    @Exclude
    public Long getFechaCreacionLong() {
        return fechaCreacion;
    }

    public void setFechaCreacion(Long fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }
}
