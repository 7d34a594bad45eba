/*
 * Binds the shop-account form of an ActividadVicularCuentaEmpresa. It stores the user and password
 * inputs, the sign-in button and the progress bar in the activity's fields. It attaches debouncing
 * click listeners that call iniciarSesion, restablecerContrasena and pedirCuenta. The reset and
 * request views get listeners but no activity field, so this object holds its own references to
 * all three clickable views for unbind to detach. Every lookup throws if its id is missing.
 */
package ar.com.zallerio.actividades;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public class ActividadVicularCuentaEmpresa_ViewBinding implements Unbinder {
  private ActividadVicularCuentaEmpresa target;

  /**
   * One reference per clickable view, kept for unbind. Two of these views are not stored anywhere
   * on the activity.
   */
  private View vistaIniciarSesion;

  private View vistaRestablecerContrasena;

  private View vistaPedirCuenta;

  @UiThread
  public ActividadVicularCuentaEmpresa_ViewBinding(ActividadVicularCuentaEmpresa target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadVicularCuentaEmpresa_ViewBinding(final ActividadVicularCuentaEmpresa target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, so each result is copied into its own field before
    // the next overwrites it.
    View view;
    target.usuario = Utils.findRequiredViewAsType(source, R.id.usuario, "field 'usuario'", TextInputEditText.class);
    target.contrasena = Utils.findRequiredViewAsType(source, R.id.contrasena, "field 'contrasena'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.iniciarSesion, "field 'iniciarSesion' and method 'iniciarSesion'");
    target.iniciarSesion = view;
    vistaIniciarSesion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciarSesion();
      }
    });
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    // The message names only the method, because this view is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.restablecerContrasena, "method 'restablecerContrasena'");
    vistaRestablecerContrasena = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restablecerContrasena();
      }
    });
    view = Utils.findRequiredView(source, R.id.pedirCuenta, "method 'pedirCuenta'");
    vistaPedirCuenta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pedirCuenta();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadVicularCuentaEmpresa target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usuario = null;
    target.contrasena = null;
    target.iniciarSesion = null;
    target.progressBar = null;

    // Each listener captured the target, so detaching them stops calls into an activity whose
    // fields are now null.
    vistaIniciarSesion.setOnClickListener(null);
    vistaIniciarSesion = null;
    vistaRestablecerContrasena.setOnClickListener(null);
    vistaRestablecerContrasena = null;
    vistaPedirCuenta.setOnClickListener(null);
    vistaPedirCuenta = null;
  }
}
