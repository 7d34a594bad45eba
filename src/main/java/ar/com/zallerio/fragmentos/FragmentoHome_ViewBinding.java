/*
 * Binds the grid, progress bar and no-connection view into `FragmentoHome`, and routes clicks on
 * the retry view to `reintentar` through a debouncing listener. `unbind` nulls those fields and
 * removes the listener. A second call to `unbind` throws.
 */
package ar.com.zallerio.fragmentos;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentoHome_ViewBinding implements Unbinder {
  private FragmentoHome target;

  /**
   * The retry view is bound only for its click, so `unbind` needs this reference to detach the
   * listener.
   */
  private View reintentarView;

  @UiThread
  public FragmentoHome_ViewBinding(final FragmentoHome target, View source) {
    this.target = target;

    View view;
    target.recyclerViewHome = Utils.findRequiredViewAsType(source, R.id.recyclerViewHome, "field 'recyclerViewHome'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.sinConexion = Utils.findRequiredView(source, R.id.sinConexion, "field 'sinConexion'");
    // If the layout lacks this id, the failure message names the method `reintentar`, because no
    // field is bound to it.
    view = Utils.findRequiredView(source, R.id.reintentar, "method 'reintentar'");
    reintentarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reintentar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentoHome target = this.target;
    // Clearing `target` first makes any later call to `unbind` fail here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewHome = null;
    target.progressBar = null;
    target.sinConexion = null;

    reintentarView.setOnClickListener(null);
    reintentarView = null;
  }
}
