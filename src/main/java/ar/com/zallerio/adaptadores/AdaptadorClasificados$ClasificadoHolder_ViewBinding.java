/*
 * Looks up the imagen, precio and titulo views of an AdaptadorClasificados.ClasificadoHolder by id
 * in its row, and nulls them on unbind. The constructor runs when ButterKnife.bind is called from
 * HomeHolder's constructor.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdaptadorClasificados$ClasificadoHolder_ViewBinding implements Unbinder {
  private AdaptadorClasificados.ClasificadoHolder target;

  @UiThread
  public AdaptadorClasificados$ClasificadoHolder_ViewBinding(
      AdaptadorClasificados.ClasificadoHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks that id or the view has another
    // type.
    target.imagen = Utils.findRequiredViewAsType(source, R.id.imagen, "field 'imagen'", ImageView.class);
    target.precio = Utils.findRequiredViewAsType(source, R.id.precio, "field 'precio'", TextView.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorClasificados.ClasificadoHolder target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagen = null;
    target.precio = null;
    target.titulo = null;
  }
}
