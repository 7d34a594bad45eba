package ar.com.zallerio.actividades;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds webview for ActividadTerminosYCondiciones. unbind() sets it back to null.
 */
public class ActividadTerminosYCondiciones_ViewBinding implements Unbinder {
  private ActividadTerminosYCondiciones target;

  @UiThread
  public ActividadTerminosYCondiciones_ViewBinding(ActividadTerminosYCondiciones target) {
    // R.id.webview must be in the window's content or binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadTerminosYCondiciones_ViewBinding(ActividadTerminosYCondiciones target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadTerminosYCondiciones target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
