/*
 * Connects the email sign-in screen's views to the activity's fields and click handlers using
 * ButterKnife, and removes those connections on unbind. The constructor looks up each required
 * view in the source hierarchy. It keeps the two clickable views in its own fields so that unbind
 * can detach their listeners later. unbind may run only once, because a second call finds target
 * null and throws.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActividadIniciarSesionEmail_ViewBinding implements Unbinder {
  private ActividadIniciarSesionEmail target;

  private View view7f0900ac;

  private View view7f090132;

  @UiThread
  public ActividadIniciarSesionEmail_ViewBinding(ActividadIniciarSesionEmail target) {
    // With no explicit source, views are searched in the activity window's decor view, so the
    // activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadIniciarSesionEmail_ViewBinding(final ActividadIniciarSesionEmail target,
      View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.contrasena = Utils.findRequiredViewAsType(source, R.id.contrasena, "field 'contrasena'", EditText.class);
    // The iniciarSesion view is both stored on the activity and given a click listener, which is
    // why the lookup's error description names a field and a method.
    view = Utils.findRequiredView(source, R.id.iniciarSesion, "field 'iniciarSesion' and method 'iniciarSesion'");
    target.iniciarSesion = view;
    view7f0900ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciarSesion();
      }
    });
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // recuperarContrasena is looked up only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.recuperarContrasena, "method 'olvideMiContrasena'");
    view7f090132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.olvideMiContrasena();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadIniciarSesionEmail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means any later unbind call fails fast instead of
    // touching a released activity.
    this.target = null;

    target.email = null;
    target.contrasena = null;
    target.iniciarSesion = null;
    target.progressBar = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
    view7f090132.setOnClickListener(null);
    view7f090132 = null;
  }
}
