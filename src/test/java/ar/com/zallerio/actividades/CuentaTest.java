package ar.com.zallerio.actividades;

import static android.app.Activity.RESULT_OK;
import static ar.com.zallerio.Entorno.aceptar;
import static ar.com.zallerio.Entorno.clic;
import static ar.com.zallerio.Entorno.comercio;
import static ar.com.zallerio.Entorno.escribir;
import static ar.com.zallerio.Entorno.esperar;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.ok;
import static ar.com.zallerio.Entorno.poner;
import static ar.com.zallerio.Entorno.texto;
import static ar.com.zallerio.Entorno.usuario;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.servicios.API;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.LocalTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

/** The account screens: register, e-mail sign-in, terms, personal data, change password, business account. */
@RunWith(RobolectricTestRunner.class)
public class CuentaTest {

    @Before
    public void setUp() {
        // Clears users, data, stored preferences and toasts, so that no test sees another's
        // account or message.
        Entorno.limpiar();
    }

    @Test
    public void registroDevuelveElEmail() {
        Activity a = Robolectric.buildActivity(ActividadRegistracion.class).setup().get();
        escribir(a, R.id.nombreYApellido, "Ana Paz", R.id.email, "ana@correo.com", R.id.contrasena, "secreto1", R.id.confirmarContrasena, "secreto1");
        clic(a, R.id.crearCuenta);
        // Account creation completes asynchronously, so the test waits for the success dialog
        // before reading it.
        esperar(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(a.getString(R.string.registro_exitoso_mensaje), mensaje());
        // Accepting the dialog is what ends the screen with RESULT_OK and the e-mail extra.
        aceptar();
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("ana@correo.com", shadowOf(a).getResultIntent().getStringExtra("EXTRA_EMAIL"));
        // The name typed in the name field becomes the new user's display name.
        assertEquals("Ana Paz", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
    }

    @Test
    public void registroRechazado() {
        usuario("Ana", "ana@correo.com");
        // Signing out leaves the registered account in place but no current user, so the later
        // duplicate address is refused as already in use.
        FirebaseAuth.getInstance().signOut();
        Activity a = Robolectric.buildActivity(ActividadRegistracion.class).setup().get();
        // A name made only of a space counts as an empty field, so the screen answers with a toast
        // and never reaches the back end.
        escribir(a, R.id.nombreYApellido, " ", R.id.email, "beto@correo.com", R.id.contrasena, "123", R.id.confirmarContrasena, "123");
        assertEquals(a.getString(R.string.completar_todos_los_campos), toastDe(a, R.id.crearCuenta));
        // An address without a dot after the domain is refused locally as invalid.
        escribir(a, R.id.nombreYApellido, "Beto", R.id.email, "beto@correo");
        assertEquals(a.getString(R.string.email_invalido), toastDe(a, R.id.crearCuenta));
        escribir(a, R.id.email, "beto@correo.com");
        // A three-character password passes the local checks and is refused with a dialog rather
        // than a toast.
        assertEquals(a.getString(R.string.contrasena_corta), dialogoDe(a, R.id.crearCuenta));
        escribir(a, R.id.email, "ana@correo.com", R.id.contrasena, "secreto2", R.id.confirmarContrasena, "secreto2");
        assertEquals(a.getString(R.string.email_en_uso), dialogoDe(a, R.id.crearCuenta));
        // After a refusal the button is enabled again, so the user can retry.
        assertTrue(a.findViewById(R.id.crearCuenta).isEnabled());
    }

    @Test
    public void inicioDeSesionConEmail() {
        usuario("Ana", "ana@correo.com");
        FirebaseAuth.getInstance().signOut();
        // The e-mail extra prefills the address, so only the empty password makes the first click
        // incomplete.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActividadIniciarSesionEmail.class).putExtra("EXTRA_EMAIL", "ana@correo.com");
        Activity a = Robolectric.buildActivity(ActividadIniciarSesionEmail.class, intent).setup().get();
        assertEquals(a.getString(R.string.completar_todos_los_campos), toastDe(a, R.id.iniciarSesion));
        escribir(a, R.id.contrasena, "otra1234");
        // A wrong password gives a dialog, not a toast.
        assertEquals(a.getString(R.string.error_login_mensaje), dialogoDe(a, R.id.iniciarSesion));
        escribir(a, R.id.contrasena, "secreto1");
        clic(a, R.id.iniciarSesion);
        // The screen finishes only after a successful sign-in.
        esperar(a::isFinishing);
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("ana@correo.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // Signing in leaves the account's name stored under its personal data.
        assertEquals("Ana", LocalTree.get("datosPersonales/" + FirebaseAuth.getInstance().getUid() + "/nombre"));
    }

    @Test
    public void olvideMiContrasenaEnviaElEnlace() {
        usuario("Ana", "ana@correo.com");
        // Built without the e-mail extra, so the address comes from what is typed.
        Activity a = Robolectric.buildActivity(ActividadIniciarSesionEmail.class).setup().get();
        escribir(a, R.id.email, "ana");
        clic(a, R.id.recuperarContrasena);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView email = d.findViewById(R.id.email);
        // The recovery dialog is prefilled with whatever was typed on the screen, even an invalid
        // address.
        assertEquals("ana", email.getText().toString());
        aceptar();
        // An address without a domain is marked on the field itself and nothing is sent.
        assertEquals("Inválido", email.getError().toString());
        email.setText("nadie@correo.com");
        aceptar();
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        // An unknown address gets an error toast while the dialog stays open for another try.
        assertEquals(a.getString(R.string.error_recuperando_contrasenia), ShadowToast.getTextOfLatestToast());
        email.setText("ana@correo.com");
        aceptar();
        // The dialog closes only when the link was sent.
        esperar(() -> !d.isShowing());
        assertEquals(a.getString(R.string.mail_enviado), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void terminosCarganLaPagina() {
        Activity a = Robolectric.buildActivity(ActividadTerminosYCondiciones.class).setup().get();
        // Checks the URL the screen's web view loaded last.
        assertEquals("http://app.example/terminos_y_condiciones/", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void datosPersonalesGuardados() {
        String uid = usuario("Ana", "ana@correo.com").getUid();
        // The birth date is built in the test's local time zone and read back in dd/MM/yyyy form.
        long nacimiento = new GregorianCalendar(1990, Calendar.MARCH, 2).getTimeInMillis();
        poner("datosPersonales/" + uid, mapa("telefono", "2964-1", "direccion", "Belgrano 1", "fechaNacimiento", nacimiento, "sexo", "FEMENINO"));
        Activity a = Robolectric.buildActivity(ActividadDatosPersonales.class).setup().get();
        // The form becomes visible once the stored data has been read.
        esperar(() -> a.findViewById(R.id.layoutDatosPersonales).getVisibility() == View.VISIBLE);
        View v = a.getWindow().getDecorView();
        // Joining the fields with "|" lets one assertion show every value at once.
        assertEquals("Ana|2964-1|Belgrano 1|02/03/1990", texto(v, R.id.nombreYApellido) + "|" + texto(v, R.id.telefono) + "|"
                + texto(v, R.id.direccion) + "|" + texto(v, R.id.fechaNacimiento));
        Spinner sexo = a.findViewById(R.id.spinnerSexo);
        // The stored value FEMENINO is shown as its display text "Femenino".
        assertEquals("Femenino", sexo.getSelectedItem());
        escribir(a, R.id.nombreYApellido, "Sofía Ledesma Ruiz", R.id.telefono, "2964-2");
        // Position 0 of the spinner is stored as MASCULINO, as the saved map below shows.
        sexo.setSelection(0);
        assertEquals(a.getString(R.string.datos_actualizados), toastDe(a, R.id.guardarCambios));
        Map<?, ?> datos = (Map<?, ?>) LocalTree.get("datosPersonales/" + uid);
        assertEquals("Sofía Ledesma Ruiz 2964-2 Belgrano 1 MASCULINO 02/03/1990", datos.get("nombre") + " " + datos.get("telefono") + " " + datos.get("direccion") + " " + datos.get("sexo")
                + " " + new SimpleDateFormat("dd/MM/yyyy").format(datos.get("fechaNacimiento")));
        // A new screen reads the saved name back, proving it reached the tree and not only the
        // fields.
        Activity otra = Robolectric.buildActivity(ActividadDatosPersonales.class).setup().get();
        assertEquals("Sofía Ledesma Ruiz", texto(otra.getWindow().getDecorView(), R.id.nombreYApellido));
    }

    /** A failed read of the stored data ends the spinner with a message and keeps the form, so nothing blank is saved. */
    @Test
    public void datosPersonalesNoLeidos() {
        // Makes reads of the user's personal data fail.
        LocalTree.denyReads("datosPersonales/" + usuario("Ana", "ana@correo.com").getUid());
        Activity a = Robolectric.buildActivity(ActividadDatosPersonales.class).setup().get();
        esperar(() -> a.findViewById(R.id.progressBarInicial).getVisibility() == View.GONE);
        assertEquals("Error obteniendo tus datos", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.layoutDatosPersonales).getVisibility());
    }

    @Test
    public void menorSinDireccionYNombreRequerido() {
        String uid = usuario("Ana", "ana@correo.com").getUid();
        poner("datosPersonales/" + uid + "/direccion", "Belgrano 1");
        Activity a = Robolectric.buildActivity(ActividadDatosPersonales.class).setup().get();
        esperar(() -> a.findViewById(R.id.layoutDatosPersonales).getVisibility() == View.VISIBLE);
        clic(a, R.id.fechaNacimiento);
        // The year is set 17 back and the date to January 1 of that year, so the age is 17 on any
        // day the test runs.
        Calendar hace17 = Calendar.getInstance();
        hace17.add(Calendar.YEAR, -17);
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker)).updateDate(hace17.get(Calendar.YEAR), 0, 1);
        aceptar();
        // At that age the address field is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.inputDireccion).getVisibility());
        toastDe(a, R.id.guardarCambios);
        // Saving then clears the seeded address to an empty string.
        assertEquals("", LocalTree.get("datosPersonales/" + uid + "/direccion"));
        // No sex was seeded or chosen, so NO_SELECCIONADO is saved.
        assertEquals("NO_SELECCIONADO", LocalTree.get("datosPersonales/" + uid + "/sexo"));
        escribir(a, R.id.nombreYApellido, " ", R.id.telefono, "2964-9");
        // A blank name is refused with a dialog and nothing is written, so the phone typed with it
        // stays empty in the tree.
        assertEquals(a.getString(R.string.datos_incompletos_mensaje), dialogoDe(a, R.id.guardarCambios));
        assertEquals("", LocalTree.get("datosPersonales/" + uid + "/telefono"));
    }

    @Test
    public void cambioDeContrasena() {
        usuario("Ana", "ana@correo.com");
        Activity a = Robolectric.buildActivity(ActividadCambiarContrasena.class).setup().get();
        escribir(a, R.id.nuevaContrasena, "nueva123", R.id.confirmarNuevaContrasena, "nueva123");
        clic(a, R.id.finalizar);
        // Finalizar first asks for confirmation; the password changes only after it is accepted.
        assertEquals(a.getString(R.string.seguro_cambiar_contrasena), mensaje());
        aceptar();
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Contraseña actualizada", ShadowToast.getTextOfLatestToast());
        FirebaseAuth.getInstance().signOut();
        // Signing in again with the new password proves the change reached the auth back end.
        ok(c -> API.getInstance().iniciarSesion("ana@correo.com", "nueva123", c));
    }

    @Test
    public void contrasenaDistintaOCortaRechazada() {
        usuario("Ana", "ana@correo.com");
        Activity a = Robolectric.buildActivity(ActividadCambiarContrasena.class).setup().get();
        escribir(a, R.id.nuevaContrasena, "nueva123", R.id.confirmarNuevaContrasena, "nueva124");
        // Passwords that differ are refused with a toast before any confirmation dialog.
        assertEquals("Comprueba los datos ingresados y vuelve a intentarlo", toastDe(a, R.id.finalizar));
        escribir(a, R.id.nuevaContrasena, "abc", R.id.confirmarNuevaContrasena, "abc");
        clic(a, R.id.finalizar);
        // "abc" passes the local checks and reaches the back end, which refuses it.
        aceptar();
        // The button is enabled again once the refusal arrives, with the error toast already
        // shown.
        esperar(() -> a.findViewById(R.id.finalizar).isEnabled());
        assertEquals("Error cambiando contraseña, intente nuevamente", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vinculaCuentaEmpresa() {
        cuentaEmpresa();
        Activity a = Robolectric.buildActivity(ActividadVicularCuentaEmpresa.class).setup().get();
        escribir(a, R.id.usuario, "almacen", R.id.contrasena, "clave1");
        clic(a, R.id.iniciarSesion);
        esperar(a::isFinishing);
        // Linking stores the business id, the business's name from the comercio node and the typed
        // username in the preferences.
        assertEquals("c1 Almacén almacen", Preferencias.obtenerEmpresaVinculada().getId() + " "
                + Preferencias.obtenerEmpresaVinculada().getNombre() + " " + Preferencias.obtenerUsuarioEmpresa());
    }

    @Test
    public void cuentaEmpresaRechazada() {
        cuentaEmpresa();
        Activity a = Robolectric.buildActivity(ActividadVicularCuentaEmpresa.class).setup().get();
        escribir(a, R.id.usuario, "almacen");
        // The password is still empty, so the click is refused without a lookup.
        assertEquals("Campos incompletos", toastDe(a, R.id.iniciarSesion));
        escribir(a, R.id.contrasena, "otra");
        clic(a, R.id.iniciarSesion);
        // The button is disabled while the account is checked and enabled again when the check
        // fails.
        esperar(() -> a.findViewById(R.id.iniciarSesion).isEnabled());
        assertEquals("Comprueba los datos ingresados", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(null, Preferencias.obtenerEmpresaVinculada());

        // An account whose business is gone from the database is refused the same way.
        poner("cuentasEmpresa/e2", mapa("usuario", "cerrado", "contrasena", "clave2", "idComercio", "c9"));
        // Resetting toasts keeps the same message from the previous attempt from satisfying the
        // wait.
        ShadowToast.reset();
        escribir(a, R.id.usuario, "cerrado", R.id.contrasena, "clave2");
        clic(a, R.id.iniciarSesion);
        esperar(() -> "Comprueba los datos ingresados".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Preferencias.obtenerEmpresaVinculada());
    }

    @Test
    public void restableceContrasenaEmpresa() {
        cuentaEmpresa();
        Activity a = Robolectric.buildActivity(ActividadVicularCuentaEmpresa.class).setup().get();
        // With no username the reset is refused before any confirmation.
        assertEquals("Completa el nombre de usuario", toastDe(a, R.id.restablecerContrasena));
        escribir(a, R.id.usuario, "nadie");
        clic(a, R.id.restablecerContrasena);
        aceptar();
        // An unknown username gets an error toast once the confirmation is accepted.
        esperar(() -> ShadowToast.getTextOfLatestToast().startsWith("Error enviando"));
        // A trailing space is tolerated: the account is still found.
        escribir(a, R.id.usuario, "almacen ");
        clic(a, R.id.restablecerContrasena);
        aceptar();
        esperar(() -> "E-mail enviado".equals(ShadowToast.getTextOfLatestToast()));
        Map<?, ?> correos = (Map<?, ?>) LocalTree.get("correosEnviados");
        // The mail is recorded under correosEnviados and addressed to the account's stored owner
        // address.
        assertEquals("dueno@correo.com", ((Map<?, ?>) correos.values().iterator().next()).get("para"));
        // Resetting replaces the stored password.
        assertFalse("clave1".equals(LocalTree.get("cuentasEmpresa/e1/contrasena")));
    }

    @Test
    public void pideCuentaPorCorreo() {
        Activity a = Robolectric.buildActivity(ActividadVicularCuentaEmpresa.class).setup().get();
        clic(a, R.id.pedirCuenta);
        // The mail intent is wrapped in a chooser, so the real one is read from its EXTRA_INTENT.
        Intent selector = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent correo = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " mailto:info@app.example Solicitud de cuenta para comercio",
                correo.getAction() + " " + correo.getData() + " " + correo.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Business c1 with the back end's account almacen / clave1. */
    private static void cuentaEmpresa() {
        // A signed-in user is created first, since the seeding writes to the database after it.
        usuario("Ana", "ana@correo.com");
        comercio("c1", "Almacén", "k1");
        // This account carries the owner address that the reset mail is sent to.
        poner("cuentasEmpresa/e1", mapa("usuario", "almacen", "contrasena", "clave1", "idComercio", "c1", "email", "dueno@correo.com"));
    }

    /** Clicks and returns the toast shown for it. */
    private static String toastDe(Activity a, int id) {
        // Resetting first makes sure the returned toast was shown for this click and not an
        // earlier one.
        ShadowToast.reset();
        clic(a, id);
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and returns the message of the dialog shown for it. */
    private static String dialogoDe(Activity a, int id) {
        // Keeps the current latest dialog, so the wait below ends only when a different dialog
        // instance appears.
        Dialog anterior = ShadowDialog.getLatestDialog();
        clic(a, id);
        esperar(() -> ShadowDialog.getLatestDialog() != anterior);
        return mensaje();
    }

    private static String mensaje() {
        // android.R.id.message is the view in which an alert dialog shows its message text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
