/*
 * Shows Categoria names in a RecyclerView and opens the shop listing for the row that is tapped.
 * setItems swaps in the new list and redraws every row. onCreateViewHolder inflates a dark name
 * row, and its Holder binds the TextView through ButterKnife and installs a single click listener.
 * onBindViewHolder writes the name and stores the Categoria on the Holder, and the listener reads
 * it at click time. The activity passed to the constructor is both the Intent's context and the
 * one that starts ActividadListadoComercios with the category as EXTRA_CATEGORIA.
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
import ar.com.zallerio.actividades.ActividadListadoComercios;
import ar.com.zallerio.modelo.Categoria;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorCategorias extends RecyclerView.Adapter<AdaptadorCategorias.Holder> {

    private List<Categoria> items = new ArrayList<>();

    private ActividadBasica actividadBasica;

    public AdaptadorCategorias(ActividadBasica actividadBasica) {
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
        Categoria categoria = items.get(i);
        holder.nombreCategoria.setText(categoria.getNombre());

        // The listener is set once per Holder, so reassigning this on every bind keeps a recycled
        // row pointing at the category it now shows.
        holder.categoria = categoria;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Categoria> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.nombre)
        TextView nombreCategoria;

        Categoria categoria;

        public Holder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(actividadBasica, ActividadListadoComercios.class);
                    intent.putExtra("EXTRA_CATEGORIA", categoria);
                    actividadBasica.startActivity(intent);
                }
            });
        }

    }
}
