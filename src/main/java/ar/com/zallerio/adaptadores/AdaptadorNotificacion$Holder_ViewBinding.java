/*
 * Connects the title, date and message views of one notification row to an
 * AdaptadorNotificacion.Holder. Each view is looked up by its id and required to be a TextView.
 * unbind nulls the same three fields after clearing its own target, so a second call throws an
 * IllegalStateException.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdaptadorNotificacion$Holder_ViewBinding implements Unbinder {
  private AdaptadorNotificacion.Holder target;

  @UiThread
  public AdaptadorNotificacion$Holder_ViewBinding(AdaptadorNotificacion.Holder target,
      View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    target.fecha = Utils.findRequiredViewAsType(source, R.id.fecha, "field 'fecha'", TextView.class);
    target.mensaje = Utils.findRequiredViewAsType(source, R.id.mensaje, "field 'mensaje'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorNotificacion.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.fecha = null;
    target.mensaje = null;
  }
}
