/*
 * Holds a publication's photos as ImagenHolder items in a GestureAdapter, showing each one and
 * letting rows be dragged but not swiped. A photo is either a local File or a remote url. Binding
 * shows whichever is present, and getFiles collects only the local files. Each row's remover
 * button deletes its own item from the adapter's data.
 */
package ar.com.zallerio.adaptadores;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;
import ar.com.zallerio.util.ImagenHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbetec.gesturerecycler.GestureAdapter;
import com.pelbetec.gesturerecycler.GestureViewHolder;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class AdaptadorFotosPublicacion extends GestureAdapter<ImagenHolder, AdaptadorFotosPublicacion.Holder> {

    @Override
    public AdaptadorFotosPublicacion.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_foto_publicacion, parent, false);
        return new AdaptadorFotosPublicacion.Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImagenHolder item = getData().get(position);
        holder.imagenHolder = item;

        // A local file takes priority over the url. The value is typed as Object because Glide's
        // load accepts either a File or a String.
        Object foto = item.getFile();
        if (foto == null) {
            foto = item.getUrl();
        }

        GlideApp.with(holder.itemView.getContext())
                .load(foto)
                .into(holder.foto);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    /**
     * Walks the data in its current order, including any drag reordering, and skips url-only
     * items, so a list of only remote photos yields an empty list.
     */
    public List<File> getFiles() {
        List<File> files = new LinkedList<>();
        for (ImagenHolder imagen : getData()) {
            if (imagen.getFile() != null) {
                files.add(imagen.getFile());
            }
        }
        return files;
    }

    public class Holder extends GestureViewHolder {

        @BindView(R.id.foto)
        ImageView foto;
        @BindView(R.id.remover)
        ImageView remover;

        ImagenHolder imagenHolder;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            remover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again rather than taken from a stored position, so it
                    // is found wherever a drag has moved it; indexOf matches through
                    // ImagenHolder.equals.
                    remove(getData().indexOf(imagenHolder));
                }
            });
        }

        @Override
        public boolean canDrag() {
            return true;
        }

        @Override
        public boolean canSwipe() {
            return false;
        }
    }

}
