/*
 * A shop's promotion, holding a title, description, photo, conditions, validity range, shop id and
 * quota. Two promotions are compared and hashed by id alone, so objects for the same promotion are
 * equal even if their other fields differ.
 */
package ar.com.zallerio.modelo;

import com.google.firebase.database.Exclude;

import java.io.Serializable;

public class Promocion implements Serializable{
    @Exclude
    private String id;
    private String titulo;
    private String descripcion;
    private String foto;
    private String condiciones;
    /**
     * The validity bounds and the quota use wrapper types, so each can be null when absent.
     */
    private Long fechaDesde;
    private Long fechaHasta;
    private String idComercio;
    private Integer cupo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getCondiciones() {
        return condiciones;
    }

    public void setCondiciones(String condiciones) {
        this.condiciones = condiciones;
    }

    public Long getFechaDesde() {
        return fechaDesde;
    }

    public void setFechaDesde(Long fechaDesde) {
        this.fechaDesde = fechaDesde;
    }

    public Long getFechaHasta() {
        return fechaHasta;
    }

    public void setFechaHasta(Long fechaHasta) {
        this.fechaHasta = fechaHasta;
    }

    /**
     * Equal when both ids are null or both are the same string. Because of the getClass check, a
     * ReservaPromocion never equals a plain Promocion with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Promocion promocion = (Promocion) o;

        return id != null ? id.equals(promocion.id) : promocion.id == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: the same id gives the same hash, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    public String getIdComercio() {
        return idComercio;
    }

    public void setIdComercio(String idComercio) {
        this.idComercio = idComercio;
    }

    @Override
    public String toString() {
        // The quota is left out of this text.
        return "Promocion{" +
                "id='" + id + '\'' +
                ", titulo='" + titulo + '\'' +
                ", descripcion='" + descripcion + '\'' +
                ", foto='" + foto + '\'' +
                ", condiciones='" + condiciones + '\'' +
                ", fechaDesde=" + fechaDesde +
                ", fechaHasta=" + fechaHasta +
                ", idComercio='" + idComercio + '\'' +
                '}';
    }

    public Integer getCupo() {
        return cupo;
    }

    public void setCupo(Integer cupo) {
        this.cupo = cupo;
    }
}
