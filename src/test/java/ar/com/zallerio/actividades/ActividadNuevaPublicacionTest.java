/*
 * Drives the new-ad wizard under Robolectric as a user would. Each test opens it with abrir, then
 * clicks and types through helpers that look views up only in the current step's page, idling the
 * main looper after each action so back-end answers arrive. Steps follow the order type, photos,
 * information, category, subcategory, last data, summary, and the pager index tells which one
 * shows. Outcomes are checked in the stored tree, the result intent, and the toasts and dialogs
 * shown.
 */
package ar.com.zallerio.actividades;

import static ar.com.zallerio.Entorno.esperar;
import static ar.com.zallerio.Entorno.fila;
import static ar.com.zallerio.Entorno.limpiar;
import static ar.com.zallerio.Entorno.mapa;
import static ar.com.zallerio.Entorno.poner;
import static ar.com.zallerio.Entorno.usuario;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.modelo.TipoClasificado;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.LocalTree;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActividadNuevaPublicacionTest {

    private ActividadNuevaPublicacion actividad;
    private ViewPager pager;

    @Before
    public void antes() {
        // limpiar runs first so the back end is up and empty before usuario registers Ana, who
        // stays signed in for the test.
        limpiar();
        usuario("Ana", "ana@correo.com");
        // The tests rely on what DatosClasificados.categorias provides: the first category and
        // first subcategory listed read "Hogar: Muebles" on the summary, and a seeded "libros"
        // category lists at row 1.
        DatosClasificados.categorias();
        // With both permissions granted, the photo chooser opens directly; pasosFotos denies the
        // camera first to exercise the request path.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // NuevaPublicacion.getInstance() is shared by the activity and the tests, so the ad is
        // reset here; otherwise a previous test's type, photos or edited ad would carry over.
        NuevaPublicacion.getInstance().resetClasificado();
    }

    /** From my empty list of ads: the new ad is stored, returned and added to the list. */
    @Test
    public void publicaUnProductoNuevoConFoto() throws Exception {
        // Starts from the user's ad list, so the wizard is launched for a result and the list's
        // handling of that result can be checked at the end.
        Activity misAvisos = Robolectric.buildActivity(ActividadMisClasificados.class).setup().get();
        esperar(() -> misAvisos.findViewById(R.id.noHayClasificados).isShown());
        misAvisos.findViewById(R.id.publicar_clasificados).performClick();
        // The intent the list started for a result opens the wizard, and receiveResult needs that
        // same intent later to match the request.
        Intent aAsistente = shadowOf(misAvisos).getNextStartedActivityForResult().intent;
        abrir(aAsistente);
        clic(R.id.producto);
        elegirFotos(foto(4));
        clic(R.id.siguiente);
        escribir(R.id.tituloPublicacion, "Mesa");
        escribir(R.id.descripcionPublicacion, "De roble");
        clic(R.id.siguiente);
        elegirPrimero(R.id.recyclerCategorias);
        elegirPrimero(R.id.recyclerSubcategorias);
        clic(R.id.rb_usado);
        escribir(R.id.precio, "1500");
        clic(R.id.contactoPorMail);
        ((Spinner) pagina().findViewById(R.id.spinnerLocalidad)).setSelection(2);
        clic(R.id.siguiente);
        // The summary joins the category and subcategory names as "category: subcategory".
        assertEquals("Hogar: Muebles", texto(R.id.categoria));
        clic(R.id.siguiente);
        // In the publish dialog, the positive button stores the ad visible, while the negative
        // button in editaUnAviso stores it hidden.
        responder(AlertDialog.BUTTON_POSITIVE);
        esperar(() -> actividad.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(actividad).getResultCode());
        // The wizard returns the stored ad, id included, in EXTRA_CLASIFICADO, and its id locates
        // the record under clasificados.
        Clasificado publicado = (Clasificado) shadowOf(actividad).getResultIntent().getSerializableExtra("EXTRA_CLASIFICADO");
        Map<?, ?> guardado = (Map<?, ?>) LocalTree.get("clasificados/" + publicado.getId());
        assertEquals("Mesa", guardado.get("titulo"));
        assertEquals(true, guardado.get("visible"));
        assertEquals(1, publicado.getFotos().size());
        // Feeds the wizard's result back to the list, which then shows the new ad in row 0 and
        // sets RESULT_OK as its own result.
        shadowOf(misAvisos).receiveResult(aAsistente, Activity.RESULT_OK, shadowOf(actividad).getResultIntent());
        RecyclerView lista = misAvisos.findViewById(R.id.misClasificadosRecyclerView);
        assertEquals("Mesa", ((TextView) fila(lista, 0).findViewById(R.id.titulo)).getText());
        assertEquals(Activity.RESULT_OK, shadowOf(misAvisos).getResultCode());
    }

    @Test
    public void editaUnAvisoSinElPasoDeTipoYLoGuardaOculto() {
        Clasificado aviso = DatosClasificados.aviso("a1", true);
        NuevaPublicacion.getInstance().setClasificado(aviso);
        // With EXTRA_ES_EDICION the wizard edits the ad already held in NuevaPublicacion and skips
        // the type step, so one siguiente reaches the prefilled information step.
        abrir(new Intent().putExtra("EXTRA_ES_EDICION", true));
        assertEquals("Editar publicación", actividad.getSupportActionBar().getTitle());
        clic(R.id.siguiente);
        // The ad from DatosClasificados.aviso carries the title "Mesa a1", plus the locality
        // Ushuaia and phone 2964123456 that are checked below unchanged.
        assertEquals("Mesa a1", texto(R.id.tituloPublicacion));
        escribir(R.id.tituloPublicacion, "Mesa ratona");
        clic(R.id.siguiente);
        elegirPrimero(R.id.recyclerCategorias);
        elegirPrimero(R.id.recyclerSubcategorias);
        // After this click the e-mail contact is stored as null while the phone stays.
        clic(R.id.contactoPorMail);
        clic(R.id.siguiente);
        clic(R.id.siguiente);
        // Saving hidden finishes with result code 56 instead of RESULT_OK.
        responder(AlertDialog.BUTTON_NEGATIVE);
        esperar(() -> actividad.isFinishing());

        assertEquals(56, shadowOf(actividad).getResultCode());
        Map<?, ?> guardado = (Map<?, ?>) LocalTree.get("clasificados/a1");
        assertEquals("Mesa ratona", guardado.get("titulo"));
        assertEquals("Ushuaia", guardado.get("localidad"));
        assertEquals(null, guardado.get("emailContacto"));
        assertEquals("2964123456", guardado.get("telefonoContacto"));
        assertEquals(false, guardado.get("visible"));
        // No photo was picked while editing, so the stored photo URLs equal the ad's list
        // unchanged.
        assertEquals(aviso.getFotos(), guardado.get("fotos"));
    }

    /** Photos: permissions, none asks first, repeats skipped, at most five, drag reorders; then title and back. */
    @Test
    public void pasosFotosEInformacionYAtras() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        abrir(new Intent());
        clic(R.id.producto);
        clic(R.id.seleccionarFotos);
        // Answers the pending request with the camera denied (-1 is
        // PackageManager.PERMISSION_DENIED), which must show a toast.
        actividad.onRequestPermissionsResult(shadowOf(actividad).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        assertEquals("Permisos necesarios", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Advancing with no photos opens the "Sin fotos" dialog instead of moving on.
        clic(R.id.siguiente);
        assertEquals("Sin fotos", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        File[] seis = new File[6];
        for (int i = 0; i < 6; i++) seis[i] = foto(i + 1);
        elegirFotos(seis);
        // This is a new file with the same pixels as seis[0]; the adapter still holds six items,
        // so the repeat is not added.
        elegirFotos(foto(1));
        RecyclerView fotos = pagina().findViewById(R.id.recyclerSeleccion);
        assertEquals(6, fotos.getAdapter().getItemCount());
        // Six photos exceed the limit of five, so advancing is refused with this toast.
        avisa("Puedes elegir hasta 5 fotos");
        // Removing the sixth photo (position 5) leaves five, which the step then accepts.
        fotos.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.remover).performClick();
        View origen = fotos.findViewHolderForAdapterPosition(0).itemView;
        View destino = fotos.findViewHolderForAdapterPosition(1).itemView;
        // Touches are placed from item coordinates, so this waits until the second image has
        // loaded and no layout is pending; otherwise the positions could be stale.
        esperar(() -> ((ImageView) destino.findViewById(R.id.foto)).getDrawable() != null && !fotos.isLayoutRequested());
        tocar(fotos, MotionEvent.ACTION_DOWN, origen, .25f);
        ((ItemTouchHelper) fotos.getItemDecorationAt(0)).startDrag(fotos.getChildViewHolder(origen));
        tocar(fotos, MotionEvent.ACTION_MOVE, origen, .25f);
        // Moving to 75% of the second item's width carries the dragged item past it, so the first
        // two swap: seis[0..4] becomes seis[1], seis[0], seis[2..4].
        tocar(fotos, MotionEvent.ACTION_MOVE, destino, .75f);
        tocar(fotos, MotionEvent.ACTION_UP, destino, .75f);
        clic(R.id.siguiente);
        assertEquals(5, NuevaPublicacion.getInstance().getFotos().size());
        // File length differs with width, so the first photo having seis[1]'s length proves the
        // swap.
        assertEquals(seis[1].length(), NuevaPublicacion.getInstance().getFotos().get(0).getFile().length());

        escribir(R.id.tituloPublicacion, "Mesa");
        // A description of spaces only counts as empty.
        escribir(R.id.descripcionPublicacion, "  ");
        avisa("Completa la información requerida");
        actividad.onBackPressed();
        actividad.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        actividad.onBackPressed();
        // Pressing back on the first step asks to cancel, and accepting finishes the wizard.
        assertEquals("Cancelar publicación", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        responder(AlertDialog.BUTTON_POSITIVE);
        assertTrue(actividad.isFinishing());
    }

    @Test
    public void pasoUltimosDatosAvisaElPrimerDatoQueFalta() {
        // The user's stored phone, which the phone field shows once phone contact is chosen.
        poner("datosPersonales/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/telefono", "2964000000");
        NuevaPublicacion.getInstance().getClasificado().setTipo(TipoClasificado.PRODUCTO);
        abrir(new Intent());
        // Calls siguiente directly five times to land on the last-data step without filling the
        // earlier steps.
        for (int i = 0; i < 5; i++) actividad.siguiente();
        esperar(() -> true);
        // Turns e-mail contact on. The checks then fail one message per try, in this order:
        // condition, price, contact means, phone, e-mail, locality.
        clic(R.id.contactoPorMail);
        avisa("Selecciona la condición del producto");
        clic(R.id.rb_nuevo);
        avisa("El precio es obligatorio");
        escribir(R.id.precio, "10");
        // A second click turns e-mail contact off, leaving no contact means.
        clic(R.id.contactoPorMail);
        avisa("Elige al menos un medio de contacto");
        clic(R.id.contactoPorTelefono);
        assertEquals("2964000000", texto(R.id.telefono));
        escribir(R.id.telefono, " ");
        avisa("Completa el teléfono de contacto");
        escribir(R.id.telefono, "2964000000");
        clic(R.id.contactoPorMail);
        escribir(R.id.email, "ana@");
        avisa("Revisa el e-mail de contacto");
        escribir(R.id.email, "ana@correo.com");
        avisa("Selecciona una localidad");
        ((Spinner) pagina().findViewById(R.id.spinnerLocalidad)).setSelection(0);
        escribir(R.id.precio, ".");
        avisa("El precio es obligatorio");
    }

    /** A category without subcategories shows its empty step once; a failed load of the categories ends the spinner and says so. */
    @Test
    public void pasoCategoriaSinSubcategoriasOFallido() {
        // A category with only a name and no subcategories, listed at row 1.
        poner("categoriaClasificado/libros", mapa("nombre", "Libros"));
        NuevaPublicacion.getInstance().getClasificado().setTipo(TipoClasificado.PRODUCTO);
        abrir(new Intent());
        for (int i = 0; i < 3; i++) actividad.siguiente();
        RecyclerView categorias = pagina().findViewById(R.id.recyclerCategorias);
        fila(categorias, 1).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 50 queued tasks, and the looper must go idle within them, so the empty step
        // is shown once instead of being posted again and again.
        for (int i = 0; i < 50 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue(looper.isIdle());
        assertEquals("Libros", texto(R.id.tituloCategoria));

        // In the second run category reads fail, so loading must end with the spinner gone and an
        // error toast.
        LocalTree.denyReads("categoriaClasificado");
        abrir(new Intent());
        for (int i = 0; i < 3; i++) actividad.siguiente();
        esperar(() -> pagina().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Error obteniendo las categorías", ShadowToast.getTextOfLatestToast());
    }

    /** Tries to advance: the message shows and the step stays. */
    private void avisa(String mensaje) {
        int paso = pager.getCurrentItem();
        // Clears earlier toasts so that only a toast shown by this click can pass the check.
        ShadowToast.reset();
        clic(R.id.siguiente);
        assertTrue(mensaje, ShadowToast.showedToast(mensaje));
        assertEquals(paso, pager.getCurrentItem());
    }

    private void responder(int boton) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
        esperar(() -> true);
    }

    private void abrir(Intent intent) {
        actividad = Robolectric.buildActivity(ActividadNuevaPublicacion.class, intent).setup().get();
        pager = actividad.findViewById(R.id.publicacionPager);
    }

    private View pagina() {
        // Views are looked up in the view of the fragment that the adapter's getItem returns for
        // the current step, so lookups stay within that step.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private void clic(int id) {
        pagina().findViewById(id).performClick();
        esperar(() -> true);
    }

    private void escribir(int id, String texto) {
        ((TextView) pagina().findViewById(id)).setText(texto);
    }

    private String texto(int id) {
        return ((TextView) pagina().findViewById(id)).getText().toString();
    }

    private void elegirPrimero(int id) {
        RecyclerView lista = pagina().findViewById(id);
        // Rows appear only after the list loads, so this waits for row 0 before clicking it.
        esperar(() -> lista.findViewHolderForAdapterPosition(0) != null);
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        esperar(() -> true);
    }

    /** Picks the files through the photo step's chooser, as the host returns them. */
    private void elegirFotos(File... archivos) {
        clic(R.id.seleccionarFotos);
        Intent pedido = shadowOf(actividad).getNextStartedActivityForResult().intent;
        // Several picks come back as ClipData: the first URI starts it and the rest are added as
        // items.
        ClipData elegidas = ClipData.newRawUri("", Uri.fromFile(archivos[0]));
        for (int i = 1; i < archivos.length; i++) elegidas.addItem(new ClipData.Item(Uri.fromFile(archivos[i])));
        Intent respuesta = new Intent();
        respuesta.setClipData(elegidas);
        shadowOf(actividad).receiveResult(pedido, Activity.RESULT_OK, respuesta);
        esperar(() -> true);
    }

    /** A touch event at the given fraction of the item's width, half-way down. */
    private void tocar(RecyclerView lista, int accion, View item, float fraccion) {
        // Down time, event time and meta state are 0. x is the given fraction of the item's width
        // from its left edge, and y is its vertical middle.
        lista.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, item.getX() + item.getWidth() * fraccion,
                item.getY() + item.getHeight() / 2f, 0));
    }

    /** A PNG file whose content differs by width. */
    private File foto(int ancho) throws Exception {
        File archivo = File.createTempFile("foto", ".png");
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            Bitmap.createBitmap(ancho, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        return archivo;
    }
}
