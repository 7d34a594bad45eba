/*
 * Creates or edits a store product with a photo, title, description and price, and can delete an
 * existing product. onCreate reads an optional product and an edit flag from the Intent and
 * pre-fills the form when a product is given. The chosen photo arrives through onActivityResult
 * and is kept in fotoSeleccionada. Publishing validates the form, writes the values into the
 * shared producto and sends it with the photo; the callback returns the saved product to the
 * caller with a result code that depends on the edit flag, then closes the screen. Deletion is
 * offered only when the product has an id and, once confirmed, returns the product with
 * Constantes.ELIMINADO.
 */
package ar.com.zallerio.actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class ActividadPublicarProductoEmpresa extends ActividadBasica {

    /**
     * Result code used instead of RESULT_OK when the screen was opened with the edit flag, so the
     * caller can tell an update from a new product.
     */
    public static final int RESULT_CODE_EDITADO = 56;

    @BindView(R.id.sinImagen)
    View sinImagen;
    @BindView(R.id.imagen)
    ImageView imagen;
    @BindView(R.id.titulo)
    TextInputEditText titulo;
    @BindView(R.id.descripcion)
    TextInputEditText descripcion;
    @BindView(R.id.precio)
    EditText precio;
    @BindView(R.id.listo)
    View botonListo;

    /**
     * Photo picked during this session, null until the user picks one. In publicarProducto, a
     * non-null photo on the existing product satisfies the photo requirement instead.
     */
    private File fotoSeleccionada;

    private ProductoEmpresa producto;
    private ProgressDialog progressDialog;
    private boolean esEdicion;

    /**
     * Publish callback. On success it puts the product it receives into "EXTRA_PRODUCTO", sets
     * RESULT_CODE_EDITADO or RESULT_OK according to esEdicion, dismisses the wait dialog and
     * finishes. On error it re-enables the Done button that publicarProducto disabled, so the user
     * can retry.
     */
    private FirebaseMarketCallback callback = new FirebaseMarketCallback<ProductoEmpresa>(){
       @Override
       public void ok(ProductoEmpresa productoEmpresa){
           super.ok(productoEmpresa);
           Intent intent = new Intent();
           intent.putExtra("EXTRA_PRODUCTO", productoEmpresa);
           if (esEdicion){
               ActividadPublicarProductoEmpresa.this.setResult(RESULT_CODE_EDITADO, intent);
           } else {
               ActividadPublicarProductoEmpresa.this.setResult(Activity.RESULT_OK, intent);
           }
           try {
               progressDialog.cancel();
           } catch (Exception e){
           }
           finish();
       }
       @Override
       public void error(Throwable error){
           botonListo.setEnabled(true);
           Toast.makeText(ActividadPublicarProductoEmpresa.this,"Ocurrió un error publicando el producto. Intente otra vez.", Toast.LENGTH_SHORT).show();
           try {
               progressDialog.cancel();
           } catch (Exception e){

           }
       }
       @Override
       public void ok() {
       }
    };
    /**
     * On a deletion error a message is shown, and the screen stays open.
     */
    private FirebaseMarketCallback productoEliminado = new FirebaseMarketCallback(){
       @Override
       public void ok(){
           // The product sent back is the one held by this screen, because the deletion callback
           // receives no value.
           Intent intent = new Intent();
           intent.putExtra("EXTRA_PRODUCTO", producto);
           ActividadPublicarProductoEmpresa.this.setResult(Constantes.ELIMINADO, intent);
           finish();
       }
       @Override
       public void error(Throwable error){
           Toast.makeText(ActividadPublicarProductoEmpresa.this,"Ocurrió un error eliminando el producto. Intente otra vez.", Toast.LENGTH_SHORT).show();
       }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.publicar_un_producto);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.espere_por_favor));

        // Without "EXTRA_PRODUCTO" the form starts empty with a new product. The result code is
        // decided only by the separate "EXTRA_ES_EDICION" flag, which defaults to false.
        esEdicion = getIntent().getBooleanExtra("EXTRA_ES_EDICION", false);
        producto = (ProductoEmpresa)getIntent().getSerializableExtra("EXTRA_PRODUCTO");
        if (producto == null) {
            producto = new ProductoEmpresa();
        } else {
            // precargar información.
            precargarInformacion();
        }
    }

    /**
     * Fills the form from the received product and hides the no-image placeholder. The price is
     * shown as text converted with String.valueOf.
     */
    private void precargarInformacion() {
        GlideApp.with(this).load(producto.getFoto()).into(imagen);
        sinImagen.setVisibility(View.GONE);
        descripcion.setText(producto.getDescripcion());
        titulo.setText(producto.getTitulo());
        precio.setText(String.valueOf(producto.getPrecio()));
    }

    @OnClick(R.id.seleccionarFotos)
    public void seleccionarFoto(){
        // The final 0 is the type value that EasyImage passes back to onImagesPicked and
        // onImagePickerError.
        EasyImage.openChooserWithGallery(this,
                getString(R.string.seleccion_foto_producto_empresa), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData){
        super.onActivityResult(requestCode, resultCode, resultData);

        // EasyImage handles the result of its own chooser. Picked files go to mostrar, and picker
        // errors show a toast.
        EasyImage.handleActivityResult(requestCode, resultCode, resultData, this, new DefaultCallback(){
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource, int type){
                Toast.makeText(ActividadPublicarProductoEmpresa.this, "Ocurrió un error seleccionando foto", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onImagesPicked(List<File> fotos,
                                       EasyImage.ImageSource source, int type) {
                mostrar(fotos);
            }
        });
    }

    /**
     * Only the first picked file is kept. An empty list leaves the previous choice and the preview
     * unchanged.
     */
    private void mostrar(List<File> fotos) {
        if (!fotos.isEmpty()){
            fotoSeleccionada = fotos.get(0);
            sinImagen.setVisibility(View.GONE);
            GlideApp.with(this).load(fotoSeleccionada).into(imagen);
        }
    }

    /**
     * The trimmed title, description and price must all be non-empty, and there must be either a
     * newly picked photo or an existing product photo. The price is parsed with Double.valueOf, so
     * "12.50" passes, while "12,50" throws NumberFormatException and shows the invalid-price toast
     * before the product is changed.
     */
    @OnClick(R.id.listo)
    public void publicarProducto(){
        String tituloProducto = titulo.getText().toString().trim();
        String descripcionProducto = descripcion.getText().toString().trim();
        String precioProducto = precio.getText().toString().trim();

        if (tituloProducto.isEmpty() || descripcionProducto.isEmpty() || precioProducto.isEmpty() ||
                (fotoSeleccionada == null && producto.getFoto() == null)) {
            Toast.makeText(this, "Requerimos que completes toda la información", Toast.LENGTH_SHORT).show();
        } else {
            try {
                Double precio = Double.valueOf(precioProducto);
                producto.setTitulo(tituloProducto);
                producto.setDescripcion(descripcionProducto);
                producto.setPrecio(precio);

                // Disabled before the request so it cannot be submitted twice; the error callback
                // turns it back on.
                botonListo.setEnabled(false);

                try {
                    progressDialog.show();
                } catch (Exception e){

                }

                // realizar la llamada a las Apis.
                API.getInstance().publicarProductoEmpresa(producto, fotoSeleccionada, callback);
            } catch (NumberFormatException e){
                Toast.makeText(this, "El precio ingresado es inválido", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_publicar_producto_empresa;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // The delete item appears only for a product that already has an id; a new product created
        // in onCreate gets no delete option.
        if (producto.getId() != null) {
            getMenuInflater().inflate(R.menu.menu_eliminar, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_eliminar){
            mostrarDialogoEliminar();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Confirmation dialog in which only the Yes button sends the delete request. Its outcome is
     * handled by productoEliminado, and no wait dialog is shown on this path.
     */
    private void mostrarDialogoEliminar() {
        AlertDialog.Builder b = new AlertDialog.Builder(this, R.style.AppTheme_Dialog);
        b.setTitle("Eliminar producto");
        b.setMessage("La publicación se eliminará definitivamente. ¿Estás seguro?");
        b.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        b.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                API.getInstance().eliminarProducto(producto, productoEliminado);
            }
        });
        try {
            b.show();
        } catch (Exception e){

        }
    }
}
