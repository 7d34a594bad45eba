package ar.com.zallerio.actividades;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.modelo.TipoClasificado;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;
import ar.com.zallerio.util.FormateadorDePrecios;

import com.google.gson.Gson;
import com.synnapps.carouselview.CarouselView;

/**
 * Shows one classified ad (EXTRA_CLASIFICADO): photos (a tap opens it zoomed), title, price,
 * description, type, condition, category, town and the seller's e-mail and phone as buttons that
 * start a mail or a call. With EXTRA_RECARGAR the ad is read again from the back end.
 * <p>
 * Opened from a list, its menu marks the ad as favourite or not; un-favouriting sets RESULT_OK with
 * EXTRA_CLASIFICADO (what the favourites list reads to drop it), favouriting again RESULT_CANCELED.
 * With EXTRA_ES_EDICION (the owner's list) it instead publishes or hides the ad, opens the wizard
 * to edit it and deletes it, answering MODIFICADO or ELIMINADO with EXTRA_CLASIFICADO.
 */
public class ActividadDetalleClasificado extends ActividadBasica {

    private static final int REQUEST_CODE_EDITAR = 24;

    private Clasificado clasificado;
    private boolean esEdicion;
    /** Null until the back end answers, while the favourite item stays hidden. */
    private Boolean esFavorito;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.clasificados);
        clasificado = (Clasificado) getIntent().getSerializableExtra(Constantes.EXTRA_CLASIFICADO);
        esEdicion = getIntent().getBooleanExtra(Constantes.EXTRA_ES_EDICION, false);
        findViewById(R.id.layoutEdicion).setVisibility(esEdicion ? View.VISIBLE : View.GONE);
        findViewById(R.id.cambiarEstado).setOnClickListener(v ->
                API.getInstance().cambiarEstadoClasificado(clasificado, !clasificado.isVisible(), estadoCambiado));
        findViewById(R.id.editar).setOnClickListener(v -> editar());
        mostrar();
        if (getIntent().getBooleanExtra(Constantes.EXTRA_RECARGAR, false)) {
            API.getInstance().obtenerClasificado(clasificado, clasificadoObtenido);
        }
        if (!esEdicion) {
            API.getInstance().esFavorito(clasificado, favoritoObtenido);
        }
    }

    private void mostrar() {
        CarouselView fotos = findViewById(R.id.fotos);
        fotos.setImageListener((position, imageView) -> {
            String uri = clasificado.getFotos().get(position);
            GlideApp.with(this).load(uri).into(imageView);
            imageView.setOnClickListener(v -> startActivity(new Intent(this, ActividadFotoZoom.class)
                    .putExtra(Constantes.EXTRA_CLASIFICADO_TITULO, clasificado.getTitulo())
                    .putExtra(Constantes.EXTRA_FOTO_URI, uri)));
        });
        fotos.setPageCount(clasificado.getFotos().size());
        texto(R.id.titulo, clasificado.getTitulo());
        texto(R.id.precio, FormateadorDePrecios.getInstance().darFormato(clasificado.getPrecio()));
        texto(R.id.descripcion, clasificado.getDescripcion());
        texto(R.id.tipo, clasificado.getTipo() == TipoClasificado.SERVICIO ? "Servicio" : "Producto");
        texto(R.id.condicion, clasificado.getCondicionProducto() == null ? null
                : clasificado.getCondicionProducto().getNombreParaMostrar());
        texto(R.id.categoria, clasificado.getCategoria() == null ? null : clasificado.getCategoria().getNombre());
        texto(R.id.localidad, clasificado.getLocalidad());
        contacto(R.id.contactoEmail, clasificado.getEmailContacto(), "mailto:", Intent.ACTION_SENDTO);
        contacto(R.id.contactoTelefono, clasificado.getTelefonoContacto(), "tel:", Intent.ACTION_DIAL);
        texto(R.id.cambiarEstado, clasificado.isVisible() ? "Ocultar" : "Publicar");
    }

    /** Shows the text, or hides the view when there is none. */
    private void texto(int id, String texto) {
        TextView vista = findViewById(id);
        vista.setText(texto);
        vista.setVisibility(texto == null || texto.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** A contact button shows its address and opens the app for it (mail or dialer). */
    private void contacto(int id, String direccion, String esquema, String accion) {
        texto(id, direccion);
        ((Button) findViewById(id)).setOnClickListener(v ->
                startActivity(new Intent(accion, Uri.parse(esquema + direccion))));
    }

    /**
     * Hands the wizard a copy, so leaving it halfway leaves this ad as it was; an edit that is
     * saved comes back in onActivityResult.
     */
    private void editar() {
        NuevaPublicacion.getInstance().resetClasificado();
        Gson gson = new Gson();
        NuevaPublicacion.getInstance().setClasificado(gson.fromJson(gson.toJson(clasificado), Clasificado.class));
        startActivityForResult(new Intent(this, ActividadNuevaPublicacion.class)
                .putExtra(Constantes.EXTRA_ES_EDICION, true), REQUEST_CODE_EDITAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDITAR && resultCode == Constantes.MODIFICADO && data != null) {
            clasificado = (Clasificado) data.getSerializableExtra(Constantes.EXTRA_CLASIFICADO);
            mostrar();
            responder(Constantes.MODIFICADO);
        }
    }

    private void responder(int codigo) {
        setResult(codigo, new Intent().putExtra(Constantes.EXTRA_CLASIFICADO, clasificado));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (esEdicion) {
            getMenuInflater().inflate(R.menu.menu_eliminar, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_favorito, menu);
            menu.findItem(R.id.item_compartir).setVisible(false);
            MenuItem favorito = menu.findItem(R.id.item_favorito);
            favorito.setVisible(esFavorito != null);
            favorito.setIcon(Boolean.TRUE.equals(esFavorito) ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        }
        return true;
    }

    @Override
    protected void implementacionCustom(MenuItem item) {
        super.implementacionCustom(item);
        if (item.getItemId() == R.id.item_favorito) {
            if (esFavorito) {
                API.getInstance().quitarDeFavoritos(clasificado, favoritoCambiado(false));
            } else {
                API.getInstance().agregarAFavoritos(clasificado, favoritoCambiado(true));
            }
        } else if (item.getItemId() == R.id.item_eliminar) {
            new AlertDialog.Builder(this, R.style.AppTheme_Dialog)
                    .setTitle("Eliminar clasificado")
                    .setMessage("¿Estás seguro de eliminar este clasificado?")
                    .setPositiveButton("Sí", (dialog, which) -> API.getInstance().eliminarClasificado(clasificado, eliminado))
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    private void mostrarError() {
        Toast.makeText(this, "Ocurrió un error, intenta nuevamente", Toast.LENGTH_SHORT).show();
    }

    private final FirebaseMarketCallback<Clasificado> clasificadoObtenido = new FirebaseMarketCallback<Clasificado>() {
        @Override
        public void ok(Clasificado dato) {
            clasificado = dato;
            mostrar();
        }

        @Override
        public void ok() {
        }

        @Override
        public void error(Throwable e) {
            mostrarError();
        }
    };

    private final FirebaseMarketCallback<Boolean> favoritoObtenido = new FirebaseMarketCallback<Boolean>() {
        @Override
        public void ok(Boolean dato) {
            esFavorito = dato;
            invalidateOptionsMenu();
        }

        @Override
        public void ok() {
        }

        @Override
        public void error(Throwable e) {
        }
    };

    /** After un-favouriting the caller is told to drop the ad; favouriting again undoes that. */
    private FirebaseMarketCallback favoritoCambiado(final boolean favorito) {
        return new FirebaseMarketCallback() {
            @Override
            public void ok() {
                esFavorito = favorito;
                invalidateOptionsMenu();
                if (favorito) {
                    setResult(RESULT_CANCELED);
                } else {
                    responder(RESULT_OK);
                }
            }

            @Override
            public void error(Throwable e) {
                mostrarError();
            }
        };
    }

    /** cambiarEstadoClasificado answers the visibility the ad has afterwards. */
    private final FirebaseMarketCallback<Boolean> estadoCambiado = new FirebaseMarketCallback<Boolean>() {
        @Override
        public void ok(Boolean visible) {
            clasificado.setVisible(visible);
            mostrar();
            responder(Constantes.MODIFICADO);
        }

        @Override
        public void ok() {
        }

        @Override
        public void error(Throwable e) {
        }
    };

    private final FirebaseMarketCallback eliminado = new FirebaseMarketCallback() {
        @Override
        public void ok() {
            responder(Constantes.ELIMINADO);
            finish();
        }

        @Override
        public void error(Throwable e) {
            mostrarError();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.actividad_detalle_clasificado;
    }
}
