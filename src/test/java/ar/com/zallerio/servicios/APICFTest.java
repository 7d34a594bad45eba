/*
 * Checks that APICF.obtenerHome builds the home from seeded categories and shops: only visible
 * categories are listed, only shops flagged "destacado" are featured, and the random shops cover
 * every seeded shop.
 */
package ar.com.zallerio.servicios;

import static ar.com.zallerio.Entorno.comercio;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.ok;
import static ar.com.zallerio.Entorno.poner;
import static org.junit.Assert.assertEquals;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class APICFTest {

    private APICF apicf;

    @Before
    public void setUp() {
        Entorno.limpiar();
        apicf = APICF.getInstance();
    }

    @Test
    public void homeArmadaConLosDatos() {
        poner("categoria/k1", mapa("nombre", "Almacenes", "visible", true));
        poner("categoria/k2", mapa("nombre", "Oculta", "visible", false));
        comercio("c1", "Almacén", "k1");
        poner("comercio/c2", mapa("nombre", "Farmacia", "categoria", "k1", "destacado", true));
        Home home = ok(c -> apicf.obtenerHome(c));
        // k2 is left out because its "visible" is false.
        assertEquals("k1", home.getCategorias().stream().map(k -> k.getId()).collect(Collectors.joining()));
        // Only c2 sets "destacado"; c1 comes from the comercio helper without it.
        assertEquals("Farmacia", home.getComerciosDestacados().stream().map(Comercio::getNombre).collect(Collectors.joining()));
        // Compared as a set because the random list has no fixed order.
        assertEquals(Set.of("c1", "c2"), home.getComerciosAleatorios().stream().map(Comercio::getId).collect(Collectors.toSet()));
    }
}
