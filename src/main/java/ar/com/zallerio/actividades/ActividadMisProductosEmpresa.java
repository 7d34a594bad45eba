/*
 * Manages the products of the business linked in Preferencias. onCreate loads them from API into
 * AdaptadorMisProductos, and two add buttons open ActividadPublicarProductoEmpresa with request
 * code 56. The load callback toggles between the list container and the empty message. A
 * NO_ENCONTRADO error instead asks whether to unlink the business, and the screen closes whichever
 * answer is given. Results coming back for request 56 add, replace or remove a single product in
 * the adapter without a reload.
 */
package ar.com.zallerio.actividades;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.adaptadores.AdaptadorMisProductos;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.modelo.Preferencias;
import ar.com.zallerio.modelo.observadores.PerfilUsuarioObservable;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

public class ActividadMisProductosEmpresa extends ActividadBasica {

    @BindView(R.id.containerMisProductos)
    View containerMisProductos;

    @BindView(R.id.progressBar)
    View progressBar;

    @BindView(R.id.noHayProductos)
    View noHayProductos;

    @BindView(R.id.misProductosRecyclerView)
    RecyclerView recyclerView;

    private AdaptadorMisProductos adaptadorMisProductos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.publicar_producto);
        adaptadorMisProductos = new AdaptadorMisProductos(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adaptadorMisProductos);
        obtenerProductos();
    }

    private void obtenerProductos() {
        // The spinner is shown before the request, and both the success and error callbacks hide
        // it again.
        progressBar.setVisibility(View.VISIBLE);
        // The product request is made for whatever business Preferencias returns as linked.
        Comercio comercio = Preferencias.obtenerEmpresaVinculada();
        API.getInstance().obtenerProductos(comercio, productosObtenidos);
    }

    private FirebaseMarketCallback<List<ProductoEmpresa>> productosObtenidos = new FirebaseMarketCallback<List<ProductoEmpresa>>() {
        @Override
        public void ok(List<ProductoEmpresa> respuesta) {
            super.ok(respuesta);
            progressBar.setVisibility(View.GONE);
            // Both views are set in each branch, so a load always leaves exactly one of the
            // container and the empty message visible.
            if (respuesta.isEmpty()) {
                containerMisProductos.setVisibility(View.GONE);
                noHayProductos.setVisibility(View.VISIBLE);
            } else {
                containerMisProductos.setVisibility(View.VISIBLE);
                noHayProductos.setVisibility(View.GONE);
                mostrar(respuesta);
            }
        }

        @Override
        public void error(Throwable throwable) {
            progressBar.setVisibility(View.GONE);
            // Only an error whose message is exactly NO_ENCONTRADO gets a dialog. Any other error
            // just hides the spinner and leaves the screen as it is.
            if ("NO_ENCONTRADO".equals(throwable.getMessage())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActividadMisProductosEmpresa.this);
                builder.setTitle(R.string.error);
                builder.setMessage(R.string.comercio_no_encontrado);
                builder.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlinking clears the stored business and notifies
                        // PerfilUsuarioObservable before finishing, so observers learn of the
                        // change.
                        Preferencias.borrarEmpresaVinculada();
                        PerfilUsuarioObservable.instance().notificarEmpresaVinculada();
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                try {
                    // The dialog is not cancelable, so back or an outside tap can't dismiss it.
                    // The user must press one of the two buttons, and both finish the activity.
                    builder.setCancelable(false);
                    builder.show();
                } catch (Exception e) {}
            }
        }

        @Override
        public void ok() {

        }
    };

    @OnClick({R.id.agregarProducto, R.id.botonAgregarProducto})
    public void agregarProducto() {
        Intent i = new Intent(this, ActividadPublicarProductoEmpresa.class);
        // Request code 56 must match the check in onActivityResult, or the new product will not
        // reach the list.
        startActivityForResult(i, 56);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 56: publicar o editar producto; el resultado 56 indica edición y 44 eliminación
        if (requestCode == 56) {
            // RESULT_OK means a new product: it is appended and the empty message is hidden, since
            // the list may have been empty before. The intent must carry EXTRA_PRODUCTO.
            if (resultCode == RESULT_OK) {
                ProductoEmpresa producto = (ProductoEmpresa) data.getSerializableExtra("EXTRA_PRODUCTO");
                adaptadorMisProductos.agregarItem(producto);
                noHayProductos.setVisibility(View.GONE);
                containerMisProductos.setVisibility(View.VISIBLE);
            } else if (resultCode == Constantes.MODIFICADO) {
                ProductoEmpresa producto = (ProductoEmpresa) data.getSerializableExtra("EXTRA_PRODUCTO");
                adaptadorMisProductos.modificar(producto);
            } else if (resultCode == Constantes.ELIMINADO) {
                ProductoEmpresa producto = (ProductoEmpresa) data.getSerializableExtra("EXTRA_PRODUCTO");
                adaptadorMisProductos.eliminar(producto);
            }
        }
    }

    private void mostrar(List<ProductoEmpresa> respuesta) {
        adaptadorMisProductos.setItems(respuesta);
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_mis_productos_empresa;
    }
}
