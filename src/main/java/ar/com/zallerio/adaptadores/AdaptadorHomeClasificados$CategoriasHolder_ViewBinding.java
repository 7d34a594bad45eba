/*
 * Connects the two category rows of the categories holder to the views in its inflated layout. The
 * constructor looks up each view by id and stores it in the holder's field. It throws if a view is
 * missing or of the wrong type. unbind() must be called at most once; it clears those fields so
 * the holder keeps no views.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdaptadorHomeClasificados$CategoriasHolder_ViewBinding implements Unbinder {
  private AdaptadorHomeClasificados.CategoriasHolder target;

  @UiThread
  public AdaptadorHomeClasificados$CategoriasHolder_ViewBinding(
      AdaptadorHomeClasificados.CategoriasHolder target, View source) {
    this.target = target;

    target.layoutCategoriasLinea1 = Utils.findRequiredViewAsType(source, R.id.layoutCategoriasLinea1, "field 'layoutCategoriasLinea1'", LinearLayout.class);
    target.layoutCategoriasLinea2 = Utils.findRequiredViewAsType(source, R.id.layoutCategoriasLinea2, "field 'layoutCategoriasLinea2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorHomeClasificados.CategoriasHolder target = this.target;
    // A null target means unbind() already ran, so a second call fails loudly rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCategoriasLinea1 = null;
    target.layoutCategoriasLinea2 = null;
  }
}
