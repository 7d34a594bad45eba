/*
 * Connects the featured holder to its carousel. The constructor finds the CarouselView by id and
 * stores it in the holder before the holder's own constructor sizes it. unbind nulls the field and
 * drops the target, so only the first unbind call succeeds.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synnapps.carouselview.CarouselView;

public class AdaptadorHome$DestacadosHolder_ViewBinding implements Unbinder {
  private AdaptadorHome.DestacadosHolder target;

  @UiThread
  public AdaptadorHome$DestacadosHolder_ViewBinding(AdaptadorHome.DestacadosHolder target,
      View source) {
    this.target = target;

    target.imagenesDestacadas = Utils.findRequiredViewAsType(source, R.id.imagenesDestacadas, "field 'imagenesDestacadas'", CarouselView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorHome.DestacadosHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagenesDestacadas = null;
  }
}
