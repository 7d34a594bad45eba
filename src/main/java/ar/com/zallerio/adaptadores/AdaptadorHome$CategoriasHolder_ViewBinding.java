/*
 * Connects a home categories holder to its two row layouts. The constructor finds both
 * LinearLayouts by id inside the item view and stores them in the holder, and unbind nulls them.
 * The target reference is dropped first, so calling unbind twice throws instead of clearing twice.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdaptadorHome$CategoriasHolder_ViewBinding implements Unbinder {
  private AdaptadorHome.CategoriasHolder target;

  @UiThread
  public AdaptadorHome$CategoriasHolder_ViewBinding(AdaptadorHome.CategoriasHolder target,
      View source) {
    this.target = target;

    target.layoutCategoriasLinea1 = Utils.findRequiredViewAsType(source, R.id.layoutCategoriasLinea1, "field 'layoutCategoriasLinea1'", LinearLayout.class);
    target.layoutCategoriasLinea2 = Utils.findRequiredViewAsType(source, R.id.layoutCategoriasLinea2, "field 'layoutCategoriasLinea2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorHome.CategoriasHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCategoriasLinea1 = null;
    target.layoutCategoriasLinea2 = null;
  }
}
