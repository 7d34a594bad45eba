package ar.com.zallerio.servicios;

import static ar.com.zallerio.Entorno.comercio;
import static ar.com.zallerio.Entorno.error;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.ok;
import static ar.com.zallerio.Entorno.poner;
import static ar.com.zallerio.Entorno.usuario;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.modelo.Comentario;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Home;
import ar.com.zallerio.modelo.InformacionRating;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.modelo.ReservaPromocion;
import ar.com.zallerio.modelo.Usuario;
import ar.com.zallerio.servicios.modelo.BusquedaResponse;
import ar.com.zallerio.servicios.modelo.Notificacion;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.LocalTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class APICFTest {

    private APICF apicf;
    private final long manana = System.currentTimeMillis() + 86_400_000L;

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
        assertEquals("k1", home.getCategorias().stream().map(k -> k.getId()).collect(Collectors.joining()));
        assertEquals("Farmacia", home.getComerciosDestacados().stream().map(Comercio::getNombre).collect(Collectors.joining()));
        assertEquals(Set.of("c1", "c2"), home.getComerciosAleatorios().stream().map(Comercio::getId).collect(Collectors.toSet()));
    }

    @Test
    public void segundoCuponEnElMismoComercioYPromocionAgotada() {
        comercio("c1", "Almacén", "k1");
        Promocion p1 = promocion("p1", 1);
        Promocion p2 = promocion("p2", 5);
        usuario("Ana", "ana@correo.com");
        ok(c -> apicf.reservarBeneficio(p1, "Almacén", "ana@correo.com", c));
        assertEquals(0L, LocalTree.get("promocionEmpresa/c1/p1/cupo"));
        ReservaPromocion cupon = Entorno.<List<ReservaPromocion>>ok(c -> API.getInstance().obtenerMisCupones(c)).get(0);
        assertEquals("Promo p1", cupon.getTitulo());
        assertTrue(new File(URI.create(cupon.getLinkQrCode())).isFile());
        assertEquals("1_POR_COMERCIO", error(c -> apicf.reservarBeneficio(p2, "Almacén", "ana@correo.com", c)).getMessage());

        usuario("Beto", "beto@correo.com");
        assertEquals("AGOTADO", error(c -> apicf.reservarBeneficio(p1, "Almacén", "beto@correo.com", c)).getMessage());
    }

    @Test
    public void comercioDesconocido() {
        assertEquals("NO_ENCONTRADO", error(c -> apicf.detalleComercio("nada", c)).getMessage());
    }

    @Test
    public void busquedaEnNombresDeComerciosYClasificadosVisibles() {
        comercio("c1", "Panadería El Sol", "k1");
        comercio("c2", "Ferretería", "k1");
        poner("clasificados/a1", mapa("titulo", "Bicicleta", "descripcion", "Color sol", "visible", true));
        poner("clasificados/a2", mapa("titulo", "Sombrilla sol", "visible", false));
        BusquedaResponse respuesta = ok(c -> apicf.ejecutarBusquedaGeneral("SOL", c));
        assertEquals("c1", respuesta.getComercios().stream().map(Comercio::getId).collect(Collectors.joining()));
        assertEquals("Bicicleta", respuesta.getClasificados().stream().map(k -> k.getTitulo()).collect(Collectors.joining()));
    }

    @Test
    public void notificacionesDeLosTopicosDelUsuario() {
        usuario("Ana", "ana@correo.com");
        API.getInstance().suscribirATopico("COMERCIO_c1");
        Entorno.esperar(() -> LocalTree.get("suscripciones") != null);
        poner("notificacionesEnviadas/n1", mapa("topico", "COMERCIO_c1", "fecha", 1L, "notification", mapa("title", "Primera", "body", "Hola")));
        poner("notificacionesEnviadas/n2", mapa("topico", "OTRO", "fecha", 2L, "notification", mapa("title", "Ajena")));
        poner("notificacionesEnviadas/n3", mapa("topico", "COMERCIO_c1", "fecha", 3L, "data", mapa("idComercio", "c1"),
                "notification", mapa("title", "Segunda")));
        List<Notificacion> notificaciones = ok(c -> apicf.obtenerNotificaciones(c));
        assertEquals("Segunda Primera", notificaciones.stream().map(n -> n.getContenidoNotificacion().getTitulo()).collect(Collectors.joining(" ")));
        assertEquals("c1", notificaciones.get(0).getData().getIdComercio());
        assertEquals("Hola", notificaciones.get(1).getContenidoNotificacion().getMensaje());
    }

    @Test
    public void cuponUtilizadoUnaVezLuegoEnElHistorialDelComercio() {
        comercio("c1", "Almacén", "k1");
        Promocion p1 = promocion("p1", 3);
        usuario("Ana", "ana@correo.com");
        ok(c -> apicf.reservarBeneficio(p1, "Almacén", "ana@correo.com", c));
        String idReserva = Entorno.<List<ReservaPromocion>>ok(c -> API.getInstance().obtenerMisCupones(c)).get(0).getIdReserva();
        poner("cuentasEmpresa/e1", mapa("usuario", "almacen", "contrasena", "clave1", "idComercio", "c1"));
        ok(c -> apicf.vincularCuentaEmpresa("almacen", "clave1", c));

        ReservaPromocion reserva = ok(c -> apicf.obtenerDatosReserva(idReserva, c));
        assertEquals("ana@correo.com", reserva.getEmail());
        assertNull(reserva.getFechaUtilizacion());
        ok(c -> apicf.utilizarCuponReserva(idReserva, c));
        error(c -> apicf.utilizarCuponReserva(idReserva, c));
        List<ReservaPromocion> historial = ok(c -> API.getInstance().obtenerHistorialCodigos(c));
        assertEquals(idReserva, historial.get(0).getIdReserva());
        assertNotNull(historial.get(0).getFechaUtilizacion());
    }

    @Test
    public void cuentaEmpresaConContrasenaIncorrecta() {
        comercio("c1", "Almacén", "k1");
        poner("cuentasEmpresa/e1", mapa("usuario", "almacen", "contrasena", "clave1", "idComercio", "c1"));
        error(c -> apicf.vincularCuentaEmpresa("almacen", "otra", c));
        assertNull(Preferencias.obtenerEmpresaVinculada());
    }

    @Test
    public void calificacionesSiguenALosComentarios() {
        Comercio comercio = new Comercio();
        comercio.setId("c1");
        comentar(comercio, usuario("Ana", "ana@correo.com"), 4);
        comentar(comercio, usuario("Beto", "beto@correo.com"), 2);
        assertEquals("2 6.0", rating(comercio));
        comentar(comercio, FirebaseAuth.getInstance().getCurrentUser(), 5);
        assertEquals("2 9.0", rating(comercio));
    }

    /** The count and sum API.obtenerRating reads, as "count sum". */
    private static String rating(Comercio comercio) {
        InformacionRating rating = ok(c -> API.getInstance().obtenerRating(comercio, c));
        return rating.getCantidadCalificaciones() + " " + rating.getSumatoriaRating();
    }

    /** A current promotion of c1 stored with that coupon count, as the reservation screen sends it. */
    private Promocion promocion(String id, int cupo) {
        poner("promocionEmpresa/c1/" + id, mapa("titulo", "Promo " + id, "cupo", cupo, "fechaHasta", manana));
        Promocion promocion = new Promocion();
        promocion.setId(id);
        promocion.setIdComercio("c1");
        return promocion;
    }

    private static void comentar(Comercio comercio, FirebaseUser autor, float calificacion) {
        Usuario usuario = new Usuario();
        usuario.setId(autor.getUid());
        Comentario comentario = new Comentario();
        comentario.setAutor(usuario);
        comentario.setCalificacion(calificacion);
        ok(c -> API.getInstance().enviarComentario(comercio, comentario, c));
    }
}
