/*
 * Lists CategoriaClasificado names, highlights the selected ones and passes taps to a listener the
 * caller supplies. onBindViewHolder colors each row from the item's seleccionado flag.
 * marcarSeleccionado finds an item in the list by equals, sets its flag and redraws only that row.
 * On a tap, the Holder stores its current category in the clicked view's tag before calling the
 * listener, which is how the listener learns which category was chosen.
 */
package ar.com.zallerio.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;
import ar.com.zallerio.modelo.CategoriaClasificado;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorCategoriasClasificados extends RecyclerView.Adapter<AdaptadorCategoriasClasificados.Holder> {

    private List<CategoriaClasificado> items = new ArrayList<>();

    private View.OnClickListener onClickListener;

    public AdaptadorCategoriasClasificados(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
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
        CategoriaClasificado categoria = items.get(i);

        holder.categoria = categoria;

        holder.nombreCategoria.setText(categoria.getNombre());

        // Both branches set a background, so a recycled row that was highlighted loses the color
        // when it is rebound to an unselected item.
        if (categoria.isSeleccionado()) {
            holder.itemView.setBackgroundResource(R.color.colorPrimary);
        } else {
            holder.itemView.setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CategoriaClasificado> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void marcarSeleccionado(String categoriaId) {
        // A bare object with only the id set serves as the search key for indexOf, which matches
        // through CategoriaClasificado.equals.
        CategoriaClasificado categoria = new CategoriaClasificado();
        categoria.setId(categoriaId);

        int pos = items.indexOf(categoria);
        // An id that is not in the list gives -1 and changes nothing. Both overloads only set the
        // flag to true; nothing in this adapter clears it.
        if (pos != -1) {
            items.get(pos).setSeleccionado(true);
            notifyItemChanged(pos);
        }
    }

    public void marcarSeleccionado(CategoriaClasificado categoria) {
        int pos = items.indexOf(categoria);
        if (pos != -1) {
            items.get(pos).setSeleccionado(true);
            notifyItemChanged(pos);
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.nombre)
        TextView nombreCategoria;

        CategoriaClasificado categoria;

        public Holder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(categoria);
                    onClickListener.onClick(v);
                }
            });
        }

    }
}
