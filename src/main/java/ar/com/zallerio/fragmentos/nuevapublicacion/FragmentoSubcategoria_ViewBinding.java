/*
 * Assigns FragmentoSubcategoria's recycler and title fields from the inflated layout by id,
 * failing if either view is missing or has another type. unbind clears both fields and throws if
 * it is called a second time.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentoSubcategoria_ViewBinding implements Unbinder {
  private FragmentoSubcategoria target;

  @UiThread
  public FragmentoSubcategoria_ViewBinding(FragmentoSubcategoria target, View source) {
    this.target = target;

    target.recyclerSubcategorias = Utils.findRequiredViewAsType(source, R.id.recyclerSubcategorias, "field 'recyclerSubcategorias'", RecyclerView.class);
    target.nombreCategoria = Utils.findRequiredViewAsType(source, R.id.tituloCategoria, "field 'nombreCategoria'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentoSubcategoria target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.recyclerSubcategorias = null;
    target.nombreCategoria = null;
  }
}
