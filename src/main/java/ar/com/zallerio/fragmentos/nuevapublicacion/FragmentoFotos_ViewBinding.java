/*
 * ButterKnife binder for FragmentoFotos: it assigns the photo RecyclerView and attaches debounced
 * click listeners that call seleccionarFotos and siguiente. The clicked views are kept in fields
 * so unbind can remove their listeners as well as clear the fragment's field. A second unbind
 * throws IllegalStateException.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentoFotos_ViewBinding implements Unbinder {
  private FragmentoFotos target;

  /**
   * Held only so unbind can remove this listener.
   */
  private View seleccionarFotosView;

  private View siguienteView;

  @UiThread
  public FragmentoFotos_ViewBinding(final FragmentoFotos target, View source) {
    this.target = target;

    View view;
    target.fotosSeleccionadas = Utils.findRequiredViewAsType(source, R.id.recyclerSeleccion, "field 'fotosSeleccionadas'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.seleccionarFotos, "method 'seleccionarFotos'");
    seleccionarFotosView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap cannot
    // open the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seleccionarFotos();
      }
    });
    view = Utils.findRequiredView(source, R.id.siguiente, "method 'siguiente'");
    siguienteView = view;
    // The same debouncing keeps a double tap from advancing the activity twice.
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
    FragmentoFotos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fotosSeleccionadas = null;

    seleccionarFotosView.setOnClickListener(null);
    seleccionarFotosView = null;
    siguienteView.setOnClickListener(null);
    siguienteView = null;
  }
}
