/*
 * Robolectric tests for the screens a linked business uses: listing, adding, editing and deleting
 * its products and promotions, handling a business that no longer exists, scanning and redeeming
 * customer coupons, and the history of redeemed coupons. Each test drives one list screen, opens
 * the form it starts for a result with siguiente, fills it through the Entorno helpers, then hands
 * the form's result back with devolver. siguiente stores the started intent in the pedido field
 * and devolver needs that same intent, so each devolver must follow its own siguiente. Seed data
 * and checks go through the in-memory LocalTree paths productoEmpresa/c1, promocionEmpresa/c1 and
 * reserva.
 */
package ar.com.zallerio.actividades;

import static ar.com.zallerio.Entorno.clic;
import static ar.com.zallerio.Entorno.comercio;
import static ar.com.zallerio.Entorno.escribir;
import static ar.com.zallerio.Entorno.esperar;
import static ar.com.zallerio.Entorno.fila;
import static ar.com.zallerio.Entorno.limpiar;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.poner;
import static ar.com.zallerio.Entorno.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.modelo.ReservaPromocion;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.APICF;

import com.google.firebase.database.LocalTree;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The linked business's screens: products, promotions, coupon scan and redeemed history. */
@RunWith(RobolectricTestRunner.class)
public class ActividadesEmpresaTest {

    /**
     * One day in milliseconds: 24 * 3600 = 86,400 seconds, times 1000L gives 86,400,000 as a long.
     */
    private static final long DIA = 24 * 3600 * 1000L;
    /**
     * Intent of the last screen started for a result, kept so devolver can hand the result back to
     * the request that opened it.
     */
    private Intent pedido;

    /**
     * Runs before each test and is called again in comercioNoEncontradoOfreceDesvincular to
     * restore the link after it was removed. It clears the data, seeds business c1 and stores it
     * as the linked business under "panaderia", so every screen here reads and writes under c1.
     */
    @Before
    public void vincularEmpresa() {
        limpiar();
        comercio("c1", "Panadería", "cat1");
        Comercio c = new Comercio();
        c.setId("c1");
        Preferencias.guardarEmpresaVinculada("panaderia", c);
    }

    @Test
    public void agregaProductoConFoto() throws Exception {
        ActividadMisProductosEmpresa lista = Robolectric.buildActivity(ActividadMisProductosEmpresa.class).setup().get();
        // The empty-state view shows once the empty product list has loaded, so the add button is
        // only pressed after that.
        esperar(() -> lista.findViewById(R.id.noHayProductos).getVisibility() == View.VISIBLE);
        clic(lista, R.id.botonAgregarProducto);
        ActividadPublicarProductoEmpresa alta = siguiente(lista, ActividadPublicarProductoEmpresa.class);
        escribir(alta, R.id.titulo, "Torta", R.id.descripcion, "De chocolate", R.id.precio, "250.5");
        // A product needs a photo; without one the form rejects the save, as
        // formulariosExigenTodoYNumerosValidos shows.
        elegirFoto(alta);
        clic(alta, R.id.listo);
        esperar(alta::isFinishing);
        assertEquals(Activity.RESULT_OK, devolver(lista, alta));

        // The price is formatted with String.format in the default locale, so the expected text
        // follows the decimal separator the screen uses: 250.5 becomes "$ 250.50" under a dot
        // locale.
        assertEquals("$ " + String.format("%.2f", 250.5), texto(fila(lista.findViewById(R.id.misProductosRecyclerView), 0), R.id.precio));
        // The new product is stored under a key made by the back end, so the test takes the only
        // child of productoEmpresa/c1 rather than naming the key.
        Map<?, ?> guardado = (Map<?, ?>) ((Map<?, ?>) LocalTree.get("productoEmpresa/c1")).values().iterator().next();
        assertEquals("Torta", guardado.get("titulo"));
        // The stored photo is the file: Uri picked in elegirFoto.
        assertTrue(guardado.get("foto").toString().startsWith("file:"));
    }

    @Test
    public void editaYEliminaProducto() {
        // Seeds one stored product p1 so the list opens with a single row to click.
        poner("productoEmpresa/c1/p1", mapa("titulo", "Pan", "descripcion", "Casero", "precio", 100.0, "foto", "file:///pan.png"));
        ActividadMisProductosEmpresa lista = Robolectric.buildActivity(ActividadMisProductosEmpresa.class).setup().get();
        fila(lista.findViewById(R.id.misProductosRecyclerView), 0).performClick();
        ActividadPublicarProductoEmpresa edicion = siguiente(lista, ActividadPublicarProductoEmpresa.class);
        // The edit form opens with the stored product's fields already filled in.
        assertEquals("Pan", texto(edicion.getWindow().getDecorView(), R.id.titulo));
        escribir(edicion, R.id.precio, "120");
        clic(edicion, R.id.listo);
        esperar(edicion::isFinishing);
        // 56 is the result code the form returns after saving an edit, and 44 the one it returns
        // after deleting; the list updates its row for each.
        assertEquals(56, devolver(lista, edicion));
        // A whole price of 120 shows as "$ 120" with no decimals, unlike the 250.5 shown with two.
        assertEquals("$ 120", texto(fila(lista.findViewById(R.id.misProductosRecyclerView), 0), R.id.precio));
        assertEquals(120.0, ((Number) LocalTree.get("productoEmpresa/c1/p1/precio")).doubleValue(), 0);

        fila(lista.findViewById(R.id.misProductosRecyclerView), 0).performClick();
        ActividadPublicarProductoEmpresa baja = siguiente(lista, ActividadPublicarProductoEmpresa.class);
        eliminar(baja);
        assertEquals(44, devolver(lista, baja));
        assertEquals(0, ((RecyclerView) lista.findViewById(R.id.misProductosRecyclerView)).getAdapter().getItemCount());
        assertNull(LocalTree.get("productoEmpresa/c1/p1"));
    }

    @Test
    public void cargaPromocionConFotoYFechas() throws Exception {
        ActividadAdministrarPromociones lista = Robolectric.buildActivity(ActividadAdministrarPromociones.class).setup().get();
        // Waits for the empty promotions view before adding, as in the product test.
        esperar(() -> lista.findViewById(R.id.noHayPromociones).getVisibility() == View.VISIBLE);
        clic(lista, R.id.botonAgregarPromocion);
        ActividadCargarPromocion alta = siguiente(lista, ActividadCargarPromocion.class);
        escribir(alta, R.id.titulo, "2x1", R.id.descripcion, "Dos cafés", R.id.condiciones, "Solo lunes", R.id.cupo, "10");
        Calendar hasta = Calendar.getInstance();
        // The promotion ends ten days from today; the start is today.
        hasta.add(Calendar.DAY_OF_YEAR, 10);
        fecha(alta, R.id.fechaDesde, Calendar.getInstance());
        fecha(alta, R.id.fechaHasta, hasta);
        // The chosen end date is shown in the field as dd/MM/yyyy.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(hasta.getTime()), texto(alta.getWindow().getDecorView(), R.id.fechaHasta));
        elegirFoto(alta);
        clic(alta, R.id.listo);
        esperar(alta::isFinishing);
        assertEquals(Activity.RESULT_OK, devolver(lista, alta));

        assertEquals(View.VISIBLE, lista.findViewById(R.id.containerMisPromociones).getVisibility());
        // The promotion row shows its title in the view with id precio.
        assertEquals("2x1", texto(fila(lista.findViewById(R.id.misPromocionesRecyclerView), 0), R.id.precio));
        Map<?, ?> guardada = (Map<?, ?>) ((Map<?, ?>) LocalTree.get("promocionEmpresa/c1")).values().iterator().next();
        assertEquals("c1", guardada.get("idComercio"));
        assertEquals(10, ((Number) guardada.get("cupo")).intValue());
        // Only the date is picked, not the time, so the stored end may fall at any hour of that
        // day; the check only requires it to be later than one day before hasta. For example,
        // hasta at 15:00 and a stored value at 00:00 that day is 15 hours earlier, still above
        // hasta - DIA.
        assertTrue(((Number) guardada.get("fechaHasta")).longValue() > hasta.getTimeInMillis() - DIA);
        assertTrue(guardada.get("foto").toString().startsWith("file:"));
    }

    @Test
    public void editaYEliminaPromocion() {
        // Seeds promotion p1 running from now until one day later, with a quota of 5.
        poner("promocionEmpresa/c1/p1", mapa("titulo", "2x1", "descripcion", "Dos cafés", "condiciones", "Lunes",
                "fechaDesde", System.currentTimeMillis(), "fechaHasta", System.currentTimeMillis() + DIA, "cupo", 5));
        ActividadAdministrarPromociones lista = Robolectric.buildActivity(ActividadAdministrarPromociones.class).setup().get();
        fila(lista.findViewById(R.id.misPromocionesRecyclerView), 0).performClick();
        ActividadCargarPromocion edicion = siguiente(lista, ActividadCargarPromocion.class);
        // The edit form shows the stored quota 5 as text.
        assertEquals("5", texto(edicion.getWindow().getDecorView(), R.id.cupo));
        escribir(edicion, R.id.titulo, "3x2");
        clic(edicion, R.id.listo);
        esperar(edicion::isFinishing);
        assertEquals(56, devolver(lista, edicion));
        assertEquals("3x2", texto(fila(lista.findViewById(R.id.misPromocionesRecyclerView), 0), R.id.precio));
        assertEquals("3x2", LocalTree.get("promocionEmpresa/c1/p1/titulo"));

        fila(lista.findViewById(R.id.misPromocionesRecyclerView), 0).performClick();
        ActividadCargarPromocion baja = siguiente(lista, ActividadCargarPromocion.class);
        eliminar(baja);
        assertEquals(44, devolver(lista, baja));
        assertEquals(0, ((RecyclerView) lista.findViewById(R.id.misPromocionesRecyclerView)).getAdapter().getItemCount());
        assertNull(LocalTree.get("promocionEmpresa/c1/p1"));
    }

    @Test
    public void formulariosExigenTodoYNumerosValidos() {
        ActividadCargarPromocion promocion = Robolectric.buildActivity(ActividadCargarPromocion.class).setup().get();
        // The quota 99999999999 is larger than the int maximum 2,147,483,647.
        escribir(promocion, R.id.titulo, "2x1", R.id.descripcion, "Dos cafés", R.id.condiciones, "Lunes", R.id.cupo, "99999999999");
        clic(promocion, R.id.listo);
        // With no dates chosen the form first reports missing information, before it checks the
        // quota.
        assertEquals("Requerimos que completes toda la información", ShadowToast.getTextOfLatestToast());
        fecha(promocion, R.id.fechaDesde, Calendar.getInstance());
        fecha(promocion, R.id.fechaHasta, Calendar.getInstance());
        clic(promocion, R.id.listo);
        // Once both dates are set, the oversized quota is what blocks saving.
        assertEquals("El cupo ingresado es inválido", ShadowToast.getTextOfLatestToast());

        ActividadPublicarProductoEmpresa producto = Robolectric.buildActivity(ActividadPublicarProductoEmpresa.class).setup().get();
        escribir(producto, R.id.titulo, "Pan", R.id.descripcion, "Casero", R.id.precio, "12,5");
        clic(producto, R.id.listo);
        // This first product form has no photo, so it reports missing information before checking
        // the price.
        assertEquals("Requerimos que completes toda la información", ShadowToast.getTextOfLatestToast());
        // A product that already has a photo is passed in through EXTRA_PRODUCTO, which meets the
        // photo requirement and lets the form reach the price check.
        ProductoEmpresa conFoto = new ProductoEmpresa();
        conFoto.setFoto("file:///pan.png");
        producto = Robolectric.buildActivity(ActividadPublicarProductoEmpresa.class,
                new Intent().putExtra("EXTRA_PRODUCTO", conFoto)).setup().get();
        escribir(producto, R.id.titulo, "Pan", R.id.descripcion, "Casero", R.id.precio, "12,5");
        clic(producto, R.id.listo);
        // "12,5", written with a comma, is rejected as a price.
        assertEquals("El precio ingresado es inválido", ShadowToast.getTextOfLatestToast());
        // Neither rejected form wrote anything.
        assertNull(LocalTree.get("productoEmpresa"));
        assertNull(LocalTree.get("promocionEmpresa"));
    }

    @Test
    public void comercioNoEncontradoOfreceDesvincular() {
        // Removes business c1 so the screen cannot find the linked business when it loads.
        poner("comercio/c1", null);
        Activity productos = Robolectric.buildActivity(ActividadMisProductosEmpresa.class).setup().get();
        // Accepting the dialog closes the screen and removes the stored link.
        responder(R.string.comercio_no_encontrado, DialogInterface.BUTTON_POSITIVE);
        assertTrue(productos.isFinishing());
        assertNull(Preferencias.obtenerEmpresaVinculada());

        // Restores the data and the link removed above before trying the other answer.
        vincularEmpresa();
        poner("comercio/c1", null);
        Activity promociones = Robolectric.buildActivity(ActividadAdministrarPromociones.class).setup().get();
        // Declining also closes the screen but keeps c1 linked.
        responder(R.string.comercio_no_encontrado, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(promociones.isFinishing());
        assertEquals("c1", Preferencias.obtenerEmpresaVinculada().getId());
    }

    @Test
    public void escaneaYUtilizaCupon() {
        // A customer's reservation of p1 is created first; its id is the code the scanner returns.
        String id = reservarCupon();
        ActividadEscanearQR qr = escanear(id);
        View pantalla = qr.getWindow().getDecorView();
        assertEquals("2x1", texto(pantalla, R.id.titulo));
        // The scan screen shows the promotion's title and the email of the customer who reserved
        // it.
        assertEquals("ana@correo.com", texto(pantalla, R.id.usuario));
        clic(qr, R.id.botonUtilizarAhora);
        responder(R.string.cupon_utilizado, DialogInterface.BUTTON_POSITIVE);
        assertTrue(qr.isFinishing());
        // Redeeming stores a fechaUtilizacion on the reservation.
        assertNotNull(LocalTree.get("reserva/" + id + "/fechaUtilizacion"));
        // The redeemed coupon then comes first in the business's history from the API.
        assertEquals(id, Entorno.<List<ReservaPromocion>>ok(c -> API.getInstance().obtenerHistorialCodigos(c)).get(0).getIdReserva());
    }

    @Test
    public void cuponesCaducadosYUtilizadosNoSeUsan() {
        String id = reservarCupon();
        // A reservation made six days ago is shown as expired and cannot be redeemed.
        poner("reserva/" + id + "/fechaReserva", System.currentTimeMillis() - 6 * DIA);
        View caducado = escanear(id).getWindow().getDecorView();
        assertEquals(View.VISIBLE, caducado.findViewById(R.id.cuponCaducado).getVisibility());
        assertEquals(View.GONE, caducado.findViewById(R.id.botonUtilizarAhora).getVisibility());

        // The reservation date is reset to now so this case only checks the "used" state, not
        // expiry.
        poner("reserva/" + id + "/fechaReserva", System.currentTimeMillis());
        poner("reserva/" + id + "/fechaUtilizacion", System.currentTimeMillis());
        View utilizado = escanear(id).getWindow().getDecorView();
        assertEquals(View.VISIBLE, utilizado.findViewById(R.id.cuponUtilizado).getVisibility());
        assertEquals(View.GONE, utilizado.findViewById(R.id.cuponCaducado).getVisibility());
        assertEquals(View.GONE, utilizado.findViewById(R.id.botonUtilizarAhora).getVisibility());

        // Used from elsewhere after it was shown: the back end refuses it.
        poner("reserva/" + id + "/fechaUtilizacion", null);
        // The screen loads while the coupon is still unused, then fechaUtilizacion is set before
        // the button is pressed.
        ActividadEscanearQR qr = escanear(id);
        poner("reserva/" + id + "/fechaUtilizacion", System.currentTimeMillis());
        clic(qr, R.id.botonUtilizarAhora);
        responder(R.string.cupon_error, DialogInterface.BUTTON_POSITIVE);
        assertTrue(qr.isFinishing());
    }

    @Test
    public void codigoDesconocidoOCanceladoCierra() {
        ActividadEscanearQR qr = Robolectric.buildActivity(ActividadEscanearQR.class).setup().get();
        // An unknown code shows the QR data error; escanear is not used here because it waits for
        // reservation details that never show.
        recibirEscaneo(qr, Activity.RESULT_OK, "inexistente");
        responder(R.string.mensaje_error_datos_qr, DialogInterface.BUTTON_POSITIVE);
        assertTrue(qr.isFinishing());

        ActividadEscanearQR cancelado = Robolectric.buildActivity(ActividadEscanearQR.class).setup().get();
        // A cancelled scan returns no data and the screen closes.
        recibirEscaneo(cancelado, Activity.RESULT_CANCELED, null);
        assertTrue(cancelado.isFinishing());
    }

    @Test
    public void historialMuestraLosCuponesUtilizadosDelComercio() {
        long usado = System.currentTimeMillis();
        // Only r1 should appear: r2 belongs to c1 but was never used, and r3 was used but belongs
        // to business c2.
        poner("reserva/r1", mapa("idComercio", "c1", "titulo", "2x1", "nombreUsuario", "Ana", "email", "ana@correo.com", "fechaReserva", usado, "fechaUtilizacion", usado));
        poner("reserva/r2", mapa("idComercio", "c1", "titulo", "Sin usar", "fechaReserva", usado));
        poner("reserva/r3", mapa("idComercio", "c2", "titulo", "Otro", "fechaReserva", usado, "fechaUtilizacion", usado));
        ActividadHistorialCodigos historial = Robolectric.buildActivity(ActividadHistorialCodigos.class).setup().get();
        View fila = fila(historial.findViewById(R.id.recyclerHistorial), 0);
        assertEquals(1, ((RecyclerView) historial.findViewById(R.id.recyclerHistorial)).getAdapter().getItemCount());
        assertEquals("2x1", texto(fila, R.id.tituloPromocion));
        assertEquals("Ana (ana@correo.com)", texto(fila, R.id.usuario));
        // The use date shows as dd/MM/yyyy HH:mm followed by "hs.".
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(usado)) + "hs.", texto(fila, R.id.fechaUtlizacion));
    }

    /** A customer reserves a coupon of a current promotion through the API; returns the reservation id. */
    @SuppressWarnings("unchecked")
    private static String reservarCupon() {
        // The promotion runs ten more days with a quota of 5, so the reservation is for a current
        // promotion.
        poner("promocionEmpresa/c1/p1", mapa("titulo", "2x1", "descripcion", "Dos cafés", "idComercio", "c1",
                "fechaHasta", System.currentTimeMillis() + 10 * DIA, "cupo", 5));
        // Reservations are made as this signed-in customer, whose email the scan screen later
        // shows.
        Entorno.usuario("Ana", "ana@correo.com");
        Promocion promocion = new Promocion();
        promocion.setId("p1");
        promocion.setIdComercio("c1");
        Entorno.<Promocion>ok(c -> APICF.getInstance().reservarBeneficio(promocion, "Panadería", "ana@correo.com", c));
        // Data is cleared before each test, so the reservation just made is the only child of
        // reserva and its key is the id.
        return ((Map<String, Object>) LocalTree.get("reserva")).keySet().iterator().next();
    }

    /** Opens the scanner screen, has the host's scanner read the code and waits for the coupon. */
    private static ActividadEscanearQR escanear(String codigo) {
        ActividadEscanearQR qr = Robolectric.buildActivity(ActividadEscanearQR.class).setup().get();
        recibirEscaneo(qr, Activity.RESULT_OK, codigo);
        // Returns only after the reservation details show, so callers can read the screen right
        // away.
        esperar(() -> qr.findViewById(R.id.infoReserva).getVisibility() == View.VISIBLE);
        return qr;
    }

    /**
     * Feeds a scan result to the QR screen in place of the barcode scanner.
     */
    private static void recibirEscaneo(Activity qr, int resultado, String codigo) {
        ShadowActivity.IntentForResult escaneo = shadowOf(qr).getNextStartedActivityForResult();
        // The screen must have started the zxing CaptureActivity with IntentIntegrator's request
        // code.
        assertEquals(CaptureActivity.class.getName(), escaneo.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, escaneo.requestCode);
        // The code goes in the SCAN_RESULT extra; a null code sends no data intent, as a cancelled
        // scan does.
        shadowOf(qr).receiveResult(escaneo.intent, resultado, codigo == null ? null : new Intent().putExtra("SCAN_RESULT", codigo));
    }

    /** Waits for the dialog with that message and presses the button. */
    private static void responder(int mensaje, int boton) {
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Fails if the dialog shown is not the expected one, by comparing its message with the
        // string resource.
        assertEquals(dialogo.getContext().getString(mensaje), shadowOf(dialogo).getMessage().toString());
        dialogo.getButton(boton).performClick();
        // Running the main looper's pending work after the click lets what the button posted
        // happen before the caller checks isFinishing or stored data.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the activity started for a result, as the host would. */
    private <T extends Activity> T siguiente(Activity origen, Class<T> clase) {
        // Sets pedido, which the following devolver uses.
        pedido = shadowOf(origen).getNextStartedActivityForResult().intent;
        assertEquals(clase.getName(), pedido.getComponent().getClassName());
        // The screen is built with the same intent, so it gets the extras the list sent.
        return Robolectric.buildActivity(clase, pedido).setup().get();
    }

    /** Hands the finished screen's result back to the one that started it; returns the result code. */
    private int devolver(Activity origen, Activity destino) {
        // The finished screen's result code and data are passed to the list under the stored
        // pedido intent.
        int codigo = shadowOf(destino).getResultCode();
        shadowOf(origen).receiveResult(pedido, codigo, shadowOf(destino).getResultIntent());
        return codigo;
    }

    /** Deletes from the menu, confirms and waits for the screen to close. */
    private static void eliminar(Activity pantalla) {
        shadowOf(pantalla).clickMenuItem(R.id.item_eliminar);
        // Confirms the latest dialog, the delete confirmation, without checking its message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(pantalla::isFinishing);
    }

    private static void elegirFoto(Activity pantalla) throws Exception {
        clic(pantalla, R.id.seleccionarFotos);
        Intent selector = shadowOf(pantalla).getNextStartedActivityForResult().intent;
        // A real 40 by 30 PNG is written to a temp file so the picked Uri points to valid image
        // data; its file: Uri is what ends up saved as the photo.
        File png = File.createTempFile("foto", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(pantalla).receiveResult(selector, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /**
     * Sets a date field through the date dialog that clicking the field opens.
     */
    private static void fecha(Activity pantalla, int campo, Calendar dia) {
        clic(pantalla, campo);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialogo.findViewById(R.id.datePicker)).updateDate(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's positive-button work finish before the caller reads the field.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
