/*
 * Binds the promotions screen's progress bar and recycler view to the activity's fields by id, and
 * clears those fields again in unbind. Binding throws if either view is missing or has a different
 * type.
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

public class ActividadPromociones_ViewBinding implements Unbinder {
  private ActividadPromociones target;

  @UiThread
  public ActividadPromociones_ViewBinding(ActividadPromociones target) {
    // With no explicit root, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadPromociones_ViewBinding(ActividadPromociones target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.recyclerPromociones = Utils.findRequiredViewAsType(source, R.id.recyclerPromociones, "field 'recyclerPromociones'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadPromociones target = this.target;
    // unbind may run only once. The first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerPromociones = null;
  }
}
