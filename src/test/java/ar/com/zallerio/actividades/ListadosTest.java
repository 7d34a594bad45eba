/*
 * Robolectric tests of the list screens (categories, a category's businesses, search results,
 * favourites, my coupons, points and notifications), fed by data written to the local tree with
 * poner and Entorno's helpers. Each test clears the environment and signs in one user, whose uid
 * keys the per-user nodes. The helpers textos and fila read rows through the list's layout
 * manager, so textos first lays the list out at a fixed tall size. buscar drives the action bar
 * search, and campo reaches private listeners and callbacks by reflection to trigger the refresh
 * and error paths.
 */
package ar.com.zallerio.actividades;

import static ar.com.zallerio.Entorno.comercio;
import static ar.com.zallerio.Entorno.esperar;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.ok;
import static ar.com.zallerio.Entorno.poner;
import static ar.com.zallerio.Entorno.usuario;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Categoria;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import com.google.firebase.database.LocalTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.List;

/** The list screens of issue 7, run on data in the local back end. */
@RunWith(RobolectricTestRunner.class)
public class ListadosTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000. It is used to date coupons one and
     * ten days back.
     */
    private static final long DIA = 86_400_000L;
    /**
     * Id of the signed-in user; it keys favourites, points, subscriptions and coupon ownership.
     */
    private String uid;

    @Before
    public void setUp() {
        Entorno.limpiar();
        uid = usuario("Ana", "ana@correo.example").getUid();
    }

    @Test
    public void categoriasFiltradasYAbiertas() {
        poner("categoria/k1", mapa("nombre", "Farmacias", "visible", true));
        poner("categoria/k2", mapa("nombre", "Almacenes", "visible", true));
        // The hidden k3 is left out, and the visible categories come sorted by name, so Almacenes
        // is listed before Farmacias.
        poner("categoria/k3", mapa("nombre", "Oculta", "visible", false));
        ActividadListadoCategorias a = Robolectric.buildActivity(ActividadListadoCategorias.class).setup().get();
        RecyclerView lista = a.findViewById(R.id.recycler);
        esperar(() -> textos(lista, R.id.nombre).equals(asList("Almacenes", "Farmacias")));
        assertEquals("Categorías", a.getSupportActionBar().getTitle());

        // Filtering ignores case: "FARM" matches Farmacias. Collapsing the search brings back the
        // full list.
        MenuItem busqueda = buscar(a, "FARM");
        assertEquals(asList("Farmacias"), textos(lista, R.id.nombre));
        busqueda.collapseActionView();
        assertEquals(asList("Almacenes", "Farmacias"), textos(lista, R.id.nombre));

        // After sorting, row 1 is Farmacias, which is k1.
        fila(lista, 1).performClick();
        Intent abierta = shadowOf(a).getNextStartedActivity();
        assertEquals(ActividadListadoComercios.class.getName(), abierta.getComponent().getClassName());
        assertEquals("k1", ((Categoria) abierta.getSerializableExtra("EXTRA_CATEGORIA")).getId());
    }

    @Test
    public void categoriasRefrescadasYReintentadasTrasUnError() throws Exception {
        poner("categoria/k1", mapa("nombre", "Farmacias", "visible", true));
        ActividadListadoCategorias a = Robolectric.buildActivity(ActividadListadoCategorias.class).setup().get();
        RecyclerView lista = a.findViewById(R.id.recycler);
        esperar(() -> textos(lista, R.id.nombre).size() == 1);

        poner("categoria/k2", mapa("nombre", "Almacenes", "visible", true));
        SwipeRefreshLayout deslizar = a.findViewById(R.id.swipeRefresh);
        // setRefreshing only shows the spinner and does not call the listener. The test therefore
        // reads the private mListener and calls onRefresh as a swipe would, and the screen must
        // then hide the spinner itself.
        deslizar.setRefreshing(true);
        campo(SwipeRefreshLayout.class, "mListener", deslizar, SwipeRefreshLayout.OnRefreshListener.class).onRefresh();
        esperar(() -> textos(lista, R.id.nombre).size() == 2);
        assertFalse(deslizar.isRefreshing());

        // The tree never fails a read, so the error comes through the screen's own callback.
        Object fragmento = a.getSupportFragmentManager().findFragmentById(R.id.placeholder);
        // Reads the fragment's private categoriasRecibidas callback and feeds it an error, which
        // brings up the error layout.
        campo(fragmento.getClass(), "categoriasRecibidas", fragmento, FirebaseMarketCallback.class).error(new Exception("sin red"));
        View error = a.findViewById(R.id.layoutError);
        assertEquals(View.VISIBLE, error.getVisibility());
        // k3 is stored before the retry, so the reload reaches three categories.
        poner("categoria/k3", mapa("nombre", "Kioscos", "visible", true));
        a.findViewById(R.id.reintentar).performClick();
        assertEquals(View.GONE, error.getVisibility());
        esperar(() -> textos(lista, R.id.nombre).size() == 3);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void comerciosDeUnaCategoria() {
        comercio("c1", "Zapatería", "k1");
        comercio("c2", "Almacén", "k1");
        // c3 belongs to k2, so it is left out of the k1 list; c1 and c2 come sorted by name.
        comercio("c3", "Farmacia", "k2");
        AppCompatActivity a = Robolectric.buildActivity(ActividadListadoComercios.class, conCategoria("k1")).setup().get();
        RecyclerView lista = a.findViewById(R.id.recycler);
        esperar(() -> textos(lista, R.id.nombre).equals(asList("Almacén", "Zapatería")));
        // The title is the category name that conCategoria sets.
        assertEquals("Tiendas", a.getSupportActionBar().getTitle());

        // The lower-case "zap" still matches Zapatería.
        buscar(a, "zap");
        assertEquals(asList("Zapatería"), textos(lista, R.id.nombre));
        fila(lista, 0).performClick();
        Intent abierta = shadowOf(a).getNextStartedActivity();
        assertEquals(ActividadDetalleComercio.class.getName(), abierta.getComponent().getClassName());
        assertEquals("c1", ((Comercio) abierta.getSerializableExtra("EXTRA_COMERCIO")).getId());
        // Opening a business from a category list passes no reload flag, unlike search and
        // notifications.
        assertFalse(abierta.hasExtra("EXTRA_RECARGAR"));
    }

    @Test
    public void categoriaSinComercios() {
        // No business is filed under k9, so the empty view is shown.
        AppCompatActivity a = Robolectric.buildActivity(ActividadListadoComercios.class, conCategoria("k9")).setup().get();
        esperar(() -> a.findViewById(R.id.sinDatos).getVisibility() == View.VISIBLE);
    }

    @Test
    public void resultadosDeBusqueda() {
        comercio("c1", "Panadería Sol", "k1");
        // a1 matches "sol" only in its description. a2 matches in its title but is hidden, so it
        // is left out; the business is listed before the ad.
        poner("clasificados/a1", mapa("titulo", "Lámpara", "descripcion", "Luz de sol", "precio", 1500.0, "visible", true));
        poner("clasificados/a2", mapa("titulo", "Sol oculto", "visible", false));
        Activity a = Robolectric.buildActivity(ActividadResultadoBusqueda.class,
                new Intent().putExtra("EXTRA_BUSQUEDA", "sol")).setup().get();
        RecyclerView lista = a.findViewById(R.id.recyclerResultados);
        esperar(() -> textos(lista, R.id.titulo).equals(asList("Panadería Sol", "Lámpara")));
        assertEquals("Resultados: sol", ((AppCompatActivity) a).getSupportActionBar().getTitle());
        // The business row hides the price view, and the ad row shows it.
        assertEquals(View.GONE, fila(lista, 0).findViewById(R.id.precio).getVisibility());
        assertEquals(View.VISIBLE, fila(lista, 1).findViewById(R.id.precio).getVisibility());

        fila(lista, 0).performClick();
        Intent abierta = shadowOf(a).getNextStartedActivity();
        assertEquals(ActividadDetalleComercio.class.getName(), abierta.getComponent().getClassName());
        assertTrue(abierta.getBooleanExtra("EXTRA_RECARGAR", false));
        fila(lista, 1).performClick();
        abierta = shadowOf(a).getNextStartedActivity();
        assertEquals(ActividadDetalleClasificado.class.getName(), abierta.getComponent().getClassName());
        assertEquals("a1", ((Clasificado) abierta.getSerializableExtra("EXTRA_CLASIFICADO")).getId());
    }

    @Test
    public void busquedaSinResultados() {
        comercio("c1", "Panadería", "k1");
        Activity a = Robolectric.buildActivity(ActividadResultadoBusqueda.class,
                new Intent().putExtra("EXTRA_BUSQUEDA", "zzz")).setup().get();
        esperar(() -> a.findViewById(R.id.noHayResultados).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void misFavoritosAbiertosYQuitados() {
        Comercio comercio = new Comercio();
        comercio.setId("c1");
        comercio.setNombre("Almacén");
        Clasificado clasificado = new Clasificado();
        clasificado.setId("a1");
        clasificado.setTitulo("Bicicleta");
        clasificado.setPrecio(100.0);
        ok(c -> API.getInstance().agregarAFavoritos(comercio, c));
        ok(c -> API.getInstance().agregarAFavoritos(clasificado, c));
        Activity a = Robolectric.buildActivity(ActividadMisFavoritos.class).setup().get();
        RecyclerView lista = a.findViewById(R.id.recyclerFavoritos);
        esperar(() -> textos(lista, R.id.precio).size() == 2);
        // The ad is listed first, and the business row's titulo is empty.
        assertEquals(asList("Bicicleta", ""), textos(lista, R.id.titulo));
        // The ad's row, recycled for the shop, opens the shop.
        RecyclerView.ViewHolder reciclada = lista.findViewHolderForAdapterPosition(0);
        // Binding position 1 into the holder of position 0 checks that the bind replaces the click
        // target, not only the texts.
        lista.getAdapter().bindViewHolder(reciclada, 1);
        reciclada.itemView.performClick();
        assertEquals(ActividadDetalleComercio.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Binds position 0 back, so the later steps see the list as it was.
        lista.getAdapter().bindViewHolder(reciclada, 0);

        // The business row is started for a result, with request code 22 and the reload flag set.
        fila(lista, 1).performClick();
        IntentForResult abierta = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(22, abierta.requestCode);
        assertEquals(ActividadDetalleComercio.class.getName(), abierta.intent.getComponent().getClassName());
        assertTrue(abierta.intent.getBooleanExtra("EXTRA_RECARGAR", false));
        // A RESULT_OK carrying the business removes its row, leaving only the ad.
        shadowOf(a).receiveResult(abierta.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_COMERCIO", comercio));
        assertEquals(asList("Bicicleta"), textos(lista, R.id.titulo));

        // A long click asks for confirmation; confirming removes the row and the favourite node
        // under the user.
        fila(lista, 0).performLongClick();
        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> textos(lista, R.id.titulo).isEmpty());
        assertNull(LocalTree.get("favoritos/" + uid + "/a1"));
    }

    /** A failed load of the favourites or of my ads, or a search the back end fails, ends the spinner and says so. */
    @Test
    public void favoritosMisAvisosYBusquedaFallidos() {
        // denyReads makes reads under that path fail, so the screen's error toast path runs.
        LocalTree.denyReads("favoritos/" + uid);
        Activity a = Robolectric.buildActivity(ActividadMisFavoritos.class).setup().get();
        esperar(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Error obteniendo los favoritos", ShadowToast.getTextOfLatestToast());

        LocalTree.denyReads("clasificados");
        Activity misAvisos = Robolectric.buildActivity(ActividadMisClasificados.class).setup().get();
        esperar(() -> misAvisos.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Error obteniendo tus clasificados", ShadowToast.getTextOfLatestToast());

        // A business that is not a map makes the search fail.
        poner("comercio/c1", "no es un comercio");
        Activity b = Robolectric.buildActivity(ActividadResultadoBusqueda.class,
                new Intent().putExtra("EXTRA_BUSQUEDA", "sol")).setup().get();
        esperar(() -> b.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Error en la búsqueda", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void misCodigosConSusEstadosYElQr() {
        long ahora = System.currentTimeMillis();
        // r1, booked now, is usable and has a QR link. r2 has a use date, so it is used. r3 is ten
        // days old and the test expects it to be expired. r4 belongs to another user and is left
        // out.
        poner("reserva/r1", mapa("idUsuario", uid, "titulo", "Usable", "fechaReserva", ahora, "linkQrCode", "file:/qr.png"));
        poner("reserva/r2", mapa("idUsuario", uid, "titulo", "Usado", "fechaReserva", ahora - DIA, "fechaUtilizacion", ahora));
        poner("reserva/r3", mapa("idUsuario", uid, "titulo", "Vencido", "fechaReserva", ahora - 10 * DIA));
        poner("reserva/r4", mapa("idUsuario", "otro", "titulo", "Ajeno", "fechaReserva", ahora));
        Activity a = Robolectric.buildActivity(ActividadMisCodigos.class).setup().get();
        RecyclerView lista = a.findViewById(R.id.recyclerMisCodigos);
        esperar(() -> textos(lista, R.id.tituloPromocion).equals(asList("Usable", "Usado", "Vencido")));
        View usable = fila(lista, 0), usado = fila(lista, 1), vencido = fila(lista, 2);
        assertTrue(((TextView) usable.findViewById(R.id.validez)).getText().toString().startsWith("Hasta el "));
        assertEquals(View.VISIBLE, usable.findViewById(R.id.devolverCupon).getVisibility());
        assertEquals(View.VISIBLE, usado.findViewById(R.id.cuponUtilizado).getVisibility());
        assertEquals(View.VISIBLE, vencido.findViewById(R.id.layoutCaducado).getVisibility());

        // Only the usable coupon opens a dialog, and that dialog contains the QR view.
        usado.performClick();
        vencido.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        usable.performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.qrCode));

        // The usable coupon's row, recycled for the used one, shows the used one's date and no return button.
        String validezUsado = ((TextView) usado.findViewById(R.id.validez)).getText().toString();
        // The used coupon's row hides the return button, so the rebind must reset its visibility
        // as well as the date text.
        lista.getAdapter().bindViewHolder(lista.findViewHolderForAdapterPosition(0), 1);
        assertEquals(validezUsado, ((TextView) usable.findViewById(R.id.validez)).getText().toString());
        assertEquals(View.GONE, usable.findViewById(R.id.devolverCupon).getVisibility());
    }

    @Test
    public void cuponDevueltoTrasConfirmarYCuponVencidoBorrado() {
        long ahora = System.currentTimeMillis();
        poner("reserva/r1", mapa("idUsuario", uid, "titulo", "Usable", "fechaReserva", ahora));
        poner("reserva/r3", mapa("idUsuario", uid, "titulo", "Vencido", "fechaReserva", ahora - 10 * DIA));
        Activity a = Robolectric.buildActivity(ActividadMisCodigos.class).setup().get();
        RecyclerView lista = a.findViewById(R.id.recyclerMisCodigos);
        esperar(() -> textos(lista, R.id.tituloPromocion).size() == 2);

        fila(lista, 0).findViewById(R.id.devolverCupon).performClick();
        AlertDialog confirmar = ShadowAlertDialog.getLatestAlertDialog();
        // Until the dialog is confirmed, the coupon still exists.
        assertNotNull(LocalTree.get("reserva/r1"));
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> textos(lista, R.id.tituloPromocion).equals(asList("Vencido")));
        assertNull(LocalTree.get("reserva/r1"));

        // An expired coupon is deleted without confirmation; once both coupons are gone, the
        // reserva node itself is absent.
        fila(lista, 0).findViewById(R.id.botonEliminar).performClick();
        esperar(() -> textos(lista, R.id.tituloPromocion).isEmpty());
        assertNull(LocalTree.get("reserva"));
    }

    @Test
    public void misPuntos() {
        // Points are stored as a bare number under the user and shown as text.
        poner("puntaje/" + uid, 120);
        TextView puntos = Robolectric.buildActivity(ActividadMisPuntos.class).setup().get().findViewById(R.id.puntos);
        esperar(() -> "120".equals(puntos.getText().toString()));
    }

    @Test
    public void notificacionesRecientesPrimeroYAbiertas() {
        // Subscribed only to COMERCIO_c1, so n4 is left out. n3 has no business and does not
        // appear either. n2 has the later date and comes first, and each title is shown as
        // "business: title".
        poner("suscripciones/" + uid + "/s1", "COMERCIO_c1");
        poner("notificacionesEnviadas/n1", notificacion("COMERCIO_c1", 1000L, "Vieja", mapa("idComercio", "c1", "idCategoria", "k1", "nombreComercio", "Almacén")));
        poner("notificacionesEnviadas/n2", notificacion("COMERCIO_c1", 2000L, "Nueva", mapa("idComercio", "c1", "idCategoria", "k1", "nombreComercio", "Almacén")));
        poner("notificacionesEnviadas/n3", notificacion("COMERCIO_c1", 3000L, "Sin comercio", mapa("url", "https://sitio.example")));
        poner("notificacionesEnviadas/n4", notificacion("COMERCIO_c2", 4000L, "Ajena", mapa("idComercio", "c2", "nombreComercio", "Otro")));
        Activity a = Robolectric.buildActivity(ActividadNotificaciones.class).setup().get();
        RecyclerView lista = a.findViewById(R.id.recyclerNotificaciones);
        esperar(() -> textos(lista, R.id.titulo).equals(asList("Almacén: Nueva", "Almacén: Vieja")));

        fila(lista, 0).performClick();
        Intent abierta = shadowOf(a).getNextStartedActivity();
        assertEquals(ActividadDetalleComercio.class.getName(), abierta.getComponent().getClassName());
        Comercio comercio = (Comercio) abierta.getSerializableExtra("EXTRA_COMERCIO");
        assertEquals(asList("c1", "k1", "Almacén"), asList(comercio.getId(), comercio.getCategoria(), comercio.getNombre()));
        assertTrue(abierta.getBooleanExtra("EXTRA_RECARGAR", false));
    }

    /**
     * The category name becomes the business list's title.
     */
    private static Intent conCategoria(String id) {
        Categoria categoria = new Categoria();
        categoria.setId(id);
        categoria.setNombre("Tiendas");
        return new Intent().putExtra("EXTRA_CATEGORIA", categoria);
    }

    /**
     * Builds a sent-notification node: topic, date in milliseconds, a notification block with
     * title and body, and a data map.
     */
    private static Object notificacion(String topico, long fecha, String titulo, Object data) {
        return mapa("topico", topico, "fecha", fecha, "notification", mapa("title", titulo, "body", "Mensaje"), "data", data);
    }

    /** Lays the list out and returns the text of the view with that id in each row, in order. */
    private static List<String> textos(RecyclerView lista, int id) {
        // findViewByPosition sees only attached rows, so the list is laid out at exactly 480 by
        // 4000 px first; a list longer than that would leave some rows null.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 4000);
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            textos.add(((TextView) fila(lista, i).findViewById(id)).getText().toString());
        }
        return textos;
    }

    /** The row shown at that position of the list. */
    private static View fila(RecyclerView lista, int posicion) {
        // Returns null when the position is not laid out.
        return lista.getLayoutManager().findViewByPosition(posicion);
    }

    /** Opens the search of the action bar and types the text; returns the search item. */
    private static MenuItem buscar(AppCompatActivity a, String texto) {
        Toolbar barra = a.findViewById(R.id.action_bar);
        MenuItem item = barra.getMenu().findItem(R.id.item_buscar);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(texto, false);
        return item;
    }

    private static <T> T campo(Class<?> clase, String nombre, Object objeto, Class<T> tipo) throws Exception {
        // getDeclaredField looks only at fields declared on clase itself, not inherited ones, so
        // callers pass the exact declaring class.
        java.lang.reflect.Field campo = clase.getDeclaredField(nombre);
        campo.setAccessible(true);
        return tipo.cast(campo.get(objeto));
    }
}
