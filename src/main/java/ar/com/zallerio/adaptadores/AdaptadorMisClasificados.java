/*
 * Lists the current user's own classifieds with price, title, description and first photo. Hidden
 * items are shown in grayscale with a "not published" marker. The activity passes the list through
 * setItems, and eliminar, modificar and agregar then edit that list in place with targeted change
 * notices. Each holder keeps the classified it last showed, so its click opens the detail screen
 * in edit mode for that item. The activity gets the result back under the publish request code.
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
import ar.com.zallerio.actividades.ActividadDetalleClasificado;
import ar.com.zallerio.actividades.ActividadMisClasificados;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.util.FormateadorDePrecios;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorMisClasificados extends RecyclerView.Adapter<AdaptadorMisClasificados.Holder> {

    private ActividadBasica actividadBasica;

    private List<Clasificado> items = new ArrayList<>();


    public AdaptadorMisClasificados(ActividadBasica actividadBasica) {
        this.actividadBasica = actividadBasica;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mi_clasificado, parent, false);
        return new Holder(v);

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        final Clasificado clasificado = items.get(position);

        // Stored so the click listener, set once in the constructor, always opens the item
        // currently shown.
        holder.clasificado = clasificado;
        holder.precio.setText(FormateadorDePrecios.getInstance().darFormato(clasificado.getPrecio()));
        holder.titulo.setText(clasificado.getTitulo());
        holder.descripcion.setText(clasificado.getDescripcion());


        // The photo list must be non-null here.
        if (clasificado.getFotos().isEmpty()) {
            // A recycled holder may still have a photo loading and the grayscale of another item.
            GlideApp.with(holder.itemView.getContext()).clear(holder.foto);
            holder.foto.setColorFilter(null);
            holder.foto.setImageResource(R.drawable.placeholder);
            holder.noPublicado.setVisibility(clasificado.isVisible() ? View.GONE : View.VISIBLE);
        } else {
            // The color filter is cleared because the recycled view may have been grayed for a
            // hidden item.
            if (clasificado.isVisible()) {
                GlideApp.with(holder.itemView.getContext()).load(clasificado.getFotos().get(0)).into(holder.foto);
                holder.foto.setColorFilter(null);

                holder.noPublicado.setVisibility(View.GONE);

            } else {
                // A hidden item still shows its photo, desaturated, with the marker visible.
                GlideApp.with(holder.itemView.getContext()).load(clasificado.getFotos().get(0)).into(holder.foto);
                aplicarEscalaDeGrises(holder.foto);

                holder.noPublicado.setVisibility(View.VISIBLE);


            }

        }


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list itself, not a copy. eliminar and agregar change it, so it must be a
     * mutable list.
     */
    public void setItems(List<Clasificado> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void aplicarEscalaDeGrises(ImageView iv) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every color to its gray level.
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        iv.setColorFilter(filter);
    }

    public void eliminar(Clasificado clasificado) {
        // Looks the item up with equals; an item not in the list is ignored.
        int pos = items.indexOf(clasificado);
        if (pos != -1) {
            items.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void modificar(Clasificado clasificado) {
        int pos = items.indexOf(clasificado);
        if (pos != -1) {
            // Swaps in the new object at the matching position, so that row rebinds with the
            // edited data.
            items.set(pos, clasificado);
            notifyItemChanged(pos);
        }
    }

    public void agregar(Clasificado clasificado) {
        items.add(clasificado);
        // The new item always goes last, so only that row is inserted.
        notifyItemInserted(items.size() - 1);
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

        Clasificado clasificado;


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The result comes back to the activity under REQUEST_CODE_PUBLICAR, and the extra
            // marks the detail screen as editing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(actividadBasica, ActividadDetalleClasificado.class);
                    i.putExtra("EXTRA_CLASIFICADO", clasificado);
                    i.putExtra("EXTRA_ES_EDICION", true);
                    actividadBasica.startActivityForResult(i, ActividadMisClasificados.REQUEST_CODE_PUBLICAR);

                }
            });
        }
    }
}
