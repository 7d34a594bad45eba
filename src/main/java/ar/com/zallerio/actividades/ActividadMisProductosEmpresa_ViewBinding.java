/*
 * Binds ActividadMisProductosEmpresa's four view fields by id and connects the agregarProducto and
 * botonAgregarProducto views to the activity's agregarProducto method. unbind nulls the fields,
 * removes both listeners and drops the views, and it can run only once per binding.
 */
package ar.com.zallerio.actividades;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActividadMisProductosEmpresa_ViewBinding implements Unbinder {
  private ActividadMisProductosEmpresa target;

  private View agregarProductoView;

  private View botonAgregarProductoView;

  @UiThread
  public ActividadMisProductosEmpresa_ViewBinding(ActividadMisProductosEmpresa target) {
    // Id lookups start from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadMisProductosEmpresa_ViewBinding(final ActividadMisProductosEmpresa target,
      View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.noHayProductos = Utils.findRequiredView(source, R.id.noHayProductos, "field 'noHayProductos'");
    // The id misProductosRecyclerView fills the field named recyclerView and must be a
    // RecyclerView, or the lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.misProductosRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.containerMisProductos = Utils.findRequiredView(source, R.id.containerMisProductos, "field 'containerMisProductos'");
    view = Utils.findRequiredView(source, R.id.agregarProducto, "method 'agregarProducto'");
    agregarProductoView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one is
    // handled, so a double tap opens the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agregarProducto();
      }
    });
    view = Utils.findRequiredView(source, R.id.botonAgregarProducto, "method 'agregarProducto'");
    botonAgregarProductoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agregarProducto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadMisProductosEmpresa target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws instead of clearing again.
    this.target = null;

    target.progressBar = null;
    target.noHayProductos = null;
    target.recyclerView = null;
    target.containerMisProductos = null;

    agregarProductoView.setOnClickListener(null);
    agregarProductoView = null;
    botonAgregarProductoView.setOnClickListener(null);
    botonAgregarProductoView = null;
  }
}
