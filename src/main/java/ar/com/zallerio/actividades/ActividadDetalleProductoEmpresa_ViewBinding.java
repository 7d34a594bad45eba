/*
 * Wires the product detail screen's image, title, description, price and share views into the
 * matching fields of an ActividadDetalleProductoEmpresa, and nulls them again on unbind. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches under any given root. Each binding object can be unbound only once.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActividadDetalleProductoEmpresa_ViewBinding implements Unbinder {
  private ActividadDetalleProductoEmpresa target;

  @UiThread
  public ActividadDetalleProductoEmpresa_ViewBinding(
      ActividadDetalleProductoEmpresa target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadDetalleProductoEmpresa_ViewBinding(
      ActividadDetalleProductoEmpresa target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // requested class, and the quoted field name appears in that error message.
    target.imagen = Utils.findRequiredViewAsType(source, R.id.imagen, "field 'imagen'", ImageView.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextView.class);
    target.precio = Utils.findRequiredViewAsType(source, R.id.precio, "field 'precio'", TextView.class);
    target.compartirProducto = Utils.findRequiredView(source, R.id.compartirProducto, "field 'compartirProducto'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadDetalleProductoEmpresa target = this.target;
    // Clearing target first makes any second unbind fail here instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagen = null;
    target.titulo = null;
    target.descripcion = null;
    target.precio = null;
    target.compartirProducto = null;
  }
}
