/*
 * Connects a user's classified holder to its layout: title, description and price texts, the photo
 * image and the "not published" marker. The constructor finds each view by id and throws if one is
 * missing or mistyped. unbind() clears all five fields and can be called only once.
 */
package ar.com.zallerio.adaptadores;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdaptadorMisClasificados$Holder_ViewBinding implements Unbinder {
  private AdaptadorMisClasificados.Holder target;

  @UiThread
  public AdaptadorMisClasificados$Holder_ViewBinding(AdaptadorMisClasificados.Holder target,
      View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextView.class);
    target.precio = Utils.findRequiredViewAsType(source, R.id.precio, "field 'precio'", TextView.class);
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
    // The marker is bound as a plain View, with no type check, since it is only shown or hidden.
    target.noPublicado = Utils.findRequiredView(source, R.id.noPublicado, "field 'noPublicado'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorMisClasificados.Holder target = this.target;
    // A cleared target means the bindings were already released, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.descripcion = null;
    target.precio = null;
    target.foto = null;
    target.noPublicado = null;
  }
}
