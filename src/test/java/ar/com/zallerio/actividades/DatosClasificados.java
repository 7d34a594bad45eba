/*
 * Seed data for the classifieds tests: writes the category pair to the local tree and creates ads
 * of the signed-in user whose category matches it.
 */
package ar.com.zallerio.actividades;

import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.poner;

import ar.com.zallerio.modelo.CategoriaClasificado;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.CondicionProducto;
import ar.com.zallerio.modelo.TipoClasificado;
import ar.com.zallerio.modelo.Usuario;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

/** Seed data of the classifieds tests: category "Hogar" with subcategory "Muebles", and ads in it. */
final class DatosClasificados {

    /**
     * Only static helpers; no instances.
     */
    private DatosClasificados() {
    }

    static void categorias() {
        poner("categoriaClasificado/hogar", mapa("nombre", "Hogar"));
        // The subcategory points to its parent by the parent's key, hogar.
        poner("categoriaClasificado/muebles", mapa("nombre", "Muebles", "categoriaPadre", "hogar"));
    }

    /**
     * Same id, name and parent as the seeded node, so the ad's category matches what categorias()
     * wrote.
     */
    static CategoriaClasificado muebles() {
        CategoriaClasificado categoria = new CategoriaClasificado();
        categoria.setId("muebles");
        categoria.setNombre("Muebles");
        categoria.setCategoriaPadre("hogar");
        return categoria;
    }

    /** A used product of the signed-in user, stored at clasificados/<id>. */
    static Clasificado aviso(String id, boolean visible) {
        Clasificado c = new Clasificado();
        c.setId(id);
        c.setTitulo("Mesa " + id);
        c.setDescripcion("De roble");
        c.setPrecio(1500.0);
        // Copied into an ArrayList, so the photo list can be changed later, which a List.of list
        // would refuse.
        c.setFotos(new ArrayList<>(List.of("file:///tmp/" + id + ".png")));
        c.setCategoria(muebles());
        c.setTipo(TipoClasificado.PRODUCTO);
        c.setCondicionProducto(CondicionProducto.USADO);
        c.setEmailContacto("ana@correo.com");
        c.setTelefonoContacto("2964123456");
        c.setLocalidad("Ushuaia");
        c.setVisible(visible);
        Usuario usuario = new Usuario();
        // Needs a signed-in user; without one getCurrentUser() returns null and this throws.
        usuario.setId(FirebaseAuth.getInstance().getCurrentUser().getUid());
        c.setUsuario(usuario);
        // The same object that is stored is returned, so tests can compare it with what the
        // screens show.
        poner("clasificados/" + id, c);
        return c;
    }
}
