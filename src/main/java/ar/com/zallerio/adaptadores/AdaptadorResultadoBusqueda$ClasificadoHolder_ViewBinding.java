/*
 * Links the three views of a search result row to AdaptadorResultadoBusqueda.ClasificadoHolder and
 * clears them on unbind. The constructor runs when HomeHolder calls ButterKnife.bind. A missing or
 * mistyped view makes it throw rather than leave a field null. A second unbind fails with
 * IllegalStateException.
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

public class AdaptadorResultadoBusqueda$ClasificadoHolder_ViewBinding implements Unbinder {
  private AdaptadorResultadoBusqueda.ClasificadoHolder target;

  @UiThread
  public AdaptadorResultadoBusqueda$ClasificadoHolder_ViewBinding(
      AdaptadorResultadoBusqueda.ClasificadoHolder target, View source) {
    this.target = target;

    target.imagen = Utils.findRequiredViewAsType(source, R.id.imagen, "field 'imagen'", ImageView.class);
    target.precio = Utils.findRequiredViewAsType(source, R.id.precio, "field 'precio'", TextView.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorResultadoBusqueda.ClasificadoHolder target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagen = null;
    target.precio = null;
    target.titulo = null;
  }
}
