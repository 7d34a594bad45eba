package ar.com.zallerio.actividades;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.util.FormateadorDePrecios;

import butterknife.BindView;

/**
 * Shows the product given in "EXTRA_PRODUCTO": photo, title, description and price, with a button
 * that shares its title and price as plain text.
 */
public class ActividadDetalleProductoEmpresa extends ActividadBasica {

    @BindView(R.id.imagen)
    ImageView imagen;

    @BindView(R.id.titulo)
    TextView titulo;

    @BindView(R.id.descripcion)
    TextView descripcion;

    @BindView(R.id.precio)
    TextView precio;

    @BindView(R.id.compartirProducto)
    View compartirProducto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ProductoEmpresa producto = (ProductoEmpresa) getIntent().getSerializableExtra("EXTRA_PRODUCTO");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(producto.getTitulo());

        titulo.setText(producto.getTitulo());
        descripcion.setText(producto.getDescripcion());
        precio.setText(FormateadorDePrecios.getInstance().darFormato(producto.getPrecio()));
        GlideApp.with(this).load(producto.getFoto()).into(imagen);

        compartirProducto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, producto.getTitulo() + " " + precio.getText()
                        + ". Descargá la aplicación desde: https://play.google.com/store/apps/details?id=ar.com.zallerio");
                startActivity(Intent.createChooser(i, "Compartir con"));
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_detalle_producto_empresa;
    }
}
