/*
 * ButterKnife binding for FragmentoConListado. The constructor assigns the four annotated views to
 * the fragment and attaches a click listener to the retry view that calls reintentar. unbind sets
 * the fields to null and detaches that listener. The retry view is kept in a field only so that
 * unbind can reach it.
 */
package ar.com.zallerio.fragmentos;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentoConListado_ViewBinding implements Unbinder {
  private FragmentoConListado target;

  /**
   * Retry view that holds the click listener, kept for unbind.
   */
  private View view7f080167;

  @UiThread
  public FragmentoConListado_ViewBinding(final FragmentoConListado target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layoutError = Utils.findRequiredView(source, R.id.layoutError, "field 'layoutError'");
    view = Utils.findRequiredView(source, R.id.reintentar, "method 'reintentar'");
    view7f080167 = view;
    // The debouncing listener swallows rapid repeat clicks, so a double tap does not start two
    // loads.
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
    FragmentoConListado target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.layoutError = null;

    // Removing the listener stops the view from calling back into the released fragment.
    view7f080167.setOnClickListener(null);
    view7f080167 = null;
  }
}
