/*
 * Adds the empty-state view to the list fragment's bindings. The constructor lets the parent bind
 * the shared views first and then binds `sinDatos`. `unbind` clears `sinDatos` and then lets the
 * parent clear its own fields.
 */
package ar.com.zallerio.fragmentos;

import android.view.View;

import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.internal.Utils;

public class FragmentoListadoComercios_ViewBinding extends FragmentoConListado_ViewBinding {
  private FragmentoListadoComercios target;

  @UiThread
  public FragmentoListadoComercios_ViewBinding(FragmentoListadoComercios target, View source) {
    super(target, source);

    this.target = target;

    target.sinDatos = Utils.findRequiredView(source, R.id.sinDatos, "field 'sinDatos'");
  }

  @Override
  public void unbind() {
    FragmentoListadoComercios target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The parent keeps its own `target` field, so clearing this one does not make the parent's
    // check in `super.unbind()` fail.
    this.target = null;

    target.sinDatos = null;

    super.unbind();
  }
}
