/*
 * Lists Comercio names in dark name rows and opens a shop's detail screen when a row is tapped.
 * setItems replaces the list and redraws everything. onBindViewHolder fills in the name and
 * records the Comercio on the Holder. The Holder's single click listener, set when the Holder is
 * made, reads that record at tap time and sends it as EXTRA_COMERCIO to ActividadDetalleComercio,
 * started from the host activity.
 */
package ar.com.zallerio.adaptadores;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadBasica;
import ar.com.zallerio.actividades.ActividadDetalleComercio;
import ar.com.zallerio.modelo.Comercio;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorComercios extends RecyclerView.Adapter<AdaptadorComercios.Holder> {

    private List<Comercio> items = new ArrayList<>();
    private ActividadBasica actividadBasica;

    public AdaptadorComercios(ActividadBasica actividadBasica) {
        this.actividadBasica = actividadBasica;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_con_nombre_oscuro, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        Comercio comercio = items.get(i);
        holder.nombre.setText(comercio.getNombre());

        // This is kept on the Holder because the listener outlives any one bind; recycling rebinds
        // it to the shop now on screen.
        holder.comercio = comercio;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Comercio> comercios) {
        // A null list is swapped for an empty one, so getItemCount and onBindViewHolder never
        // dereference null. A non-null list is stored as given, so later changes to it show after
        // the next notify.
        if (comercios != null) {
            this.items = comercios;
        } else {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.nombre)
        TextView nombre;

        Comercio comercio;

        public Holder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(actividadBasica, ActividadDetalleComercio.class);
                    intent.putExtra("EXTRA_COMERCIO", comercio);
                    actividadBasica.startActivity(intent);
                }
            });
        }

    }
}
