/*
 * Robolectric tests for classified ads: browsing from a category through a subcategory to an ad's
 * detail, opening an ad from favourites, an ad that no longer exists, and the "my ads" list
 * following what is done in the detail screen. Seed ads come from DatosClasificados; the ads made
 * with true are the ones that show in the category list, since a1 and a3 give two rows there. The
 * actividad field holds the detail screen that abrir built last, and the texto, respondio and
 * devolver helpers all read it, so abrir must run before them.
 */
package ar.com.zallerio.actividades;

import static ar.com.zallerio.Entorno.esperar;
import static ar.com.zallerio.Entorno.fila;
import static ar.com.zallerio.Entorno.limpiar;
import static ar.com.zallerio.Entorno.ok;
import static ar.com.zallerio.Entorno.poner;
import static ar.com.zallerio.Entorno.usuario;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.servicios.API;

import com.google.firebase.database.LocalTree;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClasificadosTest {

    /**
     * Ad a1, recreated for each test and passed to the detail screen in intents.
     */
    private Clasificado aviso;
    /**
     * The detail screen under test, replaced each time abrir runs.
     */
    private ActividadDetalleClasificado actividad;

    @Before
    public void antes() {
        // Each test starts from empty data with user Ana signed in; a1 is created visible.
        limpiar();
        usuario("Ana", "ana@correo.com");
        aviso = DatosClasificados.aviso("a1", true);
    }

    /** From all the categories to a subcategory, its visible ads and one of them. */
    @Test
    public void deLaCategoriaAlAvisoConSusFotosYContacto() {
        DatosClasificados.categorias();
        DatosClasificados.aviso("a2", false);
        DatosClasificados.aviso("a3", true);
        // a3 has no photos, so its row in the grid has none.
        LocalTree.set("clasificados/a3/fotos", null);
        NuevaPublicacion.getInstance().resetClasificado();

        AppCompatActivity categorias = Robolectric.buildActivity(ActividadCategoriasClasificados.class).setup().get();
        fila(categorias.findViewById(R.id.recyclerCategorias), 0).performClick();
        Intent aSubcategorias = shadowOf(categorias).getNextStartedActivity();
        AppCompatActivity subcategorias = Robolectric.buildActivity(ActividadSubcategoriasClasificados.class, aSubcategorias).setup().get();
        assertEquals("Hogar", subcategorias.getSupportActionBar().getTitle());
        RecyclerView lista = subcategorias.findViewById(R.id.recyclerSubcategorias);
        // The first category opens Hogar, whose first subcategory is Muebles.
        assertEquals("Muebles", ((TextView) fila(lista, 0).findViewById(R.id.nombre)).getText());
        fila(lista, 0).performClick();

        Intent aAvisos = shadowOf(subcategorias).getNextStartedActivity();
        // Turning the device recreates the list from its fragment's arguments.
        AppCompatActivity avisos = Robolectric.buildActivity(ActividadClasificados.class, aAvisos).setup().recreate().get();
        assertEquals("Muebles", avisos.getSupportActionBar().getTitle());
        RecyclerView grilla = avisos.findViewById(R.id.recyclerClasificados);
        // a2 is hidden, so only a1 and a3 fill the grid.
        esperar(() -> grilla.getAdapter().getItemCount() == 2);
        // The second row is the photo-less a3; fetching it exercises that row as well.
        fila(grilla, 1);
        fila(grilla, 0).performClick();
        abrir(shadowOf(avisos).getNextStartedActivity());
        // The detail shows each field of a1 as seeded.
        assertEquals("Mesa a1 $ 1500 De roble Producto Usado Muebles Ushuaia",
                String.join(" ", texto(R.id.titulo), texto(R.id.precio), texto(R.id.descripcion), texto(R.id.tipo),
                        texto(R.id.condicion), texto(R.id.categoria), texto(R.id.localidad)));
        // The edit controls are hidden when the ad is opened from the category grid.
        assertEquals(View.GONE, actividad.findViewById(R.id.layoutEdicion).getVisibility());

        ViewPager fotos = actividad.findViewById(R.id.fotos);
        // a1 has one photo, which opens the zoom screen with its Uri.
        esperar(() -> fotos.getChildCount() == 1);
        fotos.getChildAt(0).performClick();
        Intent zoom = shadowOf(actividad).getNextStartedActivity();
        assertEquals(ActividadFotoZoom.class.getName(), zoom.getComponent().getClassName());
        assertEquals("file:///tmp/a1.png", zoom.getStringExtra("EXTRA_FOTO_URI"));
        actividad.findViewById(R.id.contactoEmail).performClick();
        // The email contact opens a mailto: intent with the owner's address, and the phone contact
        // opens the dialler.
        assertEquals("mailto:ana@correo.com", shadowOf(actividad).getNextStartedActivity().getDataString());
        actividad.findViewById(R.id.contactoTelefono).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(actividad).getNextStartedActivity().getAction());
    }

    /** As opened from the favourites list (request 22): reloaded, and un-favouriting answers RESULT_OK. */
    @Test
    public void desdeFavoritosRecargaYQuitarloDevuelveElAviso() {
        // a1 is a favourite before the detail opens, under favoritos/<owner id>/a1.
        ok(c -> API.getInstance().agregarAFavoritos(aviso, c));
        String favorito = "favoritos/" + aviso.getUsuario().getId() + "/a1";
        // The stale title proves the detail reloads the ad: the screen ends up showing the stored
        // "Mesa a1".
        aviso.setTitulo("Título viejo");
        abrir(new Intent().putExtra("EXTRA_CLASIFICADO", aviso).putExtra("EXTRA_RECARGAR", true));
        esperar(() -> texto(R.id.titulo).equals("Mesa a1"));
        Menu menu = ((Toolbar) actividad.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        // The favourite menu item only shows after loading, so it is waited for before clicking.
        esperar(() -> menu.findItem(R.id.item_favorito).isVisible());

        shadowOf(actividad).clickMenuItem(R.id.item_favorito);
        esperar(() -> LocalTree.get(favorito) == null);
        respondio(Activity.RESULT_OK);

        // Marking it again restores the favourite and sets the result back to RESULT_CANCELED.
        shadowOf(actividad).clickMenuItem(R.id.item_favorito);
        esperar(() -> LocalTree.get(favorito) != null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(actividad).getResultCode());
    }

    @Test
    public void unAvisoQueYaNoExisteAvisaElError() {
        // With a1 deleted, the reload the intent asks for fails and shows the generic error toast.
        LocalTree.set("clasificados/a1", null);
        abrir(new Intent().putExtra("EXTRA_CLASIFICADO", aviso).putExtra("EXTRA_RECARGAR", true));
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Ocurrió un error, intenta nuevamente", ShadowToast.getTextOfLatestToast());
    }

    /** My ads (request 24): hiding, editing and deleting in the detail answer 56 or 44, and the list follows. */
    @Test
    public void misAvisosSiguenLoQueSeHaceEnElDetalle() {
        DatosClasificados.aviso("a2", false);
        LocalTree.set("clasificados/a2/fotos", null);
        // A copy of a1 owned by another user, which must not appear among Ana's ads, so the list
        // has two rows.
        poner("clasificados/otro", LocalTree.get("clasificados/a1"));
        poner("clasificados/otro/usuario/id", "otroUsuario");
        Activity misAvisos = Robolectric.buildActivity(ActividadMisClasificados.class).setup().get();
        RecyclerView lista = misAvisos.findViewById(R.id.misClasificadosRecyclerView);
        esperar(() -> lista.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, fila(lista, 0).findViewById(R.id.noPublicado).getVisibility());
        // The hidden a2 shows the "not published" mark, the visible a1 does not.
        assertEquals(View.VISIBLE, fila(lista, 1).findViewById(R.id.noPublicado).getVisibility());
        fila(lista, 0).performClick();
        // The detail is opened with the same intent the list started for a result, so devolver can
        // answer it.
        Intent aDetalle = shadowOf(misAvisos).getNextStartedActivityForResult().intent;
        abrir(aDetalle);

        assertEquals("Ocultar", texto(R.id.cambiarEstado));
        actividad.findViewById(R.id.cambiarEstado).performClick();
        // Hiding flips the button to "Publicar" and stores visible as false.
        esperar(() -> texto(R.id.cambiarEstado).equals("Publicar"));
        assertEquals(false, LocalTree.get("clasificados/a1/visible"));
        devolver(misAvisos, aDetalle, 56);
        // After the 56 result the list marks a1 as not published.
        esperar(() -> fila(lista, 0).findViewById(R.id.noPublicado).getVisibility() == View.VISIBLE);
        // The grey row of the hidden a1, recycled for a2 (no photo), loses the grey; then it is a1's again.
        RecyclerView.ViewHolder reciclada = lista.findViewHolderForAdapterPosition(0);
        // Position 1 is a2, which has no photo.
        lista.getAdapter().bindViewHolder(reciclada, 1);
        assertNull(((ImageView) reciclada.itemView.findViewById(R.id.foto)).getColorFilter());
        // Rebinding position 0 gives the row back to a1.
        lista.getAdapter().bindViewHolder(reciclada, 0);

        actividad.findViewById(R.id.editar).performClick();
        Intent asistente = shadowOf(actividad).getNextStartedActivityForResult().intent;
        // The edit wizard opens in edit mode, and the draft it edits is the NuevaPublicacion
        // singleton's ad.
        assertEquals(true, asistente.getBooleanExtra("EXTRA_ES_EDICION", false));
        Clasificado borrador = NuevaPublicacion.getInstance().getClasificado();
        borrador.setTitulo("Mesa ratona");
        // The detail keeps the old title until the wizard answers.
        assertEquals("Mesa a1", texto(R.id.titulo));
        // A 56 result carrying the edited ad is what updates the detail.
        shadowOf(actividad).receiveResult(asistente, 56, new Intent().putExtra("EXTRA_CLASIFICADO", borrador));
        assertEquals("Mesa ratona", texto(R.id.titulo));
        devolver(misAvisos, aDetalle, 56);
        esperar(() -> "Mesa ratona".equals(((TextView) fila(lista, 0).findViewById(R.id.titulo)).getText().toString()));

        shadowOf(actividad).clickMenuItem(R.id.item_eliminar);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the delete removes a1 and closes the detail with 44, after which the list
        // keeps only a2.
        esperar(() -> actividad.isFinishing());
        assertNull(LocalTree.get("clasificados/a1"));
        devolver(misAvisos, aDetalle, 44);
        esperar(() -> lista.getAdapter().getItemCount() == 1);
    }

    /** Hands the detail's answer, which must be this code with the ad, back to my ads. */
    private void devolver(Activity misAvisos, Intent aDetalle, int codigo) {
        // Fails if the detail did not answer with this code and ad a1.
        respondio(codigo);
        shadowOf(misAvisos).receiveResult(aDetalle, codigo, shadowOf(actividad).getResultIntent());
    }

    private void respondio(int codigo) {
        assertEquals(codigo, shadowOf(actividad).getResultCode());
        // Every detail answer carries the ad a1 in EXTRA_CLASIFICADO.
        assertEquals("a1", ((Clasificado) shadowOf(actividad).getResultIntent().getSerializableExtra("EXTRA_CLASIFICADO")).getId());
    }

    private void abrir(Intent intent) {
        actividad = Robolectric.buildActivity(ActividadDetalleClasificado.class, intent).setup().get();
    }

    private String texto(int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }
}
