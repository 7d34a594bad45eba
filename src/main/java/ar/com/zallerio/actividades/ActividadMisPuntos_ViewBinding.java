/*
 * Binds the single puntos text view of ActividadMisPuntos by id and clears it in unbind.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActividadMisPuntos_ViewBinding implements Unbinder {
  private ActividadMisPuntos target;

  @UiThread
  public ActividadMisPuntos_ViewBinding(ActividadMisPuntos target) {
    // Lookups run from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadMisPuntos_ViewBinding(ActividadMisPuntos target, View source) {
    this.target = target;

    // Throws if the puntos id is missing or the view is not a TextView.
    target.puntos = Utils.findRequiredViewAsType(source, R.id.puntos, "field 'puntos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadMisPuntos target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.puntos = null;
  }
}
