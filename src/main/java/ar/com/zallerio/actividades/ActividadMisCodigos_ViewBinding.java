/*
 * Binds ActividadMisCodigos's list, progress bar and empty-state view by id, and unbind sets those
 * three fields back to null.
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

public class ActividadMisCodigos_ViewBinding implements Unbinder {
  private ActividadMisCodigos target;

  @UiThread
  public ActividadMisCodigos_ViewBinding(ActividadMisCodigos target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadMisCodigos_ViewBinding(ActividadMisCodigos target, View source) {
    this.target = target;

    target.recyclerMisCodigos = Utils.findRequiredViewAsType(source, R.id.recyclerMisCodigos, "field 'recyclerMisCodigos'", RecyclerView.class);
    // findRequiredViewAsType also checks the view's class and throws if it is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.noHayReservas = Utils.findRequiredView(source, R.id.noHayReservas, "field 'noHayReservas'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadMisCodigos target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMisCodigos = null;
    target.progressBar = null;
    target.noHayReservas = null;
  }
}
