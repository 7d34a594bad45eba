/*
 * Connects ActividadMisClasificados to its layout. The constructor finds four views by id and
 * stores them in the activity's fields, then wires two buttons to the same crearPublicacion
 * handler. unbind reverses this: it nulls the fields and removes both click listeners, and it may
 * run only once per binding.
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

public class ActividadMisClasificados_ViewBinding implements Unbinder {
  /**
   * Non-null while bound and set to null by unbind, which is how a second unbind call is detected.
   */
  private ActividadMisClasificados target;

  private View crearPublicacionView;

  private View nuevoClasificadoView;

  @UiThread
  public ActividadMisClasificados_ViewBinding(ActividadMisClasificados target) {
    // Looks views up from the window's decor view, so the activity's content must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadMisClasificados_ViewBinding(final ActividadMisClasificados target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source hierarchy, so each of these ids
    // must exist in the layout.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.noHayClasificados = Utils.findRequiredView(source, R.id.noHayClasificados, "field 'noHayClasificados'");
    target.misClasificadosRecyclerView = Utils.findRequiredViewAsType(source, R.id.misClasificadosRecyclerView, "field 'misClasificadosRecyclerView'", RecyclerView.class);
    target.containerMisClasificados = Utils.findRequiredView(source, R.id.containerMisClasificados, "field 'containerMisClasificados'");
    view = Utils.findRequiredView(source, R.id.publicar, "method 'crearPublicacion'");
    crearPublicacionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crearPublicacion();
      }
    });
    // Both publicar and publicar_clasificados start the same crearPublicacion flow. Each view is
    // kept in its own field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.publicar_clasificados, "method 'crearPublicacion'");
    nuevoClasificadoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.crearPublicacion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadMisClasificados target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.noHayClasificados = null;
    target.misClasificadosRecyclerView = null;
    target.containerMisClasificados = null;

    crearPublicacionView.setOnClickListener(null);
    crearPublicacionView = null;
    nuevoClasificadoView.setOnClickListener(null);
    nuevoClasificadoView = null;
  }
}
