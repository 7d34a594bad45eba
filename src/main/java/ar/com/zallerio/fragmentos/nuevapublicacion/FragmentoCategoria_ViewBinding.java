/*
 * ButterKnife binder for FragmentoCategoria: it looks up the progress bar, the category
 * RecyclerView and the title by id and assigns them to the fragment's fields. unbind sets them
 * back to null. A second unbind throws IllegalStateException because the target is cleared the
 * first time.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentoCategoria_ViewBinding implements Unbinder {
  private FragmentoCategoria target;

  @UiThread
  public FragmentoCategoria_ViewBinding(FragmentoCategoria target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.recyclerCategorias = Utils.findRequiredViewAsType(source, R.id.recyclerCategorias, "field 'recyclerCategorias'", RecyclerView.class);
    target.titulo = Utils.findRequiredView(source, R.id.titulo, "field 'titulo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentoCategoria target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.recyclerCategorias = null;
    target.titulo = null;
  }
}
