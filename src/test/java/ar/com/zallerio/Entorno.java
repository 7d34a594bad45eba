package ar.com.zallerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.LocalTree;
import com.google.firebase.functions.ServidorFunciones;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Shared set-up of the Robolectric tests: the local back end, clean data between tests, a signed-in
 * user, waiting for answers on the main looper, seed data, and the screen steps the tests share.
 */
public final class Entorno {

    private Entorno() {
    }

    /**
     * Starts the API stand-in (once) and empties the tree, the accounts and the topics. Call it in
     * {@code @Before}, before anything touches APICF (not from a field initializer).
     */
    public static void limpiar() {
        ServidorFunciones.iniciar();
        LocalTree.clear();
        FirebaseAuth.reset();
        for (String topico : FirebaseMessaging.subscribedTopics()) FirebaseMessaging.getInstance().unsubscribeFromTopic(topico);
    }

    /** Registers an e-mail account (password "secreto1") through API.registrarUsuario, which signs it in; returns it. */
    public static FirebaseUser usuario(String nombre, String email) {
        ok(c -> API.getInstance().registrarUsuario(nombre, email, "secreto1", c));
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /** Idles the main looper, sleeping briefly between rounds, until the condition holds; fails after 10 s. */
    public static void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) return;
            if (System.currentTimeMillis() > limite) throw new AssertionError("Timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Makes the call with a callback and waits: returns the value given to ok (null for ok()); fails on error.
     * The callback is raw so that one helper fits every call; the result takes the type it is assigned to.
     */
    @SuppressWarnings("unchecked")
    public static <T> T ok(Consumer<FirebaseMarketCallback> llamada) {
        Respuesta respuesta = responder(llamada);
        if (respuesta.error != null) throw new AssertionError("error() instead of ok()", respuesta.error);
        return (T) respuesta.valor;
    }

    /** Makes the call with a callback and waits: returns the Throwable given to error; fails on ok. */
    public static Throwable error(Consumer<FirebaseMarketCallback> llamada) {
        Respuesta respuesta = responder(llamada);
        if (respuesta.error == null) throw new AssertionError("ok() instead of error(): " + respuesta.valor);
        return respuesta.error;
    }

    /** Writes a value (map, bean, leaf) at the path through the Firebase stand-in's setValue. */
    public static void poner(String ruta, Object valor) {
        FirebaseDatabase.getInstance().getReference(ruta).setValue(valor);
    }

    /** A map of the given key, value, key, value... in that order. */
    public static Map<String, Object> mapa(Object... claveValor) {
        Map<String, Object> mapa = new LinkedHashMap<>();
        for (int i = 0; i < claveValor.length; i += 2) mapa.put((String) claveValor[i], claveValor[i + 1]);
        return mapa;
    }

    /** Seeds a business {@code comercio/<id>} with its name and category id. */
    public static void comercio(String id, String nombre, String categoria) {
        poner("comercio/" + id, mapa("nombre", nombre, "categoria", categoria));
    }

    /** The row at the position of the list, once the list shows it. */
    public static View fila(RecyclerView lista, int posicion) {
        esperar(() -> lista.findViewHolderForAdapterPosition(posicion) != null);
        return lista.findViewHolderForAdapterPosition(posicion).itemView;
    }

    /** Clicks the view and idles the main looper (which also re-arms ButterKnife's debounced clicks). */
    public static void clic(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the views: id, text, id, text... */
    public static void escribir(Activity a, Object... idTexto) {
        for (int i = 0; i < idTexto.length; i += 2) ((TextView) a.findViewById((Integer) idTexto[i])).setText((String) idTexto[i + 1]);
    }

    /** The text of the view with that id inside the given view. */
    public static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the positive button of the latest dialog (platform or AppCompat) and idles the main looper. */
    public static void aceptar() {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Respuesta responder(Consumer<FirebaseMarketCallback> llamada) {
        Respuesta respuesta = new Respuesta();
        llamada.accept(respuesta);
        esperar(() -> respuesta.listo);
        return respuesta;
    }

    /** Records the first answer of a call. */
    private static class Respuesta extends FirebaseMarketCallback<Object> {
        volatile boolean listo;
        Object valor;
        Throwable error;

        @Override
        public void ok() {
            listo = true;
        }

        @Override
        public void ok(Object dato) {
            valor = dato;
            listo = true;
        }

        @Override
        public void error(Throwable e) {
            error = e;
            listo = true;
        }
    }
}
