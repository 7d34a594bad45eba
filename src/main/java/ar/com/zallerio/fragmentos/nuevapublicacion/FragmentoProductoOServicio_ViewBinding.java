/*
 * ButterKnife binder for FragmentoProductoOServicio. Each of the two option views is looked up
 * once and serves both as the fragment's field and as a click target with a debounced listener,
 * which calls publicarProducto or publicarServicio. The views are also kept here so unbind can
 * remove the listeners after clearing the fragment's fields. A second unbind throws
 * IllegalStateException.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentoProductoOServicio_ViewBinding implements Unbinder {
  private FragmentoProductoOServicio target;

  private View productoClickView;

  private View servicioClickView;

  @UiThread
  public FragmentoProductoOServicio_ViewBinding(final FragmentoProductoOServicio target,
      View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method because this one view fills both
    // roles.
    view = Utils.findRequiredView(source, R.id.producto, "field 'producto' and method 'publicarProducto'");
    target.producto = view;
    productoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publicarProducto();
      }
    });
    view = Utils.findRequiredView(source, R.id.servicio, "field 'servicio' and method 'publicarServicio'");
    target.servicio = view;
    servicioClickView = view;
    // Debouncing stops a double tap from advancing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publicarServicio();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentoProductoOServicio target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.producto = null;
    target.servicio = null;

    // Listeners are removed from the stored references because the fragment's fields are already
    // null.
    productoClickView.setOnClickListener(null);
    productoClickView = null;
    servicioClickView.setOnClickListener(null);
    servicioClickView = null;
  }
}
