/*
 * Shows a read-only summary of the draft listing held by the NuevaPublicacion singleton, reloading
 * it each time the page becomes visible, with one thumbnail per draft photo loaded through Glide.
 * The confirm button asks whether to publish now or save for later, sets the listing's visible
 * flag to match, starts the upload through API and swaps the form for a progress view. When the
 * upload succeeds, the host activity is finished with the listing attached as a result, using
 * RESULT_OK for a new listing and Constantes.MODIFICADO when the activity is editing one. When it
 * fails, the form comes back and a toast asks the user to retry.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadNuevaPublicacion;
import ar.com.zallerio.fragmentos.FragmentoBasico;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.modelo.TipoClasificado;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;
import ar.com.zallerio.util.ImagenHolder;

import butterknife.BindView;
import butterknife.OnClick;

public class FragmentoResumen extends FragmentoBasico {

    @BindView(R.id.scrollViewFotos) HorizontalScrollView fotos;
    @BindView(R.id.layoutFotos) LinearLayout layoutFotos;
    @BindView(R.id.titulo) TextView titulo;
    @BindView(R.id.descripcion) TextView descripcion;
    @BindView(R.id.categoria) TextView categoria;
    @BindView(R.id.condicion) TextView condicion;
    @BindView(R.id.precio) TextView precio;
    @BindView(R.id.ubicacion) TextView ubicacion;
    /**
     * containerProgress and container are always toggled as a pair: one is shown while the other
     * is gone.
     */
    @BindView(R.id.containerProgress) View containerProgress;
    @BindView(R.id.contenedor) View container;

    @Override
    protected int getLayout() {
        return R.layout.fragmento_nueva_publicacion_resumen;
    }

    /**
     * Reloads on every visible transition so that changes made on earlier steps of the flow appear
     * in the summary.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            cargar();
        }
    }

    private void cargar() {
        cargarFotos();
        Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();
        ubicacion.setText(clasificado.getLocalidad());
        titulo.setText(clasificado.getTitulo());
        descripcion.setText(clasificado.getDescripcion());
        // Joins the parent category kept on NuevaPublicacion with the subcategory stored on the
        // listing, giving text of the form "Parent: Child".
        categoria.setText(NuevaPublicacion.getInstance().getCategoria().getNombre() + ": " + clasificado.getCategoria().getNombre());
        // Services, or products with no condition, never reach setText here, so the view keeps
        // whatever text it already had.
        if (clasificado.getTipo() == TipoClasificado.PRODUCTO && clasificado.getCondicionProducto() != null) {
            condicion.setText(clasificado.getCondicionProducto().getNombreParaMostrar());
        }
        precio.setText("$" + clasificado.getPrecio().toString());
    }

    private void cargarFotos() {
        // Evita duplicar las fotos cada vez que el fragmento vuelve a ser visible
        layoutFotos.removeAllViews();
        for (ImagenHolder imagenHolder : NuevaPublicacion.getInstance().getFotos()) {
            // Each photo gets its own inflated item view, which is added to the horizontal strip
            // before Glide starts loading into its image.
            View contenedor = LayoutInflater.from(getActivity()).inflate(R.layout.item_solo_imagen, null);
            layoutFotos.addView(contenedor);
            // A local file is preferred when present; otherwise the URL is used. Both branches are
            // cast to Object so that the ternary has a single type and one load call accepts
            // either.
            GlideApp.with(this)
                    .load(imagenHolder.getFile() == null ? (Object) imagenHolder.getUrl() : (Object) imagenHolder.getFile())
                    .into((ImageView) contenedor.findViewById(R.id.imagen));
        }
    }

    /**
     * Both dialog buttons upload the listing and differ only in the visible flag they set first.
     * Closing the dialog without choosing leaves the listing untouched.
     */
    @OnClick(R.id.siguiente)
    public void siguiente() {
        // subir clasificado
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
        builder.setTitle("Confirmar");
        builder.setMessage("Tu publicación está lista. Qué deseas hacer?");
        builder.setPositiveButton("Publicar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The flag is set before the upload so that it is part of the listing that gets
                // sent.
                NuevaPublicacion.getInstance().getClasificado().setVisible(true);
                subirClasificado();
            }
        });

        builder.setNegativeButton("Guardar para publicar más tarde", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                NuevaPublicacion.getInstance().getClasificado().setVisible(false);
                subirClasificado();
            }
        });
        builder.show();
    }

    /**
     * The result arrives later through clasificadoPublicado, which either finishes the activity or
     * restores the form.
     */
    private void subirClasificado() {
        API.getInstance().publicarClasificado(clasificadoPublicado);
        containerProgress.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
    }

    /**
     * Shared by every upload from this fragment. The isAdded check in ok skips the result handling
     * if the fragment has left its activity while the upload was running.
     */
    private FirebaseMarketCallback clasificadoPublicado = new FirebaseMarketCallback() {
        @Override
        public void ok() {
            if (isAdded()) {

                // The host must be ActividadNuevaPublicacion; any other activity makes this cast
                // throw ClassCastException.
                ActividadNuevaPublicacion actividadNuevaPublicacion = ActividadNuevaPublicacion.class.cast(getActivity());
                Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();
                Intent intent = new Intent();
                // The whole listing travels in the result Intent, so Clasificado has to be a type
                // that Intent extras accept.
                intent.putExtra("EXTRA_CLASIFICADO", clasificado);

                // getEsEdicion selects the result code, which lets the caller tell a new listing
                // from an edited one.
                if (!actividadNuevaPublicacion.getEsEdicion()) {
                    getActivity().setResult(Activity.RESULT_OK, intent);
                } else {
                    getActivity().setResult(Constantes.MODIFICADO, intent);
                }
                getActivity().finish();
            }
        }

        @Override
        public void error(Throwable error) {
            // Showing the form again lets the user tap the confirm button and retry the upload.
            containerProgress.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            if (isAdded()) {
                Toast.makeText(getActivity(), "Ocurrió un error cargando la publicación, intenta nuevamente", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
