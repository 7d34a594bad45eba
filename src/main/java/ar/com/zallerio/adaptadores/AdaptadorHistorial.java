/*
 * Shows used promotion reservations in a list. setItems swaps in a new list and redraws every row,
 * and getItemCount follows that list's size. Each bind fills a row holder with the reservation's
 * title, user and time of use; the holder binds its text views when it is created.
 */
package ar.com.zallerio.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Promocion;
import ar.com.zallerio.modelo.ReservaPromocion;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

public class AdaptadorHistorial extends RecyclerView.Adapter<AdaptadorHistorial.Holder> {

    private List<? extends Promocion> items = new LinkedList<>();


    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historial_promocion, parent, false);
        return new Holder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // Items are declared as any Promocion, but each one is cast to ReservaPromocion. The list
        // given to setItems must therefore hold only that subtype, or binding throws
        // ClassCastException.
        ReservaPromocion promocion = (ReservaPromocion) items.get(position);
        holder.promocion = promocion;
        holder.titulo.setText(promocion.getTitulo());
        // The time reads as day/month/year hour:minute, with "hs." appended straight after the
        // minutes.
        holder.fechaUtlizacion.setText(format.format(promocion.getFechaUtilizacion()) + "hs.");
        holder.usuario.setText(promocion.getNombreUsuario() + " (" + promocion.getEmail() + ")");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<? extends Promocion> items) {
        // The list is kept by reference, so later changes to it show only after another notify
        // call.
        this.items = items;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tituloPromocion)
        TextView titulo;

        @BindView(R.id.usuario)
        TextView usuario;


        @BindView(R.id.fechaUtlizacion)
        TextView fechaUtlizacion;

        Promocion promocion;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
