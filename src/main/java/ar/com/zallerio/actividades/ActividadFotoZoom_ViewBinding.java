/*
 * Binds ActividadFotoZoom's single PhotoView field to R.id.photoView and clears it on unbind. The
 * one-argument constructor searches the activity's decor view. Lookup throws if the view is
 * missing or is not a PhotoView.
 */
package ar.com.zallerio.actividades;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

public class ActividadFotoZoom_ViewBinding implements Unbinder {
  private ActividadFotoZoom target;

  @UiThread
  public ActividadFotoZoom_ViewBinding(ActividadFotoZoom target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadFotoZoom_ViewBinding(ActividadFotoZoom target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadFotoZoom target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
