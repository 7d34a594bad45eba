/*
 * Drives the reviews screen the way users reach it, through the business detail, against a local
 * database seeded before each test. Each test opens the detail, clicks its reviews row, takes the
 * intent that click started and builds the reviews screen from it. It then checks counts and views
 * only after the screen's spinner hides. The tests cover sending a review and seeing the detail's
 * average follow it, the empty list, a send with no stars, a prefilled own review, and failed
 * reads.
 */
package ar.com.zallerio.actividades;

import static ar.com.zallerio.Entorno.esperar;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.poner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Comentario;

import com.google.firebase.database.LocalTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComentariosTest {

    /**
     * Uid of the signed-in user, set by sembrar; the user's own review lives at
     * comentarios/c1/<uid>.
     */
    String uid;

    @Before
    public void sembrar() {
        // Clears earlier state first, so that reviews left by another test cannot change counts or
        // the empty notice.
        Entorno.limpiar();
        uid = Entorno.usuario("Ana", "ana@correo.example").getUid();
        // Every test opens business c1, so it must exist before the detail is built.
        Entorno.comercio("c1", "Tienda", "k1");
    }

    /** Starts the screen with the intent the detail's reviews row started, once both lists are loaded. */
    static ActividadComentarios abrir(Intent intent) {
        // setup() runs the screen through create, start and resume, which starts its loads.
        ActividadComentarios a = Robolectric.buildActivity(ActividadComentarios.class, intent).setup().get();
        // The spinner is hidden only once both the own review and the list have loaded, so counts
        // read after this are final.
        esperar(() -> a.progressBar.getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void escribeUnComentarioYElDetalleSigueLaCalificacion() {
        poner("comentarios/c1/u9", mapa("calificacion", 2, "texto", "Regular", "autor", mapa("id", "u9", "nombre", "Beto")));
        ActividadDetalleComercio detalle = DetalleComercioTest.abrir("c1", false);
        TextView numero = detalle.findViewById(R.id.numeroCalificacion);
        // With one review of 2 stars, the average is shown with two decimals as "2.00".
        esperar(() -> "2.00".equals(numero.getText().toString()));

        detalle.findViewById(R.id.frameVerComentarios).performClick();
        ShadowActivity.IntentForResult pedido = shadowOf(detalle).getNextStartedActivityForResult();
        // Only the low 16 bits are compared, so bits the launching side may set above them do not
        // affect the check.
        assertEquals(35, pedido.requestCode & 0xffff);
        ActividadComentarios a = abrir(pedido.intent);
        assertEquals(1, a.recyclerComentarios.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.layoutComentar.getVisibility());

        a.ratingBar.setRating(4);
        a.textoComentario.setText("Muy bueno");
        a.findViewById(R.id.botonEnviar).performClick();
        // The count goes from 1 to 2 once the own review is saved under the user's uid next to the
        // other author's review.
        esperar(() -> a.recyclerComentarios.getAdapter().getItemCount() == 2);
        assertEquals("Muy bueno", LocalTree.get("comentarios/c1/" + uid + "/texto"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Comentario enviado = (Comentario) shadowOf(a).getResultIntent().getSerializableExtra("EXTRA_COMENTARIO");
        assertEquals(4f, enviado.getCalificacion(), 0);

        // Hands the reviews screen's result back to the detail as the system would: the average
        // becomes (2 + 4) / 2 = 3, shown as "3.00".
        shadowOf(detalle).receiveResult(pedido.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        esperar(() -> "3.00".equals(numero.getText().toString()));
    }

    /** No reviews: the empty notice; no stars: a message and nothing sent; an own review prefills and hides the form. */
    @Test
    public void sinComentariosSinEstrellasYComentarioPropio() {
        ActividadDetalleComercio detalle = DetalleComercioTest.abrir("c1", false);
        detalle.findViewById(R.id.frameVerComentarios).performClick();
        // The same intent is reused to build both screens of this test.
        Intent intent = shadowOf(detalle).getNextStartedActivity();
        ActividadComentarios a = abrir(intent);
        assertEquals(View.VISIBLE, a.noHayComentarios.getVisibility());

        a.findViewById(R.id.botonEnviar).performClick();
        assertEquals("Completa la calificación", ShadowToast.getTextOfLatestToast());
        // With no stars, nothing at all is written under the business's reviews.
        assertNull(LocalTree.get("comentarios/c1"));

        // Seeded after the first screen has loaded, so only the second screen, built from the same
        // intent, reads it.
        poner("comentarios/c1/" + uid, mapa("calificacion", 3, "texto", "Bien", "autor", mapa("id", uid, "nombre", "Ana")));
        ActividadComentarios b = abrir(intent);
        assertEquals(View.GONE, b.layoutComentar.getVisibility());
        assertEquals("Bien", b.textoComentario.getText().toString());
        assertEquals(3f, b.ratingBar.getRating(), 0);
    }

    /** A failed own review still loads the list; a failed list ends the spinner, says so and shows the list's place. */
    @Test
    public void cargaFallida() {
        poner("comentarios/c1/u9", mapa("calificacion", 2, "texto", "Regular", "autor", mapa("id", "u9", "nombre", "Beto")));
        ActividadDetalleComercio detalle = DetalleComercioTest.abrir("c1", false);
        detalle.findViewById(R.id.frameVerComentarios).performClick();
        Intent intent = shadowOf(detalle).getNextStartedActivity();
        // Only the own-review read fails; the list still loads its one review.
        LocalTree.denyReads("comentarios/c1/" + uid);
        assertEquals(1, abrir(intent).recyclerComentarios.getAdapter().getItemCount());

        // Denying the whole node makes the list read fail as well.
        LocalTree.denyReads("comentarios/c1");
        ActividadComentarios a = abrir(intent);
        assertEquals(View.VISIBLE, a.contenedorComentarios.getVisibility());
        assertEquals("Ocurrió un error cargando los comentarios", ShadowToast.getTextOfLatestToast());
    }
}
