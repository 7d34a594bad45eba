package ar.com.zallerio.servicios;

import static ar.com.zallerio.Entorno.comercio;
import static ar.com.zallerio.Entorno.error;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.ok;
import static ar.com.zallerio.Entorno.poner;
import static ar.com.zallerio.Entorno.usuario;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.modelo.Categoria;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.MarcableComoFavorito;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.util.ImagenHolder;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.LocalTree;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class APITest {

    private final API api = API.getInstance();

    @Before
    public void setUp() {
        Entorno.limpiar();
    }

    @Test
    public void registraEIniciaSesionYRechazaEmailEnUsoYContrasenaCorta() {
        ok(c -> api.registrarUsuario("Ana", "ana@correo.com", "secreto1", c));
        FirebaseAuth.getInstance().signOut();
        ok(c -> api.iniciarSesion("ana@correo.com", "secreto1", c));
        FirebaseUser ana = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Ana", ana.getDisplayName());
        assertEquals("Ana", LocalTree.get("datosPersonales/" + ana.getUid() + "/nombre"));

        assertTrue(error(c -> api.registrarUsuario("Otra", "ana@correo.com", "secreto2", c)).getMessage().contains("already in use"));
        assertTrue(error(c -> api.registrarUsuario("Beto", "beto@correo.com", "123", c)).getMessage().contains("Password should be at"));
    }

    @Test
    public void categoriasVisiblesOrdenadasPorNombre() {
        poner("categoria/k1", mapa("nombre", "Zapaterías", "visible", true));
        poner("categoria/k2", mapa("nombre", "Oculta", "visible", false));
        poner("categoria/k3", mapa("nombre", "Almacenes", "visible", true));
        List<Categoria> categorias = ok(c -> api.obtenerCategorias(c));
        assertEquals("k3 Almacenes, k1 Zapaterías", categorias.stream().map(k -> k.getId() + " " + k.getNombre()).collect(Collectors.joining(", ")));
    }

    @Test
    public void comerciosDeUnaCategoria() {
        comercio("c1", "Verdulería", "k1");
        comercio("c2", "Farmacia", "k2");
        comercio("c3", "Almacén", "k1");
        Categoria categoria = new Categoria();
        categoria.setId("k1");
        List<Comercio> comercios = ok(c -> api.obtenerComercios(categoria, c));
        assertEquals("c3 Almacén, c1 Verdulería", comercios.stream().map(k -> k.getId() + " " + k.getNombre()).collect(Collectors.joining(", ")));
    }

    @Test
    public void favoritosAgregadosListadosPorTipoYQuitadosConSusTopicos() {
        String uid = usuario("Ana", "ana@correo.com").getUid();
        Comercio comercio = new Comercio();
        comercio.setId("c1");
        comercio.setNombre("Almacén");
        Clasificado clasificado = new Clasificado();
        clasificado.setId("a1");
        clasificado.setTitulo("Bicicleta");
        ok(c -> api.agregarAFavoritos(comercio, c));
        ok(c -> api.agregarAFavoritos(clasificado, c));

        List<MarcableComoFavorito> favoritos = ok(c -> api.obtenerMisFavoritos(c));
        assertEquals(Arrays.asList(clasificado, comercio), favoritos);
        assertEquals("Bicicleta", ((Clasificado) favoritos.get(0)).getTitulo());
        assertEquals(Set.of("COMERCIO_c1", "CLASIFICADO_a1"), FirebaseMessaging.subscribedTopics());
        assertEquals(Set.of("COMERCIO_c1", "CLASIFICADO_a1"), Set.copyOf(((Map<?, ?>) LocalTree.get("suscripciones/" + uid)).values()));

        ok(c -> api.quitarDeFavoritos(comercio, c));
        assertEquals(Arrays.asList(clasificado), Entorno.<List<MarcableComoFavorito>>ok(c -> api.obtenerMisFavoritos(c)));
        assertEquals(Set.of("CLASIFICADO_a1"), FirebaseMessaging.subscribedTopics());
        assertEquals(Set.of("CLASIFICADO_a1"), Set.copyOf(((Map<?, ?>) LocalTree.get("suscripciones/" + uid)).values()));
    }

    @Test
    public void clasificadoPublicadoConDosFotosGuardaSuOrdenYUrls() throws Exception {
        String uid = usuario("Ana", "ana@correo.com").getUid();
        NuevaPublicacion.getInstance().resetClasificado();
        NuevaPublicacion.getInstance().getClasificado().setTitulo("Bicicleta");
        NuevaPublicacion.getInstance().getFotos().addAll(Arrays.asList(foto(800, 1000), foto(1000, 800)));
        ok(c -> api.publicarClasificado(c));

        List<Clasificado> mios = ok(c -> api.obtenerMisClasificados(c));
        assertEquals(1, mios.size());
        List<String> fotos = mios.get(0).getFotos();
        assertEquals(2, fotos.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(fotos.get(i).endsWith("clasificados/" + uid + "/" + mios.get(0).getId() + "/" + i));
        }
        assertEquals(640, ImageIO.read(new File(URI.create(fotos.get(0)))).getWidth());
        assertEquals(640, ImageIO.read(new File(URI.create(fotos.get(1)))).getHeight());
    }

    @Test
    public void promocionesFiltradasPorFechaDeFin() {
        comercio("c1", "Almacén", "k1");
        long ahora = System.currentTimeMillis();
        poner("promocionEmpresa/c1/p1", mapa("titulo", "Vigente", "fechaHasta", ahora + 86_400_000L));
        poner("promocionEmpresa/c1/p2", mapa("titulo", "Vencida", "fechaHasta", ahora - 86_400_000L));
        poner("promocionEmpresa/c1/p3", mapa("titulo", "Sin fecha"));
        Comercio comercio = new Comercio();
        comercio.setId("c1");
        List<Promocion> vigentes = ok(c -> api.obtenerPromociones(comercio, false, c));
        assertEquals("Vigente", vigentes.stream().map(Promocion::getTitulo).collect(Collectors.joining(", ")));
        List<Promocion> todas = ok(c -> api.obtenerPromociones(comercio, true, c));
        assertEquals("Vigente, Vencida", todas.stream().map(Promocion::getTitulo).collect(Collectors.joining(", ")));
    }

    /** A photo picked from a file of the given size, as the wizard keeps it. */
    private static ImagenHolder foto(int ancho, int alto) throws Exception {
        File archivo = File.createTempFile("foto", ".png");
        ImageIO.write(new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB), "png", archivo);
        ImagenHolder foto = new ImagenHolder();
        foto.setFile(archivo);
        return foto;
    }
}
