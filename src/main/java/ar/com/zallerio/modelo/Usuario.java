/*
 * Carries a user both as stored and as a sign-in request. Four fields have plain getters. The
 * three sign-in fields have @Exclude on their getters only, so they are left out when the object
 * is written but can still be filled through their setters. It does not override equals, so two
 * Usuario objects with the same id are still different objects to a list or set.
 */
package ar.com.zallerio.modelo;

import com.google.firebase.database.Exclude;

import java.io.Serializable;

/**
 * A user as stored with comments and classifieds (id, nombre, email, avatar). The password and
 * the social sign-in token and network only carry a sign-in and are never stored.
 */
public class Usuario implements Serializable {
    private String id;
    private String nombre;
    private String email;
    private String avatar;
    private String contrasena;
    private String identificadorRedSocial;
    private RedSocial redSocial;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Exclude
    public String getContrasena() {
        return contrasena;
    }

    public void setContrasena(String contrasena) {
        this.contrasena = contrasena;
    }

    @Exclude
    public String getIdentificadorRedSocial() {
        return identificadorRedSocial;
    }

    public void setIdentificadorRedSocial(String identificadorRedSocial) {
        this.identificadorRedSocial = identificadorRedSocial;
    }

    @Exclude
    public RedSocial getRedSocial() {
        return redSocial;
    }

    public void setRedSocial(RedSocial redSocial) {
        this.redSocial = redSocial;
    }
}
