/*
 * Connects the foto and remover ImageViews of an AdaptadorFotosPublicacion.Holder to its row by id
 * and clears them on unbind.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdaptadorFotosPublicacion$Holder_ViewBinding implements Unbinder {
  private AdaptadorFotosPublicacion.Holder target;

  @UiThread
  public AdaptadorFotosPublicacion$Holder_ViewBinding(AdaptadorFotosPublicacion.Holder target,
      View source) {
    this.target = target;

    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
    // remover must be found here, because the Holder constructor sets its click listener right
    // after binding.
    target.remover = Utils.findRequiredViewAsType(source, R.id.remover, "field 'remover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorFotosPublicacion.Holder target = this.target;
    // Once unbound, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foto = null;
    target.remover = null;
  }
}
