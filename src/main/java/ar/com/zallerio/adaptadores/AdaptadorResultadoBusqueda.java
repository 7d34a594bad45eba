/*
 * Shows search results, both businesses and classified ads, in one RecyclerView list of
 * MarcableComoFavorito. setItems flattens a BusquedaResponse into that list, putting businesses
 * before ads, and replaces the whole list at once. Every row uses the same ClasificadoHolder. Its
 * render reads the item at its position and fills the row in one of two ways depending on the
 * item's runtime type. Tapping a row opens the matching detail screen through the activity given
 * to the constructor, passing the item as an extra.
 */
package ar.com.zallerio.adaptadores;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadDetalleClasificado;
import ar.com.zallerio.actividades.ActividadDetalleComercio;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.MarcableComoFavorito;
import ar.com.zallerio.servicios.modelo.BusquedaResponse;
import ar.com.zallerio.util.FormateadorDePrecios;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AdaptadorResultadoBusqueda
        extends RecyclerView.Adapter<AdaptadorResultadoBusqueda.HomeHolder> {

    private static final String TAG = "AdaptadorResultadoBusqueda";
    /**
     * Used to build and start the detail Intents; no other Context is used for navigation.
     */
    private FragmentActivity appCompatActivity;

    private List<MarcableComoFavorito> items = new ArrayList<>();

    public AdaptadorResultadoBusqueda(FragmentActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row, business or ad, uses the same layout and holder.
        return new ClasificadoHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_clasificado, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(HomeHolder holder, int position) {
        // Delegates to the holder, which reads the item itself through getItems.
        holder.render(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller also change what the adapter
     * shows.
     */
    public List<MarcableComoFavorito> getItems() {
        return items;
    }

    public void setItems(BusquedaResponse resultado) {
        // A fresh list each time, so results from an earlier search are never mixed with new ones.
        List<MarcableComoFavorito> comerciosYClasificados = new LinkedList<>();
        comerciosYClasificados.addAll(resultado.getComercios());
        comerciosYClasificados.addAll(resultado.getClasificados());
        this.items = comerciosYClasificados;
        notifyDataSetChanged();
    }

    abstract class HomeHolder extends RecyclerView.ViewHolder {

        public HomeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public abstract void render(int position);
    }

    class ClasificadoHolder extends HomeHolder {

        @BindView(R.id.imagen)
        ImageView imagen;
        @BindView(R.id.precio)
        TextView precio;
        @BindView(R.id.titulo)
        TextView titulo;

        public ClasificadoHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void render(int position) {
            // Items that are neither Comercio nor Clasificado match no branch and leave the row as
            // it was last bound.
            MarcableComoFavorito item = getItems().get(position);

            if (item instanceof Comercio) {
                Comercio comercio = (Comercio) item;
                // With no photo, null is loaded and the placeholder stays.
                GlideApp.with(itemView.getContext())
                        .load(!comercio.getFotos().isEmpty() ? comercio.getFotos().get(0).getUrl() : null)
                        .placeholder(R.drawable.placeholder_mini)
                        .into(imagen);
                // Businesses have no price, and hiding it matters because a recycled row may still
                // show an ad's price.
                precio.setVisibility(View.GONE);
                titulo.setText(comercio.getNombre());
                // The listener is set again on every bind because holders are reused for other
                // items; it captures this bind's comercio.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(appCompatActivity, ActividadDetalleComercio.class);
                        intent.putExtra("EXTRA_COMERCIO", comercio);
                        // Asks the detail screen to reload the business, unlike the ad branch,
                        // which sends only the item.
                        intent.putExtra("EXTRA_RECARGAR", true);
                        appCompatActivity.startActivity(intent);
                    }
                });
            } else if (item instanceof Clasificado) {
                Clasificado clasificado = (Clasificado) item;
                // Ad photos are loaded directly from the list's first element, while business
                // photos go through getUrl.
                GlideApp.with(itemView.getContext())
                        .load(!clasificado.getFotos().isEmpty() ? clasificado.getFotos().get(0) : null)
                        .placeholder(R.drawable.placeholder_mini)
                        .into(imagen);
                precio.setText(FormateadorDePrecios.getInstance().darFormato(clasificado.getPrecio()));
                // Set visible explicitly, because the row may have been hidden by an earlier
                // business bind.
                precio.setVisibility(View.VISIBLE);
                titulo.setText(clasificado.getTitulo());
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
}
