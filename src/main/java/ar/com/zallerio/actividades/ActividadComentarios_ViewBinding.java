/*
 * Connects ActividadComentarios to its layout. The constructor looks up each required view by id
 * under the given root, assigns it to the matching activity field, and wires the send and close
 * buttons to enviarComentario and cerrarLayoutComentario through debouncing click listeners.
 * unbind undoes this by clearing the fields and detaching both listeners. A second call to unbind
 * throws IllegalStateException, because the target is set to null on the first call.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ActividadComentarios_ViewBinding implements Unbinder {
  private ActividadComentarios target;

  /**
   * Holds the send button only so that unbind can remove its listener later.
   */
  private View view7f080035;

  /**
   * Holds the close button for the same reason.
   */
  private View view7f08004b;

  @UiThread
  public ActividadComentarios_ViewBinding(ActividadComentarios target) {
    // Uses the window's decor view as the root, so the search covers the whole view hierarchy of
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadComentarios_ViewBinding(final ActividadComentarios target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view has another type. The quoted text
    // names the field in that failure message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerComentarios = Utils.findRequiredViewAsType(source, R.id.recyclerComentarios, "field 'recyclerComentarios'", RecyclerView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.estrellasCalificacion, "field 'ratingBar'", MaterialRatingBar.class);
    target.textoComentario = Utils.findRequiredViewAsType(source, R.id.textoComentario, "field 'textoComentario'", EditText.class);
    target.layoutComentar = Utils.findRequiredView(source, R.id.layoutComentar, "field 'layoutComentar'");
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.contenedorComentarios = Utils.findRequiredView(source, R.id.contenedorComentarios, "field 'contenedorComentarios'");
    target.noHayComentarios = Utils.findRequiredView(source, R.id.noHayComentarios, "field 'noHayComentarios'");
    view = Utils.findRequiredView(source, R.id.botonEnviar, "method 'enviarComentario'");
    view7f080035 = view;
    // A debouncing listener collapses rapid repeated taps, so a quick double tap does not send the
    // same comment twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enviarComentario();
      }
    });
    view = Utils.findRequiredView(source, R.id.cerrar, "method 'cerrarLayoutComentario'");
    view7f08004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cerrarLayoutComentario();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadComentarios target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerComentarios = null;
    target.ratingBar = null;
    target.textoComentario = null;
    target.layoutComentar = null;
    target.progressBar = null;
    target.contenedorComentarios = null;
    target.noHayComentarios = null;

    // Listeners are detached before the views are dropped, so the buttons no longer call into the
    // activity.
    view7f080035.setOnClickListener(null);
    view7f080035 = null;
    view7f08004b.setOnClickListener(null);
    view7f08004b = null;
  }
}
