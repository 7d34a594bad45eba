/*
 * Shows the user's favorites, a mix of classified ads and shops, in one RecyclerView that reuses
 * the classified-item row layout. onBindViewHolder checks each item's favorite type, casts it to
 * Clasificado or Comercio, and stores it in the holder's matching field while nulling the other.
 * The holder's click and long-click listeners read those fields to open the right detail screen or
 * to remove the favorite. Removal goes through the API, and only its success callback calls
 * quitar, which drops the item from the list and animates the row out.
 */
package ar.com.zallerio.adaptadores;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import ar.com.zallerio.actividades.ActividadDetalleClasificado;
import ar.com.zallerio.actividades.ActividadDetalleComercio;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.Constantes;
import ar.com.zallerio.modelo.MarcableComoFavorito;
import ar.com.zallerio.modelo.TipoFavorito;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;
import ar.com.zallerio.util.FormateadorDePrecios;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorMisFavoritos extends RecyclerView.Adapter<AdaptadorMisFavoritos.Holder> {

    /**
     * Starts empty so getItemCount returns 0 before setItems runs; setItems assigns the caller's
     * list reference, so later changes by quitar act on that same list.
     */
    private List<MarcableComoFavorito> items = new ArrayList<>();

    /**
     * Serves as the context for intents and dialogs and as the screen that starts the detail
     * activities for a result.
     */
    private ActividadBasica actividadBasica;

    public AdaptadorMisFavoritos(ActividadBasica actividadBasica) {

        this.actividadBasica = actividadBasica;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mi_clasificado, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        MarcableComoFavorito f = items.get(position);

        // Rows are recycled, so the not-published marker is hidden and the type icon shown on
        // every bind, before the type-specific branch runs.
        holder.noPublicado.setVisibility(View.GONE);
        holder.icono.setVisibility(View.VISIBLE);

        if(f.getTipoFavorito() == TipoFavorito.CLASIFICADO){

            Clasificado c = Clasificado.class.cast(f);
            holder.clasificado = c;
            // After either branch exactly one of clasificado and comercio is set, which is what
            // the click listeners use to choose a screen.
            holder.comercio = null;

            holder.titulo.setVisibility(View.VISIBLE);
            holder.titulo.setText(c.getTitulo());
            // For a classified, precio shows the formatted price; the shop branch reuses this same
            // TextView for the shop name and hides titulo instead.
            holder.precio.setText(FormateadorDePrecios.getInstance().darFormato(c.getPrecio()));
            holder.descripcion.setText(c.getDescripcion());
            holder.icono.setImageResource(R.drawable.ic_clasificados);
            //Cargar la foto
            if (c.getFotos().isEmpty()) {
                holder.foto.setImageResource(R.drawable.placeholder);
            } else {
                // Only the first photo is shown; an empty photo list falls back to the placeholder
                // drawable.
                GlideApp.with(holder.itemView.getContext()).load(c.getFotos().get(0)).into(holder.foto);
            }
        }
        else if(f.getTipoFavorito() == TipoFavorito.COMERCIO){

            Comercio c = Comercio.class.cast(f);
            holder.comercio = c;
            holder.clasificado = null;

            holder.precio.setText(c.getNombre());
            holder.titulo.setVisibility(View.GONE);
            holder.descripcion.setText(c.getDescripcion());
            holder.icono.setImageResource(R.drawable.ic_comercio);
            if (c.getFotos().isEmpty()) {
                holder.foto.setImageResource(R.drawable.placeholder);
            } else {
                // Shop photos are objects rather than strings, so their URL is read before handing
                // it to Glide.
                GlideApp.with(holder.itemView.getContext()).load(c.getFotos().get(0).getUrl()).into(holder.foto);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole list and redraws every row, which also handles an empty list.
     */
    public void setItems(List<MarcableComoFavorito> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The position is taken before removing so the right row is animated out; indexOf and remove
     * both match items by equals.
     */
    public void quitar(MarcableComoFavorito f) {
        int i = items.indexOf(f);
        items.remove(f);
        notifyItemRemoved(i);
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
        @BindView(R.id.icono)
        ImageView icono;

        /**
         * Set by onBindViewHolder; whichever one is non-null decides what a click opens and what a
         * long press removes.
         */
        Clasificado clasificado;
        Comercio comercio;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clasificado != null) {
                        Intent i = new Intent(actividadBasica, ActividadDetalleClasificado.class);
                        // Both branches start their detail screen for a result under the same
                        // request code, so the calling activity handles the return of either type
                        // in one place.
                        i.putExtra("EXTRA_RECARGAR", true);
                        i.putExtra("EXTRA_CLASIFICADO", clasificado);
                        actividadBasica.startActivityForResult(i, Constantes.REQUEST_CODE_QUITAR_FAVORITO);
                    }
                    else if(comercio != null){
                        Intent i = new Intent(actividadBasica, ActividadDetalleComercio.class);
                        i.putExtra("EXTRA_RECARGAR", true);
                        i.putExtra("EXTRA_COMERCIO", comercio);
                        actividadBasica.startActivityForResult(i, Constantes.REQUEST_CODE_QUITAR_FAVORITO);
                    }
                }
            });


            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    AlertDialog.Builder dialogo = new AlertDialog.Builder(actividadBasica);
                    dialogo.setTitle(R.string.eliminar);
                    dialogo.setMessage(R.string.quitar_favorito);
                    dialogo.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If comercio is null the row holds a classified, so that is the item
                            // sent for removal.
                            final MarcableComoFavorito marcableComoFavorito = comercio==null?clasificado:comercio;

                            API.getInstance().quitarDeFavoritos(marcableComoFavorito, new FirebaseMarketCallback() {
                                @Override
                                public void ok() {
                                    // The row is dropped locally only after the server reports
                                    // success; the error callback leaves the list unchanged.
                                    quitar(marcableComoFavorito);
                                }

                                @Override
                                public void error(Throwable t) { }
                            });

                        }
                    });
                    dialogo.setNegativeButton(R.string.no, null);
                    dialogo.show();

                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire.
                    return true;
                }
            });
        }
    }
}
