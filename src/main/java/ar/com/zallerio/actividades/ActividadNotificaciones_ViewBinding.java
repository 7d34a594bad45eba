/*
 * Connects ActividadNotificaciones to its layout. The constructor looks up three views by id and
 * writes them into the activity's package-private fields, and unbind sets those fields back to
 * null. Because unbind clears target first, calling it a second time throws IllegalStateException.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActividadNotificaciones_ViewBinding implements Unbinder {
  private ActividadNotificaciones target;

  @UiThread
  public ActividadNotificaciones_ViewBinding(ActividadNotificaciones target) {
    // The one-argument form searches the whole activity window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadNotificaciones_ViewBinding(ActividadNotificaciones target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is not found or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerNotificaciones, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.noHayNotificaciones = Utils.findRequiredView(source, R.id.noHayNotificaciones, "field 'noHayNotificaciones'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadNotificaciones target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.noHayNotificaciones = null;
  }
}
