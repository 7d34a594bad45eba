/*
 * Robolectric tests that drive the signed-in home screen, its search and side drawer, the
 * classifieds home and the user profile, using data seeded in the test back end through
 * Entorno.poner. Each test starts from a cleared environment with one user signed in, builds an
 * activity and then checks which screen each tap starts, reading Robolectric's record of started
 * intents one at a time. The helpers abrir and fila share the lista field: abrir points it at the
 * opened screen's home list, and fila scrolls that list before fetching a row, so lista must be
 * set before any fila call. In the same way, perfil() stores the profile activity that texto and
 * cambiarFoto act on.
 */
package ar.com.zallerio.actividades;

import static ar.com.zallerio.Entorno.aceptar;
import static ar.com.zallerio.Entorno.clic;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.poner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Categoria;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.modelo.observadores.PerfilUsuarioObservable;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Home, its search and drawer, the profile and the classifieds home, as a signed-in user sees them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Home list of the screen last opened by abrir, or assigned directly by a test; fila scrolls
     * it and reads its rows.
     */
    private RecyclerView lista;
    /**
     * Set by perfil(); texto and cambiarFoto both read it, so perfil() must run before either of
     * them.
     */
    private ActividadPerfilUsuario perfil;

    /**
     * Runs before every test, so each one starts with an empty back end and the same signed-in
     * user; the drawer-header and profile assertions expect exactly that name and email.
     */
    @Before
    public void antes() {
        Entorno.limpiar();
        Entorno.usuario("Ana Díaz", "ana@correo.com");
    }

    /** The businesses (the first featured, the only one with a photo) and the categories of the home. */
    private static void sembrarHome(int comercios, int categorias) {
        // For example, sembrarHome(10, 8) stores businesses c0 to c9 and categories k0 to k7, all
        // of them visible and with empty icons.
        for (int i = 0; i < comercios; i++) comercio(i);
        // Every business is filed under k0 (see comercio), so the first category tile on home
        // opens k0.
        for (int i = 0; i < categorias; i++) poner("categoria/k" + i, mapa("nombre", "Rubro " + i, "icono", "", "visible", true));
    }

    /**
     * Only index 0 is featured and gets a photo, so c0 is the single item of the featured
     * carousel; every other index stores a null photo list.
     */
    private static void comercio(int i) {
        poner("comercio/c" + i, mapa("nombre", "Comercio " + i, "categoria", "k0", "destacado", i == 0,
                "fotos", i == 0 ? List.of(mapa("url", "file:///foto.png")) : null));
    }

    /**
     * Runs the full lifecycle setup and aims lista at the screen's recyclerViewHome; both home
     * screens tested here use that id. It then waits until at least one row is attached.
     */
    private <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        T actividad = Robolectric.buildActivity(clase, intent).setup().get();
        lista = actividad.findViewById(R.id.recyclerViewHome);
        Entorno.esperar(() -> lista.getChildCount() > 0);
        return actividad;
    }

    /**
     * Scrolls first, so that a row far down the list, such as position 12, is laid out before
     * Entorno.fila looks it up.
     */
    private View fila(int posicion) {
        lista.scrollToPosition(posicion);
        return Entorno.fila(lista, posicion);
    }

    /**
     * Clicks the child at position indice in one category line of a row. On both home screens,
     * index 3 of the second line is the tile that opens the full category list.
     */
    private void pulsarCategoria(int fila, int linea, int indice) {
        ((ViewGroup) fila(fila).findViewById(linea)).getChildAt(indice).performClick();
    }

    /**
     * Joins the business id and the reload flag into one string, for example "c0 true", so that a
     * single assertEquals checks both extras; a missing flag reads as false.
     */
    private static String comercio(Intent intent) {
        return ((Comercio) intent.getSerializableExtra("EXTRA_COMERCIO")).getId() + " " + intent.getBooleanExtra("EXTRA_RECARGAR", false);
    }

    /**
     * Each call takes the next recorded intent off the shadow, so calls must follow the clicks in
     * the same order. The intent is returned so the caller can check its extras.
     */
    private static Intent abierta(Activity actividad, Class<?> esperada) {
        Intent intent = shadowOf(actividad).getNextStartedActivity();
        assertEquals(esperada.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeMuestraSusFilasYCadaUnaAbreSuPantalla() {
        // Ten businesses and eight categories fill the featured carousel, both category lines and
        // enough business rows that row 12 exists.
        sembrarHome(10, 8);
        ActividadHome home = abrir(ActividadHome.class, null);
        // The carousel fills on its own after the list has rows, so it needs a separate wait.
        ViewGroup carrusel = fila(0).findViewById(R.id.imagenesDestacadas);
        Entorno.esperar(() -> carrusel.getChildCount() > 0);
        carrusel.getChildAt(0).performClick();
        // Only c0 is featured, so the carousel's first image opens c0, with the reload flag set.
        assertEquals("c0 true", comercio(abierta(home, ActividadDetalleComercio.class)));
        pulsarCategoria(1, R.id.layoutCategoriasLinea1, 0);
        assertEquals("k0", ((Categoria) abierta(home, ActividadListadoComercios.class).getSerializableExtra("EXTRA_CATEGORIA")).getId());
        pulsarCategoria(1, R.id.layoutCategoriasLinea2, 3);
        abierta(home, ActividadListadoCategorias.class);
        // Row 2 is the entry to the classifieds home.
        fila(2).performClick();
        abierta(home, ActividadHomeClasificados.class);
        fila(3).performClick();
        // Any business row opens a detail with reload set; only the flag is checked, because the
        // test does not pin which business sits at row 3.
        assertTrue(comercio(abierta(home, ActividadDetalleComercio.class)).endsWith(" true"));
        fila(12).performClick();
        // Row 12 starts a chooser; the real target travels inside it as EXTRA_INTENT, and its data
        // is a mailto URI.
        Intent correo = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:ventas@empresa.example", correo.getDataString());
    }

    /** After an error, a retry loads a small town's home: two categories, five businesses, then the publish slot. */
    @Test
    public void sinConexionMuestraReintentarYRecarga() {
        // A plain string where a business map is expected makes the home load fail, so the
        // no-connection view is shown instead of rows.
        poner("comercio/c0", "roto");
        // Built directly, not through abrir, because abrir would wait for rows that never arrive;
        // lista is therefore assigned by hand after the retry.
        ActividadHome home = Robolectric.buildActivity(ActividadHome.class).setup().get();
        View sinConexion = home.findViewById(R.id.sinConexion);
        Entorno.esperar(() -> sinConexion.getVisibility() == View.VISIBLE);
        // Overwrites the broken c0 with a valid business, so the retry's reload succeeds.
        sembrarHome(5, 2);
        home.findViewById(R.id.reintentar).performClick();
        lista = home.findViewById(R.id.recyclerViewHome);
        Entorno.esperar(() -> lista.getChildCount() > 0);
        assertEquals(View.GONE, sinConexion.getVisibility());
        // Two categories fill two tiles of the first line.
        assertEquals(2, ((ViewGroup) fila(1).findViewById(R.id.layoutCategoriasLinea1)).getChildCount());
        // With business rows starting at position 3, five businesses occupy positions 3 to 7, so 7
        // is the last business and 8 is the publish slot.
        assertTrue(Entorno.texto(fila(7), R.id.titulo).startsWith("Comercio "));
        fila(8).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void busquedaDesdeHomeAbreResultados() {
        sembrarHome(10, 8);
        ActividadHome home = abrir(ActividadHome.class, null);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Expanding the item brings up its SearchView. setQuery with submit set to true runs the
        // submit path, and home answers it by starting the results screen with the query.
        toolbar.getMenu().findItem(R.id.item_buscar).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.item_buscar).getActionView()).setQuery("pizza", true);
        assertEquals("pizza", abierta(home, ActividadResultadoBusqueda.class).getStringExtra("EXTRA_BUSQUEDA"));
    }

    @Test
    public void homeAbreElComercioDeUnaNotificacionYSuscribeTrasElLogin() {
        sembrarHome(10, 8);
        // The subscription and the stored sex, together with the first-login flag, make home
        // subscribe to COMERCIO_c1 and SEXO_F on start and then clear the flag.
        String uid = FirebaseAuth.getInstance().getUid();
        poner("suscripciones/" + uid + "/s1", "COMERCIO_c1");
        poner("datosPersonales/" + uid + "/sexo", "F");
        Preferencias.save(Preferencias.PREFERENCIA_PRIMER_LOGIN, true);
        Comercio comercio = new Comercio();
        comercio.setId("c3");
        // Extras shaped like a notification's make home forward straight to that business's
        // detail, keeping the id and the reload flag.
        ActividadHome home = abrir(ActividadHome.class, new Intent().putExtra("EXTRA_COMERCIO", comercio).putExtra("EXTRA_RECARGAR", true));
        assertEquals("c3 true", comercio(abierta(home, ActividadDetalleComercio.class)));
        assertTrue(FirebaseMessaging.subscribedTopics().containsAll(List.of("COMERCIO_c1", "SEXO_F")));
        assertFalse(Preferencias.getBoolean(Preferencias.PREFERENCIA_PRIMER_LOGIN));
    }

    /** Each item opens its screen; "my ads" is for a result that reloads home. */
    @Test
    public void menuLateralMuestraUsuarioYAbreCadaPantalla() {
        sembrarHome(10, 8);
        ActividadHome home = abrir(ActividadHome.class, null);
        NavigationView menu = home.findViewById(R.id.nav_view);
        View cabecera = menu.getHeaderView(0);
        // The drawer header shows the signed-in user's name and email.
        assertEquals("Ana Díaz ana@correo.com", ((TextView) cabecera.findViewById(R.id.nombreUsuario)).getText() + " "
                + ((TextView) cabecera.findViewById(R.id.email)).getText());
        // The business section stays hidden while no business account is linked.
        assertFalse(menu.getMenu().findItem(R.id.menuComercio).isVisible());
        // items and pantallas are parallel: item i must open screen i, so both arrays must keep
        // the same length and order.
        int[] items = {R.id.nav_categorias, R.id.nav_favoritos, R.id.nav_notificaciones, R.id.nav_codigos, R.id.nav_puntos,
                R.id.nav_mi_cuenta, R.id.nav_publicar_producto, R.id.nav_administrar_promociones, R.id.nav_escanear_codigo, R.id.nav_historial};
        Class<?>[] pantallas = {ActividadListadoCategorias.class, ActividadMisFavoritos.class, ActividadNotificaciones.class,
                ActividadMisCodigos.class, ActividadMisPuntos.class, ActividadPerfilUsuario.class, ActividadMisProductosEmpresa.class,
                ActividadAdministrarPromociones.class, ActividadEscanearQR.class, ActividadHistorialCodigos.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the navigation listener as a tap would; each pass
            // consumes exactly one started intent.
            menu.getMenu().performIdentifierAction(items[i], 0);
            abierta(home, pantallas[i]);
        }
        menu.getMenu().performIdentifierAction(R.id.nav_clasificados, 0);
        ShadowActivity.IntentForResult misClasificados = shadowOf(home).getNextStartedActivityForResult();
        // "My ads" is started for a result with request code 29, and that is the code the reload
        // path answers to.
        assertEquals(29, misClasificados.requestCode);
        assertEquals(ActividadMisClasificados.class.getName(), misClasificados.intent.getComponent().getClassName());
        // A new ad (RESULT_OK) reloads home, which now lists one more business and lays its rows out.
        int filas = lista.getAdapter().getItemCount();
        // Stores an eleventh business, c10, before the result arrives, so the reload has one more
        // row than filas.
        comercio(10);
        shadowOf(home).receiveResult(misClasificados.intent, Activity.RESULT_OK, null);
        Entorno.esperar(() -> lista.getAdapter().getItemCount() == filas + 1);
        // Scrolling to a business row after the reload checks that the new rows can be laid out.
        fila(3);

        // Stores a linked business and notifies the profile observable while home is open; the
        // drawer reacts by showing the business section.
        Preferencias.guardarEmpresaVinculada("dueno", new Comercio());
        PerfilUsuarioObservable.instance().notificarEmpresaVinculada();
        assertTrue(menu.getMenu().findItem(R.id.menuComercio).isVisible());
    }

    @Test
    public void homeDeClasificadosMuestraCategoriasYAnuncios() {
        for (int i = 0; i < 8; i++) poner("categoriaClasificado/r" + i, mapa("nombre", "Rubro " + i, "icono", ""));
        // Zero-padded ids a00 to a12 make string order match number order; the assertion below
        // expects the highest key at row 1.
        for (int i = 0; i < 13; i++) poner(String.format("clasificados/a%02d", i), mapa("titulo", "Anuncio " + i, "visible", true));
        ActividadHomeClasificados clasificados = abrir(ActividadHomeClasificados.class, null);
        pulsarCategoria(0, R.id.layoutCategoriasLinea1, 0);
        abierta(clasificados, ActividadSubcategoriasClasificados.class);
        pulsarCategoria(0, R.id.layoutCategoriasLinea2, 3);
        abierta(clasificados, ActividadCategoriasClasificados.class);
        // Row 0 holds the categories, so row 1 is the first ad.
        assertEquals("Anuncio 12", ((TextView) fila(1).findViewById(R.id.titulo)).getText().toString());
        fila(1).performClick();
        assertTrue(abierta(clasificados, ActividadDetalleClasificado.class).getBooleanExtra("EXTRA_RECARGAR", false));
        // An ad published before stays in the wizard; the publish slot starts a new one.
        NuevaPublicacion.getInstance().resetClasificado();
        // Puts a stale id into the shared wizard singleton, so the test can check that the publish
        // slot clears it.
        NuevaPublicacion.getInstance().getClasificado().setId("a12");
        fila(12).performClick();
        abierta(clasificados, ActividadNuevaPublicacion.class);
        // Clicking the publish slot reset the wizard's ad, so the a12 id is gone.
        assertNull(NuevaPublicacion.getInstance().getClasificado().getId());
    }

    private String texto(int id) {
        // Searches the profile's whole decor view, so views anywhere in the window can be found.
        return Entorno.texto(perfil.getWindow().getDecorView(), id);
    }

    private void perfil() {
        perfil = Robolectric.buildActivity(ActividadPerfilUsuario.class).setup().get();
    }

    /** Picks a PNG of one colour in the profile's chooser and waits until the avatar shows it. */
    private void cambiarFoto(Color color) throws Exception {
        // The avatar button starts a picker for a result; the test answers it with a file URI
        // pointing to a generated PNG.
        clic(perfil, R.id.cambiarAvatar);
        ShadowActivity.IntentForResult selector = shadowOf(perfil).getNextStartedActivityForResult();
        // TYPE_INT_RGB has no alpha, and the whole 96 by 96 area is filled, so the decoded pixel
        // (1, 1) is opaque and equals color.getRGB().
        BufferedImage imagen = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics pincel = imagen.getGraphics();
        pincel.setColor(color);
        pincel.fillRect(0, 0, 96, 96);
        // createTempFile gives every call a distinct file, so the two photo changes arrive with
        // different URIs.
        File foto = File.createTempFile("avatar", ".png");
        ImageIO.write(imagen, "png", foto);
        shadowOf(perfil).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(foto)));
        ImageView avatar = perfil.findViewById(R.id.avatar);
        // Waits until the avatar holds a bitmap of the new colour. A second call with another
        // colour passes only after the new picture has replaced the old one.
        Entorno.esperar(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(1, 1) == color.getRGB());
    }

    /** The profile's screens, and a new photo (twice), which a drawer screen closed before is not told of. */
    @Test
    public void perfilMuestraElUsuarioYAbreSusPantallas() throws Exception {
        ActivityController<ActividadHome> cerrada = Robolectric.buildActivity(ActividadHome.class).setup();
        // Waits for home's load to finish before destroying it, so the destroyed screen has
        // completed its setup before the later photo changes happen.
        Entorno.esperar(() -> cerrada.get().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        cerrada.destroy();
        perfil();
        // Name, email and the version view are read from one window and joined with spaces.
        assertEquals("Ana Díaz ana@correo.com 1.0.8 (9)", texto(R.id.nombreUsuario) + " " + texto(R.id.email) + " " + texto(R.id.version));
        clic(perfil, R.id.datosPersonales);
        abierta(perfil, ActividadDatosPersonales.class);
        clic(perfil, R.id.seguridad);
        abierta(perfil, ActividadCambiarContrasena.class);
        clic(perfil, R.id.vincularEmpresa);
        abierta(perfil, ActividadVicularCuentaEmpresa.class);

        // Two different colours make the second wait depend on a second, distinct change.
        cambiarFoto(Color.RED);
        cambiarFoto(Color.GREEN);
    }

    @Test
    public void cerrarSesionVuelveAlLogin() {
        perfil();
        clic(perfil, R.id.cerrar_sesion);
        // aceptar answers the confirmation dialog; only after that is the user signed out.
        aceptar();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        int flags = abierta(perfil, ActividadLogin.class).getFlags();
        // Exactly these two flags make login the root of a fresh task, so Back cannot return to
        // the profile.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, flags);
    }

    @Test
    public void cuentaDeComercioSeMuestraYSeDesvincula() {
        Comercio comercio = new Comercio();
        comercio.setNombre("Panadería");
        // The linked account appears as "user (business name)", for example "dueno (Panadería)".
        Preferencias.guardarEmpresaVinculada("dueno", comercio);
        perfil();
        assertEquals("dueno (Panadería)", texto(R.id.cuentaVinculada));
        // While an account is linked, the same button unlinks after confirmation instead of
        // opening the link screen, which is why no intent is started.
        clic(perfil, R.id.vincularEmpresa);
        aceptar();
        assertNull(Preferencias.obtenerUsuarioEmpresa());
        assertEquals(View.GONE, perfil.findViewById(R.id.layoutCuentaVinculada).getVisibility());
        assertNull(shadowOf(perfil).getNextStartedActivity());
    }
}
