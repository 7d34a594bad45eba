/*
 * Connects ActividadPerfilUsuario to its layout. It fills six view fields by id and attaches click
 * listeners to five more views, each listener calling one action method of the activity. Those
 * clickable views are held in this object so that unbind can detach their listeners. unbind nulls
 * the activity's fields, clears each listener, and throws IllegalStateException if called a second
 * time.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActividadPerfilUsuario_ViewBinding implements Unbinder {
  private ActividadPerfilUsuario target;

  /**
   * These five fields hold the clickable views until unbind; the activity itself keeps no field
   * for them.
   */
  private View cerrarSesionView;

  private View datosPersonalesView;

  private View cambiarContrasenaView;

  private View cambiarAvatarView;

  private View vincularEmpresaView;

  @UiThread
  public ActividadPerfilUsuario_ViewBinding(ActividadPerfilUsuario target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadPerfilUsuario_ViewBinding(final ActividadPerfilUsuario target, View source) {
    this.target = target;

    // view is reused for each clickable lookup in turn; each description string appears in the
    // exception thrown when its id is not found.
    View view;
    target.nombreUsuario = Utils.findRequiredViewAsType(source, R.id.nombreUsuario, "field 'nombreUsuario'", TextView.class);
    target.emailUsuario = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailUsuario'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.cuentaVinculada = Utils.findRequiredViewAsType(source, R.id.cuentaVinculada, "field 'cuentaVinculada'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // This one is looked up as a plain View, so a view of any type satisfies it.
    target.layoutCuentaVinculada = Utils.findRequiredView(source, R.id.layoutCuentaVinculada, "field 'layoutCuentaVinculada'");
    view = Utils.findRequiredView(source, R.id.cerrar_sesion, "method 'cerrarSesion'");
    cerrarSesionView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run again
    // after the previous one, and this gate is shared across such listeners, so a double tap does
    // not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cerrarSesion();
      }
    });
    view = Utils.findRequiredView(source, R.id.datosPersonales, "method 'datosPersonales'");
    datosPersonalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datosPersonales();
      }
    });
    view = Utils.findRequiredView(source, R.id.seguridad, "method 'cambiarContrasena'");
    cambiarContrasenaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cambiarContrasena();
      }
    });
    view = Utils.findRequiredView(source, R.id.cambiarAvatar, "method 'cambiarAvatar'");
    cambiarAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cambiarAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.vincularEmpresa, "method 'vincularEmpresa'");
    vincularEmpresaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vincularEmpresa();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadPerfilUsuario target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing fields twice.
    this.target = null;

    target.nombreUsuario = null;
    target.emailUsuario = null;
    target.avatar = null;
    target.cuentaVinculada = null;
    target.version = null;
    target.layoutCuentaVinculada = null;

    // Removing each listener stops these views from calling back into the activity after
    // unbinding.
    cerrarSesionView.setOnClickListener(null);
    cerrarSesionView = null;
    datosPersonalesView.setOnClickListener(null);
    datosPersonalesView = null;
    cambiarContrasenaView.setOnClickListener(null);
    cambiarContrasenaView = null;
    cambiarAvatarView.setOnClickListener(null);
    cambiarAvatarView = null;
    vincularEmpresaView.setOnClickListener(null);
    vincularEmpresaView = null;
  }
}
