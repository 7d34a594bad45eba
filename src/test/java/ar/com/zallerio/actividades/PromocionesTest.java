/*
 * Robolectric tests of the promotions screen reached from a shop's detail, with a signed-in user
 * and two promotions of shop c1 seeded before each test. abrir launches the screen from the intent
 * the detail starts and waits for both rows, reservar taps a row and accepts its e-mail dialog,
 * and disponibles reads a row's count. The tests check that a reservation lowers the quota and
 * stores a record with a QR file, and that the screen turns away sold-out rows, bad e-mails,
 * exhausted quotas and second coupons.
 */
package ar.com.zallerio.actividades;

import static ar.com.zallerio.Entorno.esperar;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.poner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.R;

import com.google.firebase.database.LocalTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URI;
import java.util.Map;

/** A tall screen, so that both promotion rows are laid out. */
@Config(qualifiers = "h1500dp")
@RunWith(RobolectricTestRunner.class)
public class PromocionesTest {

    @Before
    public void sembrar() {
        Entorno.limpiar();
        Entorno.usuario("Ana", "ana@correo.example");
        Entorno.comercio("c1", "Tienda", "k1");
        // One day (86,400,000 ms) ahead, so both promotions are still in force and are listed.
        long hasta = System.currentTimeMillis() + 86_400_000L;
        poner("promocionEmpresa/c1/x1", mapa("titulo", "2x1", "cupo", 2, "fechaHasta", hasta));
        // A quota of 0 makes this second row read "Agotado" and hide its reserve controls.
        poner("promocionEmpresa/c1/x2", mapa("titulo", "Envío gratis", "cupo", 0, "fechaHasta", hasta));
    }

    /** Opens the promotions from the detail's button, as the app does, and waits for the rows. */
    static ActividadPromociones abrir() {
        ActividadDetalleComercio detalle = DetalleComercioTest.abrir("c1", true);
        // The button is only checked once it is shown, since the detail lays it out after its data
        // loads.
        esperar(() -> detalle.findViewById(R.id.generarCodigo).isShown());
        detalle.findViewById(R.id.generarCodigo).performClick();
        // Builds the screen from the intent the detail started, so it gets whatever extras the
        // detail passes.
        ActividadPromociones a = Robolectric.buildActivity(ActividadPromociones.class,
                shadowOf(detalle).getNextStartedActivity()).setup().get();
        // Rows arrive asynchronously, so the helpers may only index rows 0 and 1 after this wait.
        esperar(() -> a.recyclerPromociones.getChildCount() == 2);
        return a;
    }

    /** Taps the row, enters the e-mail and accepts; returns the e-mail field. */
    static EditText reservar(ActividadPromociones a, int fila, String email) {
        a.recyclerPromociones.getChildAt(fila).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        EditText campo = dialogo.findViewById(R.id.email);
        // With null the field keeps what the dialog filled in, which reservaUnCupon uses to check
        // the user's e-mail is prefilled.
        if (email != null) campo.setText(email);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return campo;
    }

    static String disponibles(ActividadPromociones a, int fila) {
        return ((TextView) a.recyclerPromociones.getChildAt(fila).findViewById(R.id.disponibles)).getText().toString();
    }

    @Test
    public void reservaUnCupon() {
        ActividadPromociones a = abrir();
        assertEquals("2", disponibles(a, 0));

        EditText campo = reservar(a, 0, null);
        assertEquals("ana@correo.example", campo.getText().toString());
        // The stored quota goes from 2 to 1 as a Long; the wait also covers the row redrawing with
        // the new count.
        esperar(() -> LocalTree.get("promocionEmpresa/c1/x1/cupo").equals(1L) && "1".equals(disponibles(a, 0)));
        // Reservations sit under generated keys, so the single one is taken as the first value.
        Map<?, ?> reserva = (Map<?, ?>) ((Map<?, ?>) LocalTree.get("reserva")).values().iterator().next();
        assertEquals("ana@correo.example", reserva.get("email"));
        assertEquals("2x1", reserva.get("titulo"));
        // linkQrCode must be a file URI naming an existing file.
        assertTrue(new File(URI.create((String) reserva.get("linkQrCode"))).isFile());
        TextView exito = (TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Only the first 17 characters, exactly "¡Reserva exitosa!", are compared, because the
        // dialog text goes on after them.
        assertEquals("¡Reserva exitosa!", exito.getText().toString().substring(0, 17));
    }

    /** Rows without quota ignore taps; a bad e-mail is refused; a second coupon and a sold-out one get their messages. */
    @Test
    public void reglasDeLaReserva() {
        ActividadPromociones a = abrir();
        assertEquals("Agotado", disponibles(a, 1));
        assertEquals(View.GONE, a.recyclerPromociones.getChildAt(1).findViewById(R.id.layoutReservar).getVisibility());

        // Clearing the latest dialog lets the null check below prove the tap opened none.
        ShadowAlertDialog.reset();
        a.recyclerPromociones.getChildAt(1).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertEquals(a.getString(R.string.error_email), reservar(a, 0, "ana@").getError().toString());
        // The refused e-mail writes no "reserva" node at all.
        assertNull(LocalTree.get("reserva"));

        // The quota is emptied after the rows loaded, so the refusal comes from the stored value
        // at reservation time.
        poner("promocionEmpresa/c1/x1/cupo", 0);
        assertEquals(a.getString(R.string.error_cupones_agotados), mensajeTrasReservar(a));
        // Quota restored so the first reservation succeeds and the next one hits the
        // one-coupon-per-shop rule.
        poner("promocionEmpresa/c1/x1/cupo", 2);
        reservar(a, 0, "ana@correo.example");
        esperar(() -> "1".equals(disponibles(a, 0)));
        assertEquals(a.getString(R.string.error_un_cupon_por_comercio), mensajeTrasReservar(a));
    }

    /**
     * Resets the dialogs, reserves row 0 and returns the message of the first non-progress dialog
     * that has one.
     */
    static String mensajeTrasReservar(ActividadPromociones a) {
        ShadowAlertDialog.reset();
        reservar(a, 0, "ana@correo.example");
        // A ProgressDialog shows while the reservation runs, so it is skipped until the answer
        // dialog with a message appears.
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
