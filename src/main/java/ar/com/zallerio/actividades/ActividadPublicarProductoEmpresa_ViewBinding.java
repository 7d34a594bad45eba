/*
 * Connects the publish screen's views to the activity's fields and routes clicks on the Done
 * button and the photo selector to publicarProducto and seleccionarFoto. The Done view serves both
 * as the botonListo field and as a click source. Each clicked view is also kept in a field of this
 * binder, so unbind can remove its listener after clearing the activity's fields.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

public class ActividadPublicarProductoEmpresa_ViewBinding implements Unbinder {
  private ActividadPublicarProductoEmpresa target;

  private View vistaBotonListo;
  private View vistaSeleccionarFotos;

  @UiThread
  public ActividadPublicarProductoEmpresa_ViewBinding(ActividadPublicarProductoEmpresa target) {
    // With no explicit root, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadPublicarProductoEmpresa_ViewBinding(final ActividadPublicarProductoEmpresa target,
      View source) {
    this.target = target;

    View view;
    target.sinImagen = Utils.findRequiredView(source, R.id.sinImagen, "field 'sinImagen'");
    target.imagen = Utils.findRequiredViewAsType(source, R.id.imagen, "field 'imagen'", ImageView.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextInputEditText.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextInputEditText.class);
    target.precio = Utils.findRequiredViewAsType(source, R.id.precio, "field 'precio'", EditText.class);
    view = Utils.findRequiredView(source, R.id.listo, "field 'botonListo' and method 'publicarProducto'");
    target.botonListo = view;
    vistaBotonListo = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive before it
    // re-enables itself. This limits duplicate publish calls from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publicarProducto();
      }
    });
    // The photo selector is only a click source, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.seleccionarFotos, "method 'seleccionarFoto'");
    vistaSeleccionarFotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seleccionarFoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadPublicarProductoEmpresa target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sinImagen = null;
    target.imagen = null;
    target.titulo = null;
    target.descripcion = null;
    target.precio = null;
    target.botonListo = null;

    // The listeners are removed from the kept views so that later clicks can no longer reach the
    // activity.
    vistaBotonListo.setOnClickListener(null);
    vistaBotonListo = null;
    vistaSeleccionarFotos.setOnClickListener(null);
    vistaSeleccionarFotos = null;
  }
}
