/*
 * Lists user comments with the author's avatar and name, a star rating, a short date and the text.
 * The activity passed to the constructor serves only as the Glide context for loading avatars.
 * Rows have no click handling, and each Holder keeps the Comentario it last showed.
 */
package ar.com.zallerio.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadBasica;
import ar.com.zallerio.modelo.Comentario;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AdaptadorComentarios extends RecyclerView.Adapter<AdaptadorComentarios.Holder> {

    private List<Comentario> items = new ArrayList<>();

    private ActividadBasica actividadBasica;

    public AdaptadorComentarios(ActividadBasica actividadBasica) {
        this.actividadBasica = actividadBasica;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_comentario, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        Comentario comentario = items.get(i);
        holder.comentario = comentario;

        // Each comment needs an author: both this name and the avatar below read getAutor().
        holder.autor.setText(comentario.getAutor().getNombre());

        holder.texto.setText(comentario.getTexto());

        // setRating takes a float, so the calificacion is cast; a value of 4 becomes 4.0f.
        holder.estrellas.setRating((float) comentario.getCalificacion());

        // The short Italian style puts the day before the month and uses a two-digit year,
        // whatever the device locale. A new formatter is built on each bind.
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.ITALIAN);
        holder.fecha.setText(df.format(comentario.getFecha()));

        // Glide is tied to the activity, so these requests follow its lifecycle.
        GlideApp.with(actividadBasica)
                .load(comentario.getAutor().getAvatar())
                .into(holder.avatarAutor);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Comentario> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatarAutor)
        ImageView avatarAutor;
        @BindView(R.id.autor)
        TextView autor;
        @BindView(R.id.estrellasCalificacion)
        MaterialRatingBar estrellas;
        @BindView(R.id.fecha)
        TextView fecha;
        @BindView(R.id.texto)
        TextView texto;

        Comentario comentario;

        public Holder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
