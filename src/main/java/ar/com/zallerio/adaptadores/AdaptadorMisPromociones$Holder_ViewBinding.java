/*
 * Connects the views of one promotion row to an AdaptadorMisPromociones.Holder and detaches them.
 * The view ids differ from the field names: titulo reads the view with id precio, descripcion the
 * one with id titulo, and fechas the one with id descripcion, matching the holder's annotations.
 * unbind clears the four fields and its own target first, so a second call throws.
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

public class AdaptadorMisPromociones$Holder_ViewBinding implements Unbinder {
  private AdaptadorMisPromociones.Holder target;

  @UiThread
  public AdaptadorMisPromociones$Holder_ViewBinding(AdaptadorMisPromociones.Holder target,
      View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.precio, "field 'titulo'", TextView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'descripcion'", TextView.class);
    target.fechas = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'fechas'", TextView.class);
    target.foto = Utils.findRequiredViewAsType(source, R.id.foto, "field 'foto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorMisPromociones.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.descripcion = null;
    target.fechas = null;
    target.foto = null;
  }
}
