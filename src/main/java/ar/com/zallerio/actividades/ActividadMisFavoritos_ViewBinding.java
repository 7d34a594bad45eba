/*
 * Fills ActividadMisFavoritos's three view fields from the layout by id and clears them again in
 * unbind, which may be called only once.
 */
package ar.com.zallerio.actividades;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActividadMisFavoritos_ViewBinding implements Unbinder {
  private ActividadMisFavoritos target;

  @UiThread
  public ActividadMisFavoritos_ViewBinding(ActividadMisFavoritos target) {
    // Looks the ids up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadMisFavoritos_ViewBinding(ActividadMisFavoritos target, View source) {
    this.target = target;

    // A missing id throws at once, naming the field in the message.
    target.noHayFavoritos = Utils.findRequiredView(source, R.id.noHayFavoritos, "field 'noHayFavoritos'");
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.recyclerFavoritos = Utils.findRequiredViewAsType(source, R.id.recyclerFavoritos, "field 'recyclerFavoritos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadMisFavoritos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw.
    this.target = null;

    target.noHayFavoritos = null;
    target.progressBar = null;
    target.recyclerFavoritos = null;
  }
}
