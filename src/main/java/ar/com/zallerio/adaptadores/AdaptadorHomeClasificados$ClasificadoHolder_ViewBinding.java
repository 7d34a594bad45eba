/*
 * Connects the image and title fields of a classified's holder to the views in its layout. The
 * constructor resolves each id in the given view and fails if a view is absent or has the wrong
 * type. unbind() clears both fields and drops the holder, and it may run only once.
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

public class AdaptadorHomeClasificados$ClasificadoHolder_ViewBinding implements Unbinder {
  private AdaptadorHomeClasificados.ClasificadoHolder target;

  @UiThread
  public AdaptadorHomeClasificados$ClasificadoHolder_ViewBinding(
      AdaptadorHomeClasificados.ClasificadoHolder target, View source) {
    this.target = target;

    target.imagen = Utils.findRequiredViewAsType(source, R.id.imagen, "field 'imagen'", ImageView.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorHomeClasificados.ClasificadoHolder target = this.target;
    // Clearing the target first makes any later unbind() call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagen = null;
    target.titulo = null;
  }
}
