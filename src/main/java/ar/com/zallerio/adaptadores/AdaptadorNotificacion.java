/*
 * Shows received notifications in a list and opens the related shop when one is tapped. setItems
 * replaces the list and redraws everything. Binding fills each row from the notification's data
 * and content and stores the notification on the holder. The click listener builds a partial
 * Comercio from the notification's shop id, category and name and passes it to the shop detail
 * screen.
 */
package ar.com.zallerio.adaptadores;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadBasica;
import ar.com.zallerio.actividades.ActividadDetalleComercio;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.servicios.modelo.Notificacion;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdaptadorNotificacion extends RecyclerView.Adapter<AdaptadorNotificacion.Holder> {

    private List<Notificacion> items = new ArrayList<>();

    private ActividadBasica actividadBasica;

    public AdaptadorNotificacion(ActividadBasica actividadBasica) {
        this.actividadBasica = actividadBasica;
    }

    @Override
    public AdaptadorNotificacion.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notificacion, parent, false);
        return new AdaptadorNotificacion.Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        Notificacion c = items.get(position);
        holder.notificacion = c;

        // The title joins the shop name and the notification title; a shop named A with title B
        // shows as "A: B".
        holder.titulo.setText(c.getData().getNombreComercio() + ": " + c.getContenidoNotificacion().getTitulo());
        holder.mensaje.setText(c.getContenidoNotificacion().getMensaje());
        // Uses the short date style of the Italian locale, which puts the day first.
        holder.fecha.setText(DateFormat.getDateInstance(DateFormat.SHORT, Locale.ITALIAN).format(c.getFecha()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Notificacion> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.titulo)
        TextView titulo;
        @BindView(R.id.fecha)
        TextView fecha;
        @BindView(R.id.mensaje)
        TextView mensaje;
        Notificacion notificacion;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Only id, category and name are filled in, all from the notification's data,
                    // and EXTRA_RECARGAR is set to true alongside the shop.
                    Comercio c = new Comercio();
                    c.setId(notificacion.getData().getIdComercio());
                    c.setCategoria(notificacion.getData().getIdCategoria());
                    c.setNombre(notificacion.getData().getNombreComercio());

                    Intent i = new Intent(actividadBasica, ActividadDetalleComercio.class);
                    i.putExtra("EXTRA_COMERCIO", c);
                    i.putExtra("EXTRA_RECARGAR", true);
                    // Started with startActivity, so no result comes back to this screen.
                    actividadBasica.startActivity(i);
                }
            });
        }
    }
}
