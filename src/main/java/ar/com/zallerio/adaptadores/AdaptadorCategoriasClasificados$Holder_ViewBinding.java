/*
 * Fills and clears the nombreCategoria TextView of an AdaptadorCategoriasClasificados.Holder: the
 * constructor finds it by id in the row view, and unbind nulls it along with the stored target.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdaptadorCategoriasClasificados$Holder_ViewBinding implements Unbinder {
  private AdaptadorCategoriasClasificados.Holder target;

  @UiThread
  public AdaptadorCategoriasClasificados$Holder_ViewBinding(
      AdaptadorCategoriasClasificados.Holder target,
      View source) {
    this.target = target;

    target.nombreCategoria = Utils.findRequiredViewAsType(source, R.id.nombre, "field 'nombreCategoria'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorCategoriasClasificados.Holder target = this.target;
    // Because target is nulled before its field, a repeated unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombreCategoria = null;
  }
}
