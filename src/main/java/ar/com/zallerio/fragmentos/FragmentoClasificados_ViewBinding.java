/*
 * ButterKnife binding for FragmentoClasificados. The constructor looks up the three annotated
 * views in source and assigns them to the fragment's fields, and unbind sets them back to null.
 * findRequiredView fails if an id is missing from the layout. unbind may run only once, because a
 * second call throws.
 */
package ar.com.zallerio.fragmentos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentoClasificados_ViewBinding implements Unbinder {
  private FragmentoClasificados target;

  @UiThread
  public FragmentoClasificados_ViewBinding(FragmentoClasificados target, View source) {
    this.target = target;

    target.recyclerClasificados = Utils.findRequiredViewAsType(source, R.id.recyclerClasificados, "field 'recyclerClasificados'", RecyclerView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.noHayClasificados = Utils.findRequiredView(source, R.id.noHayClasificados, "field 'noHayClasificados'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentoClasificados target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.recyclerClasificados = null;
    target.progressBar = null;
    target.noHayClasificados = null;
  }
}
