/*
 * Finds the result list, the empty-results view and the progress bar of an
 * ActividadResultadoBusqueda under a root view and stores them in its fields. unbind sets those
 * fields back to null. No listeners are attached, so unbinding only clears fields. The
 * one-argument constructor searches the window's decor view, so it needs the layout set first.
 */
package ar.com.zallerio.actividades;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActividadResultadoBusqueda_ViewBinding implements Unbinder {
  private ActividadResultadoBusqueda target;

  @UiThread
  public ActividadResultadoBusqueda_ViewBinding(ActividadResultadoBusqueda target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadResultadoBusqueda_ViewBinding(ActividadResultadoBusqueda target, View source) {
    this.target = target;

    target.recyclerResultados = Utils.findRequiredViewAsType(source, R.id.recyclerResultados, "field 'recyclerResultados'", RecyclerView.class);
    target.noHayResultados = Utils.findRequiredView(source, R.id.noHayResultados, "field 'noHayResultados'");
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadResultadoBusqueda target = this.target;
    // Calling unbind twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerResultados = null;
    target.noHayResultados = null;
    target.progressBar = null;
  }
}
