/*
 * Connects the views of one favorites row to the fields of an AdaptadorMisFavoritos.Holder and
 * later detaches them. The constructor looks up each view by its id inside the row's view and
 * stores it in the holder, failing if a required view is absent. unbind clears those same fields,
 * and it empties its own target reference first so that a binding can be cleared only once.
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

public class AdaptadorMisFavoritos$Holder_ViewBinding implements Unbinder {
  private AdaptadorMisFavoritos.Holder target;

  @UiThread
  public AdaptadorMisFavoritos$Holder_ViewBinding(AdaptadorMisFavoritos.Holder target,
      View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextView.class);
    target.precio = Utils.findRequiredViewAsType(source, R.id.precio, "field 'precio'", TextView.class);
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
    // noPublicado is kept as a plain View, so no type check is requested for it.
    target.noPublicado = Utils.findRequiredView(source, R.id.noPublicado, "field 'noPublicado'");
    target.icono = Utils.findRequiredViewAsType(source, R.id.icono, "field 'icono'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorMisFavoritos.Holder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.descripcion = null;
    target.precio = null;
    target.foto = null;
    target.noPublicado = null;
    target.icono = null;
  }
}
