/*
 * Wires the name TextView of an AdaptadorCategorias.Holder to its row: the constructor finds it by
 * id in the row view, and unbind nulls it and the stored target.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdaptadorCategorias$Holder_ViewBinding implements Unbinder {

  private AdaptadorCategorias.Holder target;

  @UiThread
  public AdaptadorCategorias$Holder_ViewBinding(AdaptadorCategorias.Holder target, View source) {
    this.target = target;

    target.nombreCategoria = Utils.findRequiredViewAsType(source, R.id.nombre, "field 'nombreCategoria'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorCategorias.Holder target = this.target;
    // The target is nulled on the first unbind, so a second call finds null here and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombreCategoria = null;
  }
}
