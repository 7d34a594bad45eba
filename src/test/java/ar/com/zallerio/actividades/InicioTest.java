/*
 * Robolectric tests of the launch flow: the splash's routing by session and by notification
 * extras, sign-in with Google and Facebook through the login screen, and the handling of incoming
 * push messages. Each test starts from a cleared environment. Sign-in is played out by answering,
 * with an account in extras, the intent the login starts for a result. Push delivery is played out
 * by calling the receiving service's onMessageReceived directly. Helpers return the intents the
 * app started, so tests can check target class, action, data and extras.
 */
package ar.com.zallerio.actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.push.RecibidorDePushNotifications;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.LocalTree;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The launcher's routing, the social sign-in and the push notifications. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Before
    public void antes() {
        Entorno.limpiar();
    }

    /** Starts the splash with the intent, lets its delay pass and returns what it opened. */
    private static Intent arrancar(Intent intent) {
        // A null intent stands for a plain launch from the launcher.
        ActividadSplash splash = Robolectric.buildActivity(ActividadSplash.class, intent).setup().get();
        // Moves the main looper clock 3 seconds ahead so the splash delay elapses; only after that
        // has the splash finished and started its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String clase(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void arranqueVaAlLoginSinSesionYAHomeConSesion() {
        // With nobody signed in the splash routes to login; once Entorno.usuario has signed
        // someone in, it routes to home.
        assertEquals(ActividadLogin.class.getName(), clase(arrancar(null)));
        Entorno.usuario("Ana Díaz", "ana@correo.com");
        assertEquals(ActividadHome.class.getName(), clase(arrancar(null)));
    }

    @Test
    public void extrasDeNotificacionAbrenLaWebElComercioOHome() {
        Entorno.usuario("Ana Díaz", "ana@correo.com");
        // When both a url and a business id are present, the url wins and a VIEW intent is opened
        // on it.
        Intent web = arrancar(new Intent().putExtra("url", "https://promo.example/2x1").putExtra("idComercio", "c1"));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://promo.example/2x1", web.getDataString());

        // A business id and name without a url reach home as a Comercio carrying the name, with
        // the reload flag set.
        Intent home = arrancar(new Intent().putExtra("idComercio", "c1").putExtra("nombreComercio", "Panadería"));
        assertEquals(ActividadHome.class.getName(), clase(home));
        assertEquals("Panadería", ((Comercio) home.getSerializableExtra("EXTRA_COMERCIO")).getNombre());
        assertTrue(home.getBooleanExtra("EXTRA_RECARGAR", false));

        // A mailto url is not opened as a link: home opens with no extras at all, so the business
        // id is dropped as well.
        Intent soloId = arrancar(new Intent().putExtra("idComercio", "c1").putExtra("url", "mailto:a@b.example"));
        assertEquals(ActividadHome.class.getName(), clase(soloId));
        assertNull(soloId.getExtras());
    }

    private ActividadLogin login(boolean terminos) {
        ActividadLogin login = Robolectric.buildActivity(ActividadLogin.class).setup().get();
        // A single click on the terms control is what the tests use to accept the terms; without
        // it, sign-in is refused.
        if (terminos) login.findViewById(R.id.terminosYCondiciones).performClick();
        return login;
    }

    /** Answers the host's sign-in screen the login started (Google's or Facebook's) with this account. */
    private static void cuenta(Activity login, String accion, String id, String email) {
        ShadowActivity.IntentForResult pedido = shadowOf(login).getNextStartedActivityForResult();
        // Checks that the login started the expected provider action before answering it.
        assertEquals(accion, pedido.intent.getAction());
        // Clears the remaining started intents, so that esperarHome's getNextStartedActivity sees
        // only what the login starts after the answer.
        shadowOf(login).clearNextStartedActivities();
        shadowOf(login).receiveResult(pedido.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", id).putExtra("name", "Ana Díaz").putExtra("email", email));
        // Runs the callbacks posted while the result was being handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void esperarHome(ActividadLogin login) {
        // The login finishes itself on success, and home is the screen it started.
        Entorno.esperar(login::isFinishing);
        assertEquals(ActividadHome.class.getName(), clase(shadowOf(login).getNextStartedActivity()));
    }

    /** The login comes to show this message, and nobody is signed in. */
    private static void rechazado(ActividadLogin login, int mensaje) {
        // Waits until the latest dialog's message equals the given string resource.
        Entorno.esperar(() -> login.getString(mensaje).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginConGoogleConTerminosVaAHome() {
        ActividadLogin login = login(true);
        login.findViewById(R.id.loginConGoogle).performClick();
        // The Google account's email becomes the signed-in user's email.
        cuenta(login, GoogleSignInApi.ACTION_SIGN_IN, "g-1", "ana@correo.com");
        esperarHome(login);
        assertEquals("ana@correo.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void loginConFacebookSinEmailLoPideYVaAHome() {
        ActividadLogin login = login(true);
        login.findViewById(R.id.login_button).performClick();
        // A Facebook account without an email makes the login ask for one in a dialog; button1 is
        // that dialog's positive button.
        cuenta(login, LoginButton.ACTION_LOGIN, "f-1", null);
        Dialog pedido = ShadowDialog.getLatestDialog();
        ((EditText) pedido.findViewById(R.id.email)).setText("ana@correo.com");
        pedido.findViewById(android.R.id.button1).performClick();
        esperarHome(login);
        FirebaseUser cuenta = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Ana Díaz ana@correo.com", cuenta.getDisplayName() + " " + cuenta.getEmail());
        // The typed email is also stored under the user's personal data.
        assertEquals("ana@correo.com", LocalTree.get("datosPersonales/" + cuenta.getUid() + "/email"));
    }

    @Test
    public void sinTerminosOConElEmailDeOtraCuentaNoEntra() {
        ActividadLogin login = login(false);
        login.findViewById(R.id.login_button).performClick();
        cuenta(login, LoginButton.ACTION_LOGIN, "f-1", "ana@correo.com");
        // Terms were not accepted, so the account is refused with the terms message.
        rechazado(login, R.string.acepta_tyc);

        // Creates an account holding the email and then signs it out, so the Google sign-in below
        // collides with it and is refused.
        Entorno.usuario("Ana Díaz", "ana@correo.com");
        FirebaseAuth.getInstance().signOut();
        login = login(true);
        login.findViewById(R.id.loginConGoogle).performClick();
        cuenta(login, GoogleSignInApi.ACTION_SIGN_IN, "g-1", "ana@correo.com");
        rechazado(login, R.string.mensaje_colision_login);
    }

    /** Delivers the push as the host does and returns the notifications shown (this one only). */
    private static List<Notification> recibir(Map<String, String> datos, String titulo) {
        NotificationManager notificaciones = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications, so the list returned holds only the ones this push
        // produced.
        notificaciones.cancelAll();
        // With a null title the message also carries no body, and the test expects nothing to be
        // shown in that case.
        Robolectric.setupService(RecibidorDePushNotifications.class).onMessageReceived(new RemoteMessage(datos, titulo, titulo == null ? null : "2x1 hoy"));
        return shadowOf(notificaciones).getAllNotifications();
    }

    /** Taps the notification and returns the screen it opens. */
    private static Intent abrir(Notification notificacion) throws Exception {
        // Firing the PendingIntent records the started screen on the application's shadow rather
        // than an activity's.
        notificacion.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pushSeMuestraYAbreElComercioLaWebOHome() throws Exception {
        // Business id, category and name in the data; "Promo" is the title.
        Notification notificacion = recibir(Map.of("idComercio", "c1", "idCategoria", "k1", "nombreComercio", "Pan"), "Promo").get(0);
        // A later push (a later millisecond: the notification's id) for another business leaves this one's as it was.
        Thread.sleep(2);
        Robolectric.setupService(RecibidorDePushNotifications.class).onMessageReceived(new RemoteMessage(Map.of("idComercio", "c2"), "Otra", "3x2"));
        assertEquals("Promo", shadowOf(notificacion).getContentTitle());
        assertEquals("2x1 hoy", shadowOf(notificacion).getContentText());
        Intent detalle = abrir(notificacion);
        assertEquals(ActividadDetalleComercio.class.getName(), clase(detalle));
        Comercio comercio = (Comercio) detalle.getSerializableExtra("EXTRA_COMERCIO");
        // The detail receives a Comercio rebuilt from the data keys idComercio, idCategoria and
        // nombreComercio.
        assertEquals("c1 k1 Pan", comercio.getId() + " " + comercio.getCategoria() + " " + comercio.getNombre());
        assertTrue(detalle.getBooleanExtra("EXTRA_RECARGAR", false));

        // As with the splash, a url wins over a business id.
        Intent web = abrir(recibir(Map.of("url", "https://promo.example", "idComercio", "c1"), "Web").get(0));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://promo.example", web.getDataString());
        // With empty data the notification opens home.
        assertEquals(ActividadHome.class.getName(), clase(abrir(recibir(Map.of(), "Hola").get(0))));
        NotificationManager notificaciones = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // All pushes in this test share one notification channel.
        assertEquals(1, shadowOf(notificaciones).getNotificationChannels().size());
    }

    @Test
    public void pushSinNotificacionNoSeMuestra() {
        assertTrue(recibir(Map.of("idComercio", "c1"), null).isEmpty());
    }
}
