/*
 * Binds the views of the shop-detail layout into the fragment's fields and wires two click
 * handlers, one for the code-generation view and one for the comments frame. The constructor finds
 * each view by id in `source` and fails with a message naming the field or method if a view is
 * missing or has the wrong type. `unbind` reverses the work: it nulls every field it set and
 * removes both listeners. It can run only once per binding.
 */
package ar.com.zallerio.fragmentos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synnapps.carouselview.CarouselView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class FragmentoDetalleComercio_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until `unbind`; setting it to null is what marks the bindings as cleared.
   */
  private FragmentoDetalleComercio target;

  /**
   * Kept so `unbind` can remove the click listener that calls `generarCodigo`.
   */
  private View generarCodigoView;

  /**
   * The comments frame has no field on the fragment, so this reference is the only way `unbind`
   * can reach it to drop its listener.
   */
  private View layoutComentariosView;

  @UiThread
  public FragmentoDetalleComercio_ViewBinding(final FragmentoDetalleComercio target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.fotos = Utils.findRequiredViewAsType(source, R.id.fotos, "field 'fotos'", CarouselView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextView.class);
    target.barraRedesSociales = Utils.findRequiredViewAsType(source, R.id.barraRedesSociales, "field 'barraRedesSociales'", LinearLayout.class);
    target.estrellasCalificacion = Utils.findRequiredViewAsType(source, R.id.estrellasCalificacion, "field 'estrellasCalificacion'", MaterialRatingBar.class);
    target.numeroCalificacion = Utils.findRequiredViewAsType(source, R.id.numeroCalificacion, "field 'numeroCalificacion'", TextView.class);
    target.layoutRating = Utils.findRequiredView(source, R.id.layoutRating, "field 'layoutRating'");
    target.leyendaRating = Utils.findRequiredViewAsType(source, R.id.leyendaRating, "field 'leyendaRating'", TextView.class);
    target.productosColumna1 = Utils.findRequiredViewAsType(source, R.id.productosColumna1, "field 'productosColumna1'", LinearLayout.class);
    target.productosColumna2 = Utils.findRequiredViewAsType(source, R.id.productosColumna2, "field 'productosColumna2'", LinearLayout.class);
    target.progressBarProductos = Utils.findRequiredView(source, R.id.progressBarProductos, "field 'progressBarProductos'");
    target.layoutSucursales = Utils.findRequiredViewAsType(source, R.id.layoutSucursales, "field 'layoutSucursales'", LinearLayout.class);
    // One view serves as both a field and a click target, so the failure message names both
    // bindings.
    view = Utils.findRequiredView(source, R.id.generarCodigo, "field 'generarCodigo' and method 'generarCodigo'");
    target.generarCodigo = view;
    generarCodigoView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls `generarCodigo` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generarCodigo();
      }
    });
    target.noHaySucursales = Utils.findRequiredView(source, R.id.noHaySucursales, "field 'noHaySucursales'");
    // Only a method is bound here, so the view is stored locally and not assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.frameVerComentarios, "method 'verComentarios'");
    layoutComentariosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verComentarios();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentoDetalleComercio target = this.target;
    // A second call throws, because the first call already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.scrollView = null;
    target.fotos = null;
    target.descripcion = null;
    target.barraRedesSociales = null;
    target.estrellasCalificacion = null;
    target.numeroCalificacion = null;
    target.layoutRating = null;
    target.leyendaRating = null;
    target.productosColumna1 = null;
    target.productosColumna2 = null;
    target.progressBarProductos = null;
    target.layoutSucursales = null;
    target.generarCodigo = null;
    target.noHaySucursales = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listener classes.
    generarCodigoView.setOnClickListener(null);
    generarCodigoView = null;
    layoutComentariosView.setOnClickListener(null);
    layoutComentariosView = null;
  }
}
