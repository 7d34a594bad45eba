/*
 * Drives the classifieds home screen as one RecyclerView list laid out in a staggered grid.
 * Position 0 is a full-width block of up to eight category shortcuts. The classifieds follow, with
 * a full-width "publish" slot at position 12 once the list holds twelve or more. The view type of
 * each position is its layout id. That id selects the holder, and each holder's render(position)
 * reads the shared HomeClasificados model. onBindViewHolder sets the grid span, and the item
 * clicks start other activities through the given AppCompatActivity. setHome replaces the model
 * and redraws every row.
 */
package ar.com.zallerio.adaptadores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadCategoriasClasificados;
import ar.com.zallerio.actividades.ActividadDetalleClasificado;
import ar.com.zallerio.actividades.ActividadNuevaPublicacion;
import ar.com.zallerio.actividades.ActividadSubcategoriasClasificados;
import ar.com.zallerio.modelo.CategoriaClasificado;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.HomeClasificados;
import ar.com.zallerio.modelo.NuevaPublicacion;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class AdaptadorHomeClasificados extends RecyclerView.Adapter<AdaptadorHomeClasificados.HomeHolder> {


    /**
     * Each view type is a layout resource id, so onCreateViewHolder can inflate the type directly
     * without a lookup table.
     */
    private static final int TYPE_CATEGORIAS = R.layout.item_home_categorias;
    private static final int TYPE_CLASIFICADO = R.layout.item_home_comercio_aleatorio;
    private static final int TYPE_ESPACIO_PUBLICAR = R.layout.item_home_clasificados_espacio_publicar;
    /**
     * The publish slot stands here once there are at least this many classifieds.
     */
    public static final int POSICION_ESPACIO_PUBLICAR = 12;


    /**
     * Starts as an empty model, so the adapter can be attached before setHome supplies data.
     */
    private HomeClasificados home = new HomeClasificados();
    private AppCompatActivity appCompatActivity;


    public AdaptadorHomeClasificados(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the RecyclerView can take the grid's
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        HomeHolder homeHolder;

        if (viewType == TYPE_CATEGORIAS) {
            homeHolder = new CategoriasHolder(itemView);
        } else if (viewType == TYPE_ESPACIO_PUBLICAR) {
            homeHolder = new EspacioPublicarHolder(itemView);

        } else {
            homeHolder = new ClasificadoHolder(itemView);
        }

        return homeHolder;
    }


    @Override
    public void onBindViewHolder(HomeHolder holder, int position) {
        holder.render(position);

        // Only the categories block and the publish slot span every column. The cast assumes a
        // StaggeredGridLayoutManager is in use and would fail with any other manager.
        if (position < 1 || position == POSICION_ESPACIO_PUBLICAR) {

            //Si estoy mostrando las categorias me voy al 100% del width
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.width = StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT;
            lp.setFullSpan(true);
            holder.itemView.setLayoutParams(lp);
        } else {
            // Full span is reset to false because a recycled holder may have been a full-span row
            // before.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            lp.setFullSpan(false);
            holder.itemView.setLayoutParams(lp);
        }
    }




    @Override
    public int getItemCount() {
        // Con 12 o mas clasificados se agrega el espacio para publicar
        int espacioPublicar = home.getClasificados() != null && home.getClasificados().size() >= POSICION_ESPACIO_PUBLICAR ? 1 : 0;

        return (home.getClasificados() != null ? home.getClasificados().size()
                : 0) + 1 + espacioPublicar;
    }

    public HomeClasificados getHomeClasificados() {
        return home;
    }

    /**
     * Replaces the whole model, so every row is rebound, including the row count and the publish
     * slot.
     */
    public void setHome(HomeClasificados home) {
        this.home = home;
        notifyDataSetChanged();
    }

    /**
     * Must match getItemCount and ClasificadoHolder's index mapping: position 12 is claimed by the
     * slot only when the count includes it.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = TYPE_CATEGORIAS;
        } else if (position == POSICION_ESPACIO_PUBLICAR) {
            type = TYPE_ESPACIO_PUBLICAR;

        } else {
            type = TYPE_CLASIFICADO;
        }
        return type;
    }

    private class EspacioPublicarHolder extends HomeHolder {

        public EspacioPublicarHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared draft is cleared before opening the editor, so a new publication
                    // starts empty.
                    NuevaPublicacion.getInstance().resetClasificado();
                    Intent i = new Intent(appCompatActivity, ActividadNuevaPublicacion.class);
                    appCompatActivity.startActivity(i);
                }
            });
        }

        @Override
        public void render(int position) {

        }
    }

    abstract class HomeHolder extends RecyclerView.ViewHolder {
        public HomeHolder(View itemView) {
            super(itemView);
            // Binds the @BindView fields of whichever subclass is created, so subclasses need only
            // call super.
            ButterKnife.bind(this, itemView);
        }

        public abstract void render(int position);
    }


    class CategoriasHolder extends HomeHolder {

        @BindView(R.id.layoutCategoriasLinea1)
        LinearLayout layoutCategoriasLinea1;

        @BindView(R.id.layoutCategoriasLinea2)
        LinearLayout layoutCategoriasLinea2;


        public CategoriasHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void render(int position) {

            // Both rows are emptied first because the holder is rebound and would otherwise pile
            // up duplicate category views.
            layoutCategoriasLinea1.removeAllViews();
            layoutCategoriasLinea2.removeAllViews();

            List<CategoriaClasificado> categorias = home.getCategorias();

            // The list is expected to be non-null here; an empty list just leaves both rows blank.
            if (!categorias.isEmpty()) {

                // The first row takes categories 0 to 3, and fewer if the list is shorter.
                for (int i = 0; i < 4 && i < categorias.size(); i++) {
                    CategoriaClasificado categoria = categorias.get(i);
                    getItemCategoria(i, layoutCategoriasLinea1, categoria);
                }


                // The second row takes at most categories 4 to 7. Example: with 10 categories it
                // stops at index 8, and with 6 it stops at 6.
                int hastaUltimo = categorias.size() > 8 ? 8 : categorias.size();

                for (int i = 4; i < hastaUltimo; i++) {
                    CategoriaClasificado categoria = categorias.get(i);
                    getItemCategoria(i, layoutCategoriasLinea2, categoria);
                }


            }


        }

        private void getItemCategoria(int position, LinearLayout layout, final CategoriaClasificado categoria) {
            // Inflated with no parent, so the view has no layout params until addView gives it the
            // layout's default ones.
            View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_grid_categoria, null);

            ImageView icono = (ImageView) v.findViewById(R.id.iconoCategoria);

            Bitmap bitmap = decode(categoria.getIcono());
            icono.setImageBitmap(bitmap);

            TextView nombre = (TextView) v.findViewById(R.id.nombre);
            nombre.setText(categoria.getNombre());

            layout.addView(v);

            // Read after addView because only then does the view hold LinearLayout params. Equal
            // weights with zero width share the row's space among the items.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            params.weight = 1 / 5f;
            params.width = 0;
            params.gravity = Gravity.CENTER;

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions 0 to 6 open that category's subcategories. Position 7, the eighth
                    // and last shortcut, opens the full category list instead.
                    if (position < 7) {
                        Intent i = new Intent(appCompatActivity, ActividadSubcategoriasClasificados.class);
                        i.putExtra("EXTRA_CATEGORIA", categoria);
                        appCompatActivity.startActivity(i);

                    } else {
                        Intent i = new Intent(appCompatActivity, ActividadCategoriasClasificados.class);
                        appCompatActivity.startActivity(i);
                    }


                }
            });
        }


        private Bitmap decode(String imageString) {
            // The icon comes as Base64 text. BitmapFactory returns null for bytes it cannot
            // decode, and that null leaves the icon empty.
            byte[] decodedString = Base64.decode(imageString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
    }

    class ClasificadoHolder extends HomeHolder {


        @BindView(R.id.imagen)
        ImageView imagen;

        @BindView(R.id.titulo)
        TextView titulo;


        public ClasificadoHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void render(int position) {

            // Skips the categories row, and also the publish slot after it. Example: position 5
            // maps to index 4, and position 13 maps to index 11.
            int i = position > POSICION_ESPACIO_PUBLICAR ? position - 2 : position - 1;

            final Clasificado clasificado = home.getClasificados().get(i);

            // Only the first photo is shown. With no photos Glide gets a null model and keeps the
            // placeholder.
            String fotoPrincipal = clasificado.getFotos() != null && !clasificado.getFotos().isEmpty() ? clasificado.getFotos().get(0) : null;

            GlideApp.with(itemView.getContext())
                    .load(fotoPrincipal)
                    .placeholder(R.drawable.placeholder_mini)
                    .into(imagen);
            titulo.setText(clasificado.getTitulo());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(appCompatActivity, ActividadDetalleClasificado.class);
                    i.putExtra("EXTRA_CLASIFICADO", clasificado);
                    // The detail screen is asked to reload the classified.
                    i.putExtra("EXTRA_RECARGAR", true);
                    appCompatActivity.startActivity(i);
                }
            });
        }
    }
}
