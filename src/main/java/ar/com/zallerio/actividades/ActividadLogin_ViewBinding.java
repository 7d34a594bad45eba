/*
 * Connects the login screen's Facebook button and terms checkbox to the activity's fields, and
 * four other views to its click handlers. Those four views are looked up only for their clicks and
 * are kept in this object's fields, so that unbind can detach their listeners. unbind releases
 * everything and throws if it is called a second time.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

public class ActividadLogin_ViewBinding implements Unbinder {
  private ActividadLogin target;

  private View view7f0900a9;

  private View view7f090161;

  private View view7f090185;

  private View view7f090194;

  @UiThread
  public ActividadLogin_ViewBinding(ActividadLogin target) {
    // Without an explicit source, lookups run against the activity window's decor view, so the
    // content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadLogin_ViewBinding(final ActividadLogin target, View source) {
    this.target = target;

    View view;
    // The typed lookup fails when the view is missing, naming the field in its message, so the
    // layout must contain every bound id.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
    target.terminosYCondiciones = Utils.findRequiredViewAsType(source, R.id.terminosYCondiciones, "field 'terminosYCondiciones'", CheckBox.class);
    // The Google, terms, create-account and email-login views each forward their click to the
    // matching activity method; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.loginConGoogle, "method 'iniciarSesionConGoogle'");
    view7f0900a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciarSesionConGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.verTyC, "method 'verTerminosYCondiciones'");
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verTerminosYCondiciones();
      }
    });
    view = Utils.findRequiredView(source, R.id.crearCuenta, "method 'crearCuenta'");
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crearCuenta();
      }
    });
    view = Utils.findRequiredView(source, R.id.iniciarSesionEmail, "method 'iniciarSesionConEmail'");
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iniciarSesionConEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing an activity that was
    // already released.
    this.target = null;

    target.loginButton = null;
    target.terminosYCondiciones = null;

    // Each stored view drops its listener, which holds the activity, before the reference itself
    // is cleared.
    view7f0900a9.setOnClickListener(null);
    view7f0900a9 = null;
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
  }
}
