/*
 * Lists a business's promotions in the classified-item row layout and opens a tapped promotion for
 * editing. The adapter holds a list of Promocion that setItems, agregarItem, modificar and
 * eliminar change, each followed by the matching RecyclerView notification. Binding puts the
 * title, description and end date into the shared layout's views and stores the promotion on the
 * holder for the click listener.
 */
package ar.com.zallerio.adaptadores;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadBasica;
import ar.com.zallerio.actividades.ActividadCargarPromocion;
import ar.com.zallerio.modelo.Promocion;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdaptadorMisPromociones extends RecyclerView.Adapter<AdaptadorMisPromociones.Holder> {

    private List<Promocion> items = new ArrayList<>();

    private ActividadBasica actividadBasica;

    public AdaptadorMisPromociones(ActividadBasica actividadBasica) {
        this.actividadBasica = actividadBasica;
    }

    @Override
    public AdaptadorMisPromociones.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mi_clasificado, parent, false);
        return new AdaptadorMisPromociones.Holder(v);
    }

    @Override
    public void onBindViewHolder(AdaptadorMisPromociones.Holder holder, int position) {
        // A new formatter is built on each bind, and the end date is shown as day/month/year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Promocion c = items.get(position);
        Date d = null;
        if (c.getFechaHasta() != null) {
            // getFechaHasta is read as milliseconds since the epoch; a null end date leaves d null
            // and the row shows a dash instead.
            d = new Date(c.getFechaHasta());
        }
        holder.promocion = c;
        holder.fechas.setText(d != null ? sdf.format(d) : "-");
        holder.titulo.setText(c.getTitulo());
        holder.descripcion.setText(c.getDescripcion());
        if (c.getFoto() == null || c.getFoto().isEmpty()) {
            holder.foto.setImageResource(R.drawable.placeholder);
        } else {
            GlideApp.with(holder.itemView.getContext()).load(c.getFoto()).into(holder.foto);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Promocion> items) {
        this.items = items;
        // Reports every item as inserted, from position 0 up to items.size() minus one.
        notifyItemRangeInserted(0, items.size());
    }

    public void eliminar(Promocion promocion) {
        int positionToRemove = items.indexOf(promocion);
        // -1 means no element equals the promotion, and nothing changes.
        if(positionToRemove != -1){
            items.remove(positionToRemove);
            notifyItemRemoved(positionToRemove);
        }
    }

    public void modificar(Promocion promocion) {
        int positionToModify = items.indexOf(promocion);
        if(positionToModify != -1){
            items.set(positionToModify, promocion);
            notifyItemChanged(positionToModify);
        }
    }

    public void agregarItem(Promocion promocion) {
        // The old size is the new item's index.
        int newItemPosition = items.size();
        items.add(promocion);
        notifyItemInserted(newItemPosition);
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * Fields are tied to ids of the shared row layout: the description goes in the titulo
         * view, the end date in descripcion, and the title in precio.
         */
        @BindView(R.id.titulo)
        TextView descripcion;
        @BindView(R.id.descripcion)
        TextView fechas;
        @BindView(R.id.precio)
        TextView titulo;
        @BindView(R.id.foto)
        ImageView foto;
        Promocion promocion;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(actividadBasica, ActividadCargarPromocion.class);
                    i.putExtra("EXTRA_PROMOCION", promocion);
                    i.putExtra("EXTRA_ES_EDICION", true);
                    // The edit screen is started for a result under request code 56.
                    actividadBasica.startActivityForResult(i, 56);
                }
            });
        }
    }
}
