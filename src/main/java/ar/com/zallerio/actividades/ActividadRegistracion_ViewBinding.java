/*
 * Finds the registration form's inputs, the create-account button and the progress bar under a
 * root view and stores them in the fields of an ActividadRegistracion. It also attaches a click
 * listener on the button that calls the activity's crearCuenta. unbind reverses both steps. The
 * one-argument constructor searches the window's decor view, so it works only after the activity's
 * content view is set. Each lookup throws if its id is missing, and the message names the field.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActividadRegistracion_ViewBinding implements Unbinder {
  private ActividadRegistracion target;

  /**
   * The button is kept here as well as in target.botonCrearCuenta, so that unbind can still remove
   * its listener after clearing the activity's fields.
   */
  private View vistaCrearCuenta;

  @UiThread
  public ActividadRegistracion_ViewBinding(ActividadRegistracion target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadRegistracion_ViewBinding(final ActividadRegistracion target, View source) {
    this.target = target;

    View view;
    target.nombreYApellido = Utils.findRequiredViewAsType(source, R.id.nombreYApellido, "field 'nombreYApellido'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.contrasena = Utils.findRequiredViewAsType(source, R.id.contrasena, "field 'contrasena'", TextView.class);
    target.confirmarContrasena = Utils.findRequiredViewAsType(source, R.id.confirmarContrasena, "field 'confirmarContrasena'", TextView.class);
    view = Utils.findRequiredView(source, R.id.crearCuenta, "field 'botonCrearCuenta' and method 'crearCuenta'");
    target.botonCrearCuenta = view;
    vistaCrearCuenta = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls crearCuenta once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crearCuenta();
      }
    });
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadRegistracion target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombreYApellido = null;
    target.email = null;
    target.contrasena = null;
    target.confirmarContrasena = null;
    target.botonCrearCuenta = null;
    target.progressBar = null;

    // Removing the listener drops the view's reference to the old activity, which the anonymous
    // listener captured.
    vistaCrearCuenta.setOnClickListener(null);
    vistaCrearCuenta = null;
  }
}
