/*
 * Connects ActividadAdministrarPromociones to its layout. It looks up the four view fields by id
 * in a root view and routes clicks on both add buttons to agregarPromocion. The constructor must
 * run after the activity's content view is set. unbind reverses everything and can run only once
 * per instance.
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

public class ActividadAdministrarPromociones_ViewBinding implements Unbinder {
  private ActividadAdministrarPromociones target;

  private View agregarPromocionView;

  private View botonAgregarPromocionView;

  @UiThread
  public ActividadAdministrarPromociones_ViewBinding(ActividadAdministrarPromociones target) {
    // Without an explicit root, the activity window's decor view is searched, so this works only
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadAdministrarPromociones_ViewBinding(final ActividadAdministrarPromociones target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails immediately if the layout lacks the id. The string names the field
    // in that failure message.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.noHayPromociones = Utils.findRequiredView(source, R.id.noHayPromociones, "field 'noHayPromociones'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.misPromocionesRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.containerMisPromociones = Utils.findRequiredView(source, R.id.containerMisPromociones, "field 'containerMisPromociones'");
    view = Utils.findRequiredView(source, R.id.agregarPromocion, "method 'agregarPromocion'");
    // The button is kept only so unbind can detach its listener later.
    agregarPromocionView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not start two editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agregarPromocion();
      }
    });
    // The second button calls the same handler, so both ids open the editor with request code 56.
    view = Utils.findRequiredView(source, R.id.botonAgregarPromocion, "method 'agregarPromocion'");
    botonAgregarPromocionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agregarPromocion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadAdministrarPromociones target = this.target;
    // target doubles as the "bound" flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.noHayPromociones = null;
    target.recyclerView = null;
    target.containerMisPromociones = null;

    // Detaching the listeners keeps the views from holding the activity through their anonymous
    // listeners.
    agregarPromocionView.setOnClickListener(null);
    agregarPromocionView = null;
    botonAgregarPromocionView.setOnClickListener(null);
    botonAgregarPromocionView = null;
  }
}
