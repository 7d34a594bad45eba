/*
 * Tests the business detail screen against a local database seeded before each test with a
 * business, a branch, two networks, a product and a current promotion. abrir builds the screen
 * with the extras its callers pass; abrirCargado also waits until the loaded parts appear. The
 * hijo helpers reach a container's first child, or give null. The tests check what is shown, the
 * favourite toggle and its topic subscription, sharing, the product and photo screens, a device
 * turn, and a business not found. The reviews tests reuse abrir and the same seeded data path.
 */
package ar.com.zallerio.actividades;

import static ar.com.zallerio.Entorno.esperar;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.poner;
import static ar.com.zallerio.Entorno.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Comercio;

import com.google.firebase.database.LocalTree;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DetalleComercioTest {

    /**
     * A file URI of a drawable inside the project, so image loading reads a local file.
     */
    static final String FOTO = new File("src/main/res/drawable/placeholder.png").toURI().toString();
    /**
     * Uid of the signed-in user, used in the favourites and subscriptions paths.
     */
    String uid;

    /** A business with a photo, a branch, two networks, a product and a current promotion; Ana signed in. */
    @Before
    public void sembrar() {
        Entorno.limpiar();
        uid = Entorno.usuario("Ana", "ana@correo.example").getUid();
        poner("comercio/c1", mapa("nombre", "Tienda", "categoria", "k1", "descripcion", "Ropa y calzado",
                "fotos", List.of(mapa("url", FOTO)),
                "sucursales", List.of(mapa("direccion", "Calle 1", "latitud", -34.5, "longitud", -58.25)),
                "instagram", "tienda", "web", "https://tienda.example"));
        poner("productoEmpresa/c1/p1", mapa("titulo", "Remera", "descripcion", "Algodón", "precio", 150.0, "foto", FOTO));
        // The promotion ends 86,400,000 ms, one day, after now, so it is current and the
        // promotions button shows.
        poner("promocionEmpresa/c1/x1", mapa("titulo", "2x1", "cupo", 1, "fechaHasta", System.currentTimeMillis() + 86_400_000L));
    }

    /** Starts the detail as its callers do: EXTRA_COMERCIO with id and name, and EXTRA_RECARGAR. */
    static ActividadDetalleComercio abrir(String id, boolean recargar) {
        // Only id and name are set; without reload the screen shows just these, as
        // sinRecargarYNoEncontrado checks.
        Comercio comercio = new Comercio();
        comercio.setId(id);
        comercio.setNombre("Tienda");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActividadDetalleComercio.class)
                .putExtra("EXTRA_COMERCIO", comercio).putExtra("EXTRA_RECARGAR", recargar);
        return Robolectric.buildActivity(ActividadDetalleComercio.class, intent).setup().get();
    }

    /** The reloaded detail of c1, once its product, map marker, photo page and promotions button show. */
    static ActividadDetalleComercio abrirCargado() {
        ActividadDetalleComercio a = abrir("c1", true);
        // The product, the map marker, the photo page and the promotions button load on their own,
        // so all four are awaited.
        esperar(() -> hijo(a, R.id.productosColumna1) != null && hijo(hijo(a, R.id.placeholderMapa), 0) != null
                && hijo(a, R.id.fotos) != null && a.findViewById(R.id.generarCodigo).isShown());
        return a;
    }

    static View hijo(Activity a, int id) {
        // Gives null when the view is missing, because instanceof is false for null, so wait
        // conditions can run before views exist.
        return hijo(a.findViewById(id), 0);
    }

    static View hijo(View grupo, int i) {
        return grupo instanceof ViewGroup ? ((ViewGroup) grupo).getChildAt(i) : null;
    }

    @Test
    public void muestraElComercio() {
        poner("comentarios/c1/u8", mapa("calificacion", 4, "autor", mapa("id", "u8", "nombre", "Beto")));
        poner("comentarios/c1/u9", mapa("calificacion", 5, "autor", mapa("id", "u9", "nombre", "Carla")));
        ActividadDetalleComercio a = abrirCargado();
        esperar(() -> a.findViewById(R.id.numeroCalificacion).isShown());

        assertEquals("Tienda", a.getSupportActionBar().getTitle());
        assertEquals("Ropa y calzado", texto(a.getWindow().getDecorView(), R.id.descripcion));
        // Ratings of 4 and 5 average to 4.5, shown with two decimals as "4.50".
        assertEquals("4.50", texto(a.getWindow().getDecorView(), R.id.numeroCalificacion));
        assertEquals(View.VISIBLE, a.findViewById(R.id.generarCodigo).getVisibility());
        assertEquals("- Calle 1", texto(hijo(a, R.id.layoutSucursales), R.id.texto));
        // The instagram and web entries give two buttons.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.barraRedesSociales)).getChildCount());
        // A price of 150.0 is shown as "$ 150", with no decimals.
        assertEquals("$ 150", texto(hijo(a, R.id.productosColumna1), R.id.precio));

        View marcador = hijo(hijo(a, R.id.placeholderMapa), 0);
        // The marker shows the branch address.
        assertEquals("Calle 1", ((TextView) marcador).getText().toString());
        marcador.performClick();
        // Clicking it opens a maps link with the branch's latitude and longitude.
        assertEquals("https://www.google.com/maps/?q=-34.5,-58.25", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void marcaYDesmarcaFavorito() {
        ActividadDetalleComercio a = abrirCargado();

        shadowOf(a).clickMenuItem(R.id.item_favorito);
        // Marking a favourite writes it under the user's favourites and subscribes to the
        // business's topic.
        esperar(() -> LocalTree.get("favoritos/" + uid + "/c1") != null);
        assertTrue(FirebaseMessaging.subscribedTopics().contains("COMERCIO_c1"));
        assertEquals(List.of("COMERCIO_c1"), List.copyOf(((Map<?, ?>) LocalTree.get("suscripciones/" + uid)).values()));
        // While the business is still a favourite, the screen's result stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        shadowOf(a).clickMenuItem(R.id.item_favorito);
        // Unmarking sets RESULT_OK, and the test waits for it since the removal is asynchronous.
        esperar(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
        assertNull(LocalTree.get("favoritos/" + uid + "/c1"));
        assertFalse(FirebaseMessaging.subscribedTopics().contains("COMERCIO_c1"));
        assertNull(LocalTree.get("suscripciones/" + uid));
        Comercio quitado = (Comercio) shadowOf(a).getResultIntent().getSerializableExtra("EXTRA_COMERCIO");
        // The result carries the removed business, so the calling list can drop it.
        assertEquals("c1", quitado.getId());
    }

    @Test
    public void comparte() {
        ActividadDetalleComercio a = abrirCargado();

        shadowOf(a).clickMenuItem(R.id.item_compartir);
        // The share intent is wrapped in a chooser, so the real one is read from its EXTRA_INTENT.
        Intent envio = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("Tienda está en Now."));
    }

    @Test
    public void muestraUnProducto() {
        ActividadDetalleComercio a = abrirCargado();
        hijo(a, R.id.productosColumna1).performClick();

        ActividadDetalleProductoEmpresa p = Robolectric.buildActivity(ActividadDetalleProductoEmpresa.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Remera", p.titulo.getText().toString());
        assertEquals("Algodón", p.descripcion.getText().toString());
        assertEquals("$ 150", p.precio.getText().toString());
        // The image loads asynchronously from the local file.
        esperar(() -> p.imagen.getDrawable() != null);

        p.compartirProducto.performClick();
        Intent envio = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The product's share text starts with its title and formatted price.
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("Remera $ 150"));
    }

    @Test
    public void ampliaUnaFoto() {
        ActividadDetalleComercio a = abrirCargado();
        hijo(a, R.id.fotos).performClick();

        ActividadFotoZoom zoom = Robolectric.buildActivity(ActividadFotoZoom.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // The zoom screen is titled with the business's name.
        assertEquals("Tienda", zoom.getSupportActionBar().getTitle());
        esperar(() -> zoom.photoView.getDrawable() != null);
    }

    /** Without reload the passed business is shown as is: no promotions, no branches, placeholder text. */
    @Test
    public void sinRecargarYNoEncontrado() {
        ActividadDetalleComercio a = abrir("c1", false);
        esperar(() -> hijo(a, R.id.productosColumna1) != null);
        // Without reload the passed business has no description, so the placeholder text shows.
        assertEquals(a.getString(R.string.no_hay_descripcion_disponible), texto(a.getWindow().getDecorView(), R.id.descripcion));
        // No promotions were loaded, so the button stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.generarCodigo).getVisibility());
        esperar(() -> a.findViewById(R.id.noHaySucursales).getVisibility() == View.VISIBLE);
        // Turning the device recreates the detail from its fragment's arguments.
        ActividadDetalleComercio girada = Robolectric.buildActivity(ActividadDetalleComercio.class, a.getIntent()).setup().recreate().get();
        esperar(() -> hijo(girada, R.id.productosColumna1) != null);

        // There is no business "nada" in the tree, so the reload finds nothing.
        ActividadDetalleComercio b = abrir("nada", true);
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(b.getString(R.string.no_encontrado), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Accepting the not-found dialog finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(b::isFinishing);
    }
}
