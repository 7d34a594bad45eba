/*
 * Connects ActividadCambiarContrasena to its layout. It looks up both password fields and the
 * finish button by id in a root view, and routes debounced clicks on that button to finalizar.
 * unbind nulls the fields and detaches the listener, and throws if called a second time.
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

public class ActividadCambiarContrasena_ViewBinding implements Unbinder {
  private ActividadCambiarContrasena target;

  private View finalizarView;

  @UiThread
  public ActividadCambiarContrasena_ViewBinding(ActividadCambiarContrasena target) {
    // The window's decor view serves as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadCambiarContrasena_ViewBinding(final ActividadCambiarContrasena target,
      View source) {
    this.target = target;

    View view;
    target.nuevaContrasena = Utils.findRequiredViewAsType(source, R.id.nuevaContrasena, "field 'nuevaContrasena'", TextInputEditText.class);
    target.confirmarNuevaContrasena = Utils.findRequiredViewAsType(source, R.id.confirmarNuevaContrasena, "field 'confirmarNuevaContrasena'", TextInputEditText.class);
    // One view is both a field and the click source, so it is looked up once and stored in both
    // places.
    view = Utils.findRequiredView(source, R.id.finalizar, "field 'finalizar' and method 'finalizar'");
    target.finalizar = view;
    finalizarView = view;
    // Debouncing drops a rapid second tap, which would otherwise open a second confirmation
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finalizar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadCambiarContrasena target = this.target;
    // A null target means unbind already ran, so repeating it throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nuevaContrasena = null;
    target.confirmarNuevaContrasena = null;
    target.finalizar = null;

    // The listener is removed so the button no longer references the activity.
    finalizarView.setOnClickListener(null);
    finalizarView = null;
  }
}
