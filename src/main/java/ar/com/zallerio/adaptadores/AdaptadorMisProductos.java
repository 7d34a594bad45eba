/*
 * Lists a company's own products in the classified-item row layout and opens a tapped product for
 * editing. The adapter owns a list of ProductoEmpresa that setItems, agregarItem, modificar and
 * eliminar change. Each of these is followed by the matching RecyclerView notification, so rows
 * update in place. Each holder remembers the product last bound to it, and its click listener
 * sends that product to the publishing screen in edit mode.
 */
package ar.com.zallerio.adaptadores;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadBasica;
import ar.com.zallerio.actividades.ActividadPublicarProductoEmpresa;
import ar.com.zallerio.actividades.ProductoEmpresa;
import ar.com.zallerio.util.FormateadorDePrecios;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorMisProductos extends RecyclerView.Adapter<AdaptadorMisProductos.Holder> {

    /**
     * Starts empty so the list shows no rows until setItems or agregarItem adds some.
     */
    private List<ProductoEmpresa> items = new ArrayList<>();

    private ActividadBasica actividadBasica;

    public AdaptadorMisProductos(ActividadBasica actividadBasica) {
        this.actividadBasica = actividadBasica;
    }

    @Override
    public AdaptadorMisProductos.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mi_clasificado, parent, false);
        return new AdaptadorMisProductos.Holder(v);
    }

    @Override
    public void onBindViewHolder(AdaptadorMisProductos.Holder holder, int position) {

        ProductoEmpresa c = items.get(position);
        // Kept on the holder so the click listener, set once in the constructor, sends whichever
        // product the recycled row currently shows.
        holder.productoEmpresa = c;

        holder.precio.setText(FormateadorDePrecios.getInstance().darFormato(c.getPrecio()));
        holder.titulo.setText(c.getTitulo());
        holder.descripcion.setText(c.getDescripcion());
        // A null or empty photo string shows the placeholder; otherwise Glide loads it, any color
        // filter is removed and the not-published marker is hidden.
        if(c.getFoto() == 	null || c.getFoto().isEmpty()){
            holder.foto.setImageResource(R.drawable.placeholder);
        }
        else {
            GlideApp.with(holder.itemView.getContext()).load(c.getFoto()).into(holder.foto);
            holder.foto.setColorFilter(null);
            holder.noPublicado.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ProductoEmpresa> items) {
        this.items = items;
        // Reports items.size() rows inserted starting at position 0; for a list of 3 that is
        // positions 0 to 2.
        notifyItemRangeInserted(0, items.size());
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.titulo)
        TextView titulo;
        @BindView(R.id.descripcion)
        TextView descripcion;
        @BindView(R.id.precio)
        TextView precio;
        @BindView(R.id.foto)
        ImageView foto;
        @BindView(R.id.noPublicado)
        View noPublicado;
        ProductoEmpresa productoEmpresa;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(actividadBasica, ActividadPublicarProductoEmpresa.class);
                    i.putExtra("EXTRA_PRODUCTO", productoEmpresa);
                    i.putExtra("EXTRA_ES_EDICION", true);
                    // The edit screen is started for a result under request code 56.
                    actividadBasica.startActivityForResult(i, 56);
                }
            });
        }
    }

    /**
     * Transforma la imagen en blanco y negro
     */
    public void aplicarEscalaDeGrises(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all color, leaving only brightness.
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imageView.setColorFilter(filter);
    }
    /**
     * indexOf compares by equals; a product not in the list yields -1 and the method leaves the
     * list untouched.
     */
    public void eliminar(ProductoEmpresa productoEmpresa) {
        int positionToRemove = items.indexOf(productoEmpresa);
        if(positionToRemove != -1){
            items.remove(positionToRemove);
            notifyItemRemoved(positionToRemove);
        }
    }

    public void modificar(ProductoEmpresa productoEmpresa) {

        int positionToModify = items.indexOf(productoEmpresa);
        if(positionToModify != -1){
            // The matching element is replaced by the given object, so an edited copy that equals
            // the old one takes its place and only that row rebinds.
            items.set(positionToModify, productoEmpresa);
            notifyItemChanged(positionToModify);
        }
    }

    public void agregarItem(ProductoEmpresa item) {
        // The current size is the index the new item will occupy; a list of 4 puts it at position
        // 4.
        int newItemPosition = items.size();
        items.add(item);
        notifyItemInserted(newItemPosition);
    }
}
