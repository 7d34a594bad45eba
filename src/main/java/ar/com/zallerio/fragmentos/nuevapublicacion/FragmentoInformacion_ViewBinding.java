/*
 * ButterKnife binder for FragmentoInformacion: it assigns the title and description
 * TextInputEditText fields and attaches a debounced click listener that calls siguiente. unbind
 * clears both fields and removes the listener from the stored view. A second unbind throws
 * IllegalStateException because the target is set to null the first time.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public class FragmentoInformacion_ViewBinding implements Unbinder {
  private FragmentoInformacion target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View siguienteView;

  @UiThread
  public FragmentoInformacion_ViewBinding(final FragmentoInformacion target, View source) {
    this.target = target;

    View view;
    target.tituloPublicacion = Utils.findRequiredViewAsType(source, R.id.tituloPublicacion, "field 'tituloPublicacion'", TextInputEditText.class);
    target.descripcionPublicacion = Utils.findRequiredViewAsType(source, R.id.descripcionPublicacion, "field 'descripcionPublicacion'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.siguiente, "method 'siguiente'");
    siguienteView = view;
    // Rapid repeated taps are debounced, so validation and saving run once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.siguiente();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentoInformacion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tituloPublicacion = null;
    target.descripcionPublicacion = null;

    siguienteView.setOnClickListener(null);
    siguienteView = null;
  }
}
