/*
 * Connects a home commerce tile holder to its image and title views. Each view is found by id
 * inside the tile, cast to ImageView or TextView, and stored in the holder. unbind nulls both
 * after dropping its target, so a second unbind throws.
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

public class AdaptadorHome$ClasificadoHolder_ViewBinding implements Unbinder {
  private AdaptadorHome.ClasificadoHolder target;

  @UiThread
  public AdaptadorHome$ClasificadoHolder_ViewBinding(AdaptadorHome.ClasificadoHolder target,
      View source) {
    this.target = target;

    target.imagen = Utils.findRequiredViewAsType(source, R.id.imagen, "field 'imagen'", ImageView.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorHome.ClasificadoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagen = null;
    target.titulo = null;
  }
}
