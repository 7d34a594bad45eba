/*
 * Connects ActividadDatosPersonales's annotated fields to the views in its layout and routes
 * clicks on the birth-date label and the save button to its methods. The constructor looks up each
 * view by id in the given root, fails if one is missing or of the wrong type, and keeps the two
 * clicked views. unbind clears every field and both listeners, and may run only once.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ActividadDatosPersonales_ViewBinding implements Unbinder {
  private ActividadDatosPersonales target;

  private View view7f0800a3;

  private View view7f0800b8;

  /**
   * Uses the activity window's decor view as the lookup root, so the activity's content must
   * already be set when this runs.
   */
  @UiThread
  public ActividadDatosPersonales_ViewBinding(ActividadDatosPersonales target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadDatosPersonales_ViewBinding(final ActividadDatosPersonales target, View source) {
    this.target = target;

    View view;
    target.nombreYApellido = Utils.findRequiredViewAsType(source, R.id.nombreYApellido, "field 'nombreYApellido'", TextInputEditText.class);
    target.telefono = Utils.findRequiredViewAsType(source, R.id.telefono, "field 'telefono'", TextInputEditText.class);
    target.direccion = Utils.findRequiredViewAsType(source, R.id.direccion, "field 'direccion'", TextInputEditText.class);
    target.inputDireccion = Utils.findRequiredViewAsType(source, R.id.inputDireccion, "field 'inputDireccion'", TextInputLayout.class);
    target.spinnerSexo = Utils.findRequiredViewAsType(source, R.id.spinnerSexo, "field 'spinnerSexo'", Spinner.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBarInicial = Utils.findRequiredView(source, R.id.progressBarInicial, "field 'progressBarInicial'");
    target.layoutDatosPersonales = Utils.findRequiredView(source, R.id.layoutDatosPersonales, "field 'layoutDatosPersonales'");
    // fechaNacimiento is both a bound field and a click target, so one lookup serves both and is
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.fechaNacimiento, "field 'fechaNacimiento' and method 'seleccionarFechaNacimiento'");
    target.fechaNacimiento = Utils.castView(view, R.id.fechaNacimiento, "field 'fechaNacimiento'", TextView.class);
    view7f0800a3 = view;
    // The debouncing listener turns rapid repeated taps into a single call on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seleccionarFechaNacimiento();
      }
    });
    view = Utils.findRequiredView(source, R.id.guardarCambios, "method 'guardarCambios'");
    view7f0800b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guardarCambios();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadDatosPersonales target = this.target;
    // Clearing target first makes a second unbind fail here instead of dereferencing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nombreYApellido = null;
    target.telefono = null;
    target.direccion = null;
    target.inputDireccion = null;
    target.spinnerSexo = null;
    target.progressBar = null;
    target.progressBarInicial = null;
    target.layoutDatosPersonales = null;
    target.fechaNacimiento = null;

    // Detaching the listeners stops the views from holding on to the activity after unbinding.
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
  }
}
