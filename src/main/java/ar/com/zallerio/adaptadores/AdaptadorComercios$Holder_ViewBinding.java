/*
 * Finds the nombre TextView of an AdaptadorComercios.Holder by id in its row and sets it back to
 * null on unbind.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdaptadorComercios$Holder_ViewBinding implements Unbinder {
  private AdaptadorComercios.Holder target;

  @UiThread
  public AdaptadorComercios$Holder_ViewBinding(AdaptadorComercios.Holder target, View source) {
    this.target = target;

    target.nombre = Utils.findRequiredViewAsType(source, R.id.nombre, "field 'nombre'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorComercios.Holder target = this.target;
    // The target is nulled on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombre = null;
  }
}
