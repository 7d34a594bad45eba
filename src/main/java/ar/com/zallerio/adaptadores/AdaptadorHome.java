/*
 * Builds the home feed as a staggered grid whose view types are layout ids. getItemViewType maps
 * each position to a layout, onCreateViewHolder inflates that layout and picks the matching
 * holder, and onBindViewHolder lets the holder render and then sets its column span. Every holder
 * reads the shared Home model kept here, which setHome replaces wholesale, and starts screens
 * through the hosting activity. Random commerce positions are turned back into list indexes by
 * skipping the three headers and, past it, the publish slot.
 */
package ar.com.zallerio.adaptadores;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadDetalleComercio;
import ar.com.zallerio.actividades.ActividadHomeClasificados;
import ar.com.zallerio.actividades.ActividadListadoCategorias;
import ar.com.zallerio.actividades.ActividadListadoComercios;
import ar.com.zallerio.modelo.Categoria;
import ar.com.zallerio.modelo.Comercio;
import ar.com.zallerio.modelo.FotoComercio;
import ar.com.zallerio.modelo.Home;
import ar.com.zallerio.modelo.NuevaPublicacion;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.List;

/**
 * Home feed. Positions 0–2 are headers, getPosicionEspacioPublicar() is the call to publish, and
 * every other position is a random commerce.
 */
public class AdaptadorHome extends RecyclerView.Adapter<AdaptadorHome.HomeHolder> {


    private static final String TAG = "AdaptadorHome";

    /**
     * Each view type is a layout resource id, so onCreateViewHolder can inflate the type value
     * directly.
     */
    private static final int TYPE_DESTACADOS = R.layout.item_home_destacados;
    private static final int TYPE_CATEGORIAS = R.layout.item_home_categorias;
    private static final int TYPE_CLASIFICADO = R.layout.item_home_comercio_aleatorio;
    private static final int TYPE_TITULO_CLASIFICADOS = R.layout.item_home_titulo_clasificados;
    private static final int TYPE_ESPACIO_PUBLICAR = R.layout.item_home_espacio_publicar;
    /**
     * The publish call sits here only when there are at least nine random commerces. With fewer,
     * it moves up to the last position.
     */
    public static final int POSICION_ESPACIO_PUBLICAR = 12;

    private AppCompatActivity appCompatActivity;

    /**
     * This is the model that holders read at render and at click time. getItemCount treats a null
     * random commerce list as empty.
     */
    private Home home = new Home();

    public AdaptadorHome(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    @NonNull
    @Override
    public HomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Any type not matched above, which in practice is the random commerce layout, gets a
        // ClasificadoHolder.
        return (viewType == TYPE_DESTACADOS ? new DestacadosHolder(view) : viewType == TYPE_CATEGORIAS ? new CategoriasHolder(view) : viewType == TYPE_TITULO_CLASIFICADOS ? new AdaptadorHome.TituloClasificadosHolder(view) : viewType == TYPE_ESPACIO_PUBLICAR ? new AdaptadorHome.EspacioPublicarHolder(view) : new ClasificadoHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeHolder holder, int position) {
        holder.render(position);
        //Esto hace que los elementos de clasificados usen una columna
        if (position < 3 || position == getPosicionEspacioPublicar()) {
            // The cast needs the RecyclerView to use a StaggeredGridLayoutManager. Headers and the
            // publish call span every column at full width.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setFullSpan(true);
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(false);
            holder.itemView.setLayoutParams(layoutParams);
        }

    }

    /**
     * With 5 random commerces this returns 3 + 5 + 1 = 9. With a null list it returns 4, which
     * leaves only the headers and the publish call.
     */
    @Override
    public int getItemCount() {
        //2 headers | 1 separador / header de clasificados
        //+1 por el llamado para publicar
        return 3 + (home.getComerciosAleatorios() != null ? home.getComerciosAleatorios().size() : 0) + 1;
    }

    /**
     * The call to publish stands at POSICION_ESPACIO_PUBLICAR, or right after the last random
     * commerce when there are fewer.
     */
    private int getPosicionEspacioPublicar() {
        // With 5 random commerces the count is 9, so this gives min(12, 8) = 8, the last position.
        // With 20 commerces it gives 12.
        return Math.min(POSICION_ESPACIO_PUBLICAR, getItemCount() - 1);
    }

    public Home getHome() {
        return home;
    }

    public void setHome(Home home) {
        this.home = home;
        // The whole list is redrawn because both the item count and the publish position may
        // change with the new model.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // Positions 0 to 2 are checked first. The publish position is at least 3, because
        // getItemCount never goes below 4, so these branches cannot overlap.
        return (position == 0 ? TYPE_DESTACADOS : (position == 1 ? TYPE_CATEGORIAS : position == 2 ? TYPE_TITULO_CLASIFICADOS : position == getPosicionEspacioPublicar() ? TYPE_ESPACIO_PUBLICAR : TYPE_CLASIFICADO));
    }

    abstract class HomeHolder extends RecyclerView.ViewHolder {
        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the base constructor fills the @BindView fields of the concrete subclass,
            // since this is that subclass instance. Those fields are therefore ready as soon as
            // super returns.
            ButterKnife.bind(this, itemView);
        }

        public abstract void render(final int position);
    }

    private class EspacioPublicarHolder extends AdaptadorHome.HomeHolder {

        public EspacioPublicarHolder(@NonNull View itemView) {
            super(itemView);

            // A click opens a chooser of apps that handle a mailto send, with a fixed subject and
            // an empty body. render has nothing to update.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:ventas@empresa.example"));
                    String subject = "Quiero publicar en NOW";
                    String body = "";
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                    appCompatActivity.startActivity(Intent.createChooser(intent, "Enviar"));
                }
            });
        }

        @Override
        public void render(int position) {

        }
    }

    class DestacadosHolder extends HomeHolder {

        @BindView(R.id.imagenesDestacadas)
        CarouselView imagenesDestacadas;

        public DestacadosHolder(View view) {
            super(view);

            // The carousel height is three quarters of the screen width: for example, 1080 px wide
            // gives 810 px. The cast requires the carousel's parent in the layout to be a
            // LinearLayout.
            final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            ((LinearLayout.LayoutParams) imagenesDestacadas.getLayoutParams()).height = (int) (screenWidth * .75);
        }

        @Override
        public void render(int position) {
            final List<Comercio> comerciosDestacados = home.getComerciosDestacados();
            imagenesDestacadas.setPageCount(comerciosDestacados.size());

            imagenesDestacadas.setImageListener(new ImageListener() {
                @Override
                public void setImageForPosition(final int position, ImageView imageView) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Each featured commerce needs at least one photo, because only its first
                    // photo is loaded for the page.
                    final FotoComercio fotoComercio = comerciosDestacados.get(position).getFotos().get(0);
                    GlideApp.with(itemView.getContext()).load(fotoComercio.getUrl()).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {     // Click en la imagen destacada

                            // The list is read from home again when the click happens, so after a
                            // setHome the click refers to the new model's entry at that page
                            // index.
                            final Comercio comercioSeleccionado = home.getComerciosDestacados().get(position);
                            final Intent intent = new Intent(appCompatActivity, ActividadDetalleComercio.class);
                            intent.putExtra("EXTRA_COMERCIO", comercioSeleccionado);
                            intent.putExtra("EXTRA_RECARGAR", true);
                            appCompatActivity.startActivity(intent);
                        }
                    });
                }
            });

        }
    }

    class CategoriasHolder extends AdaptadorHome.HomeHolder {

        @BindView(R.id.layoutCategoriasLinea1)
        LinearLayout layoutCategoriasLinea1;

        @BindView(R.id.layoutCategoriasLinea2)
        LinearLayout layoutCategoriasLinea2;

        public CategoriasHolder(View view) {
            super(view);
        }

        @Override
        public void render(final int position) {
            // Both rows are emptied first; otherwise a reused holder would append a second set of
            // tiles on every render.
            layoutCategoriasLinea1.removeAllViews();
            layoutCategoriasLinea2.removeAllViews();
            final List<Categoria> categorias = home.getCategorias();
            if (!categorias.isEmpty()) {
                int inicioLinea1 = 0;
                // The first row shows indexes 0 up to 3 at most.
                int finLinea1 = Math.min(4, categorias.size());
                // The second row covers indexes 4 to 7. With 6 categories, the first row gets 0 to
                // 3 and the second gets 4 and 5. Categories past index 7 are not shown.
                int inicioLinea2 = 4;
                int finLinea2 = categorias.size() > 8 ? 8 : categorias.size();
                for (int i = inicioLinea1; i < finLinea1; i++) {
                    getItemCategoria(i, layoutCategoriasLinea1, categorias.get(i));
                }
                for (int i = inicioLinea2; i < finLinea2; i++) {
                    getItemCategoria(i, layoutCategoriasLinea2, categorias.get(i));
                }
            }
        }

        private void getItemCategoria(final int position, final LinearLayout linearLayout, final Categoria categoria) {
            final View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_grid_categoria, null);
            ((ImageView) view.findViewById(R.id.iconoCategoria)).setImageBitmap(decode(categoria.getIcono()));
            ((TextView) view.findViewById(R.id.nombre)).setText(categoria.getNombre());
            // Inflating without a parent leaves the tile with no layout params. addView gives it
            // the row's default LinearLayout params, which is why weight, zero width and gravity
            // can only be set after this call. Equal weights then split the row width evenly.
            linearLayout.addView(view);
            ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = 0.2f;
            ((LinearLayout.LayoutParams) view.getLayoutParams()).width = 0;
            ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER;
            // Tiles at index 0 to 6 open the commerce list for their category. The tile at index
            // 7, the last one shown, opens the full category list instead.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Click en categoria
                    if (position < 7) {
                        final Intent intent = new Intent(appCompatActivity, ActividadListadoComercios.class);
                        intent.putExtra("EXTRA_CATEGORIA", categoria);
                        appCompatActivity.startActivity(intent);
                    } else {
                        final Intent intent = new Intent(appCompatActivity, ActividadListadoCategorias.class);
                        appCompatActivity.startActivity(intent);
                    }

                }
            });
        }

        private Bitmap decode(String imageString) {
            // Icons arrive as Base64 text and are decoded to bytes and then to a Bitmap.
            // BitmapFactory returns null when the bytes are not a decodable image, which leaves
            // the icon blank.
            byte[] imageData = Base64.decode(imageString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

        }
    }

    class ClasificadoHolder extends AdaptadorHome.HomeHolder {

        @BindView(R.id.imagen)
        ImageView imagen;

        @BindView(R.id.titulo)
        TextView titulo;

        public ClasificadoHolder(View view) {
            super(view);
        }

        @Override
        public void render(int position) {
            int i;
            // With 20 commerces, position 3 gives index 0 and position 11 gives index 8. The
            // publish slot is position 12, so position 13 gives index 9.
            if (position > getPosicionEspacioPublicar()) {
                i = position - 4;
            } else {
                i = position - 3;
            }
            final Comercio comercio = home.getComerciosAleatorios().get(i);
            // The first photo is used when the business has one. Otherwise Glide loads a null url
            // and the placeholder stays.
            final String url = !comercio.getFotos().isEmpty() ? comercio.getFotos().get(0).getUrl() : null;

            GlideApp.with(itemView.getContext()).load(url).placeholder(R.drawable.placeholder_mini).into(imagen);
            titulo.setText(comercio.getNombre());

            // A new listener is set on each render, replacing the one left from the commerce this
            // recycled view showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(appCompatActivity, ActividadDetalleComercio.class);
                    intent.putExtra("EXTRA_COMERCIO", comercio);
                    intent.putExtra("EXTRA_RECARGAR", true);
                    appCompatActivity.startActivity(intent);
                }
            });
        }

    }

    class TituloClasificadosHolder extends AdaptadorHome.HomeHolder {
        public TituloClasificadosHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared classified draft is reset before the classifieds screen opens.
                    // render has nothing to update.
                    NuevaPublicacion.getInstance().resetClasificado();
                    final Intent intent = new Intent(appCompatActivity, ActividadHomeClasificados.class);
                    appCompatActivity.startActivity(intent);
                }
            });

        }

        @Override
        public void render(int position) {

        }
    }
}
