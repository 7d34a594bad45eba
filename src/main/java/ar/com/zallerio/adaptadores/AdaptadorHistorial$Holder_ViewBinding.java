/*
 * Connects a history row holder to its views. The constructor finds the three text views inside
 * the row by id and stores them in the holder's fields, and unbind nulls them again.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdaptadorHistorial$Holder_ViewBinding implements Unbinder {
  private AdaptadorHistorial.Holder target;

  @UiThread
  public AdaptadorHistorial$Holder_ViewBinding(AdaptadorHistorial.Holder target, View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.tituloPromocion, "field 'titulo'", TextView.class);
    target.usuario = Utils.findRequiredViewAsType(source, R.id.usuario, "field 'usuario'", TextView.class);
    target.fechaUtlizacion = Utils.findRequiredViewAsType(source, R.id.fechaUtlizacion, "field 'fechaUtlizacion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorHistorial.Holder target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of acting on
    // an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.usuario = null;
    target.fechaUtlizacion = null;
  }
}
