/*
 * Binds the progress bar, empty-state view and RecyclerView of ActividadHistorialCodigos to their
 * layout ids and clears them on unbind. The one-argument constructor searches the activity's decor
 * view.
 */
package ar.com.zallerio.actividades;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActividadHistorialCodigos_ViewBinding implements Unbinder {
  private ActividadHistorialCodigos target;

  @UiThread
  public ActividadHistorialCodigos_ViewBinding(ActividadHistorialCodigos target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadHistorialCodigos_ViewBinding(ActividadHistorialCodigos target, View source) {
    this.target = target;

    // The two plain views are looked up without a type cast, while the list must be a RecyclerView
    // or lookup throws.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.noHayResultados = Utils.findRequiredView(source, R.id.noHayResultados, "field 'noHayResultados'");
    target.recyclerHistorial = Utils.findRequiredViewAsType(source, R.id.recyclerHistorial, "field 'recyclerHistorial'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadHistorialCodigos target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.noHayResultados = null;
    target.recyclerHistorial = null;
  }
}
