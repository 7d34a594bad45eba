/*
 * Connects the views of one product row to the fields of an AdaptadorMisProductos.Holder and
 * detaches them again. The constructor finds each view by id inside the row and assigns it to the
 * holder, failing if a required view is missing. unbind nulls the same five fields and clears its
 * own target first, so a second call throws.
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

public class AdaptadorMisProductos$Holder_ViewBinding implements Unbinder {
  private AdaptadorMisProductos.Holder target;

  @UiThread
  public AdaptadorMisProductos$Holder_ViewBinding(AdaptadorMisProductos.Holder target,
      View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextView.class);
    target.precio = Utils.findRequiredViewAsType(source, R.id.precio, "field 'precio'", TextView.class);
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
    // noPublicado is stored as a plain View, with no type check.
    target.noPublicado = Utils.findRequiredView(source, R.id.noPublicado, "field 'noPublicado'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorMisProductos.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.descripcion = null;
    target.precio = null;
    target.foto = null;
    target.noPublicado = null;
  }
}
