/*
 * Gson model of a notification with three parts: a data section, a numeric date, and a content
 * section whose JSON key is "notification". @SerializedName maps the English JSON keys onto the
 * Spanish field names. Fields without the annotation keep their Java names as keys. The two nested
 * types are non-static inner classes, so each instance belongs to an enclosing Notificacion.
 * toString nests the toString output of both sections.
 */
package ar.com.zallerio.servicios.modelo;

import com.google.gson.annotations.SerializedName;

public class Notificacion {

    private DataNotificacion data;
    /**
     * Boxed Long, so a payload with no "fecha" key leaves it null instead of 0.
     */
    private Long fecha;

    @SerializedName("notification")
    private ContenidoNotificacion contenidoNotificacion;

    public DataNotificacion getData() {
        return data;
    }

    public void setData(DataNotificacion data) {
        this.data = data;
    }

    public Long getFecha() {
        return fecha;
    }

    public void setFecha(Long fecha) {
        this.fecha = fecha;
    }

    public ContenidoNotificacion getContenidoNotificacion() {
        return contenidoNotificacion;
    }

    public void setContenidoNotificacion(ContenidoNotificacion contenidoNotificacion) {
        this.contenidoNotificacion = contenidoNotificacion;
    }

    /**
     * String concatenation prints an unset section or date as "null" rather than failing.
     */
    @Override
    public String toString() {
        return "Notificacion{" +
                "data=" + data +
                ", fecha=" + fecha +
                ", contenidoNotificacion=" + contenidoNotificacion +
                '}';
    }

    /**
     * Title and text of the notification; the JSON keys "body" and "title" fill mensaje and
     * titulo.
     */
    public class ContenidoNotificacion {
        @SerializedName("body")
        private String mensaje;

        @SerializedName("title")
        private String titulo;

        public String getMensaje() {
            return mensaje;
        }

        public void setMensaje(String mensaje) {
            this.mensaje = mensaje;
        }

        public String getTitulo() {
            return titulo;
        }

        public void setTitulo(String titulo) {
            this.titulo = titulo;
        }

        @Override
        public String toString() {
            return "ContenidoNotificacion{" +
                    "mensaje='" + mensaje + '\'' +
                    ", titulo='" + titulo + '\'' +
                    '}';
        }
    }

    /**
     * Identifies the category and merchant the notification refers to. These fields carry no
     * annotation, so they are read from JSON keys with the same names.
     */
    public class DataNotificacion {

        private String idCategoria;

        private String idComercio;

        private String nombreComercio;

        public String getIdCategoria() {
            return idCategoria;
        }

        public void setIdCategoria(String idCategoria) {
            this.idCategoria = idCategoria;
        }

        public String getIdComercio() {
            return idComercio;
        }

        public void setIdComercio(String idComercio) {
            this.idComercio = idComercio;
        }

        public String getNombreComercio() {
            return nombreComercio;
        }

        public void setNombreComercio(String nombreComercio) {
            this.nombreComercio = nombreComercio;
        }

        @Override
        public String toString() {
            return "DataNotificacion{" +
                    "idCategoria='" + idCategoria + '\'' +
                    ", idComercio='" + idComercio + '\'' +
                    ", nombreComercio='" + nombreComercio + '\'' +
                    '}';
        }
    }
}
