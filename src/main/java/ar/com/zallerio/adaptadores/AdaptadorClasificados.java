/*
 * Shows classified ads as rows with their first photo, formatted price and title, and opens the
 * ad's detail screen when a row is tapped. Every row uses one layout and one holder type,
 * ClasificadoHolder, behind the abstract HomeHolder. onBindViewHolder hands each row to
 * HomeHolder.render(position), which does the per-row work. setItems replaces the list whole, and
 * getItems returns it; render reads the list through getItems too.
 */
package ar.com.zallerio.adaptadores;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadDetalleClasificado;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.util.FormateadorDePrecios;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorClasificados extends RecyclerView.Adapter<AdaptadorClasificados.HomeHolder> {

    private static final String TAG = "AdaptadorClasificados";

    private List<Clasificado> items = new ArrayList<>();
    private FragmentActivity appCompatActivity;

    public AdaptadorClasificados(FragmentActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    @NonNull
    @Override
    public HomeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The viewType is ignored, so every position gets a ClasificadoHolder with the same
        // layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_clasificado, viewGroup, false);
        return new ClasificadoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHolder homeHolder, int position) {
        homeHolder.render(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list and redraws every row, since earlier rows may be there.
     */
    public void setItems(List<Clasificado> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<Clasificado> getItems() {
        return items;
    }

    abstract class HomeHolder extends RecyclerView.ViewHolder {

        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public abstract void render(int position);
    }

    class ClasificadoHolder extends HomeHolder {

        /**
         * These fields need no initializers: they are set during super(), and an initializer would
         * run afterwards and overwrite them.
         */
        @BindView(R.id.imagen)
        ImageView imagen;
        @BindView(R.id.precio)
        TextView precio;
        @BindView(R.id.titulo)
        TextView titulo;

        public ClasificadoHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void render(int position) {

            final Clasificado clasificado = getItems().get(position);

            // Only the first photo is shown; an ad without photos shows none.
            String url = clasificado.getFotos().isEmpty() ? null : clasificado.getFotos().get(0);
            GlideApp.with(itemView.getContext())
                    .load(url)
                    .into(imagen);

            precio.setText(FormateadorDePrecios.getInstance().darFormato(clasificado.getPrecio()));

            titulo.setText(clasificado.getTitulo());

            // A new listener is set on every render, capturing the final local clasificado, so a
            // recycled row always opens the ad it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(appCompatActivity, ActividadDetalleClasificado.class);
                    intent.putExtra("EXTRA_CLASIFICADO", clasificado);
                    appCompatActivity.startActivity(intent);
                }
            });
        }

    }

}
