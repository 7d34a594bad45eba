/*
 * Links the views of one promotion row to the fields of AdaptadorPromociones.Holder and later
 * clears them. The constructor looks up each view by id in the inflated row and assigns it to the
 * matching holder field; unbind sets all those fields back to null. The holder calls
 * ButterKnife.bind in its own constructor, which leads here, so the fields are filled before any
 * listener is attached.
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

public class AdaptadorPromociones$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; set to null by unbind so that a second call can be detected.
   */
  private AdaptadorPromociones.Holder target;

  @UiThread
  public AdaptadorPromociones$Holder_ViewBinding(AdaptadorPromociones.Holder target, View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks one of these ids, or the view has the wrong
    // type, ButterKnife throws instead of leaving the field null. The quoted text names the field
    // in that error message.
    target.fotoPromocion = Utils.findRequiredViewAsType(source, R.id.fotoPromo, "field 'fotoPromocion'", ImageView.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.tituloPromocion, "field 'titulo'", TextView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcionPromo, "field 'descripcion'", TextView.class);
    target.validez = Utils.findRequiredViewAsType(source, R.id.validez, "field 'validez'", TextView.class);
    target.condiciones = Utils.findRequiredViewAsType(source, R.id.condiciones, "field 'condiciones'", TextView.class);
    target.textoBoton = Utils.findRequiredViewAsType(source, R.id.textoBoton, "field 'textoBoton'", TextView.class);
    // These four fields are plain Views, so no type cast is checked for them.
    target.botonAccion = Utils.findRequiredView(source, R.id.botonAccion, "field 'botonAccion'");
    target.botonEliminar = Utils.findRequiredView(source, R.id.botonEliminar, "field 'botonEliminar'");
    target.layoutCaducado = Utils.findRequiredView(source, R.id.layoutCaducado, "field 'layoutCaducado'");
    target.layoutReservar = Utils.findRequiredView(source, R.id.layoutReservar, "field 'layoutReservar'");
    target.labelDisponibles = Utils.findRequiredViewAsType(source, R.id.labelDisponibles, "field 'labelDisponibles'", TextView.class);
    target.disponibles = Utils.findRequiredViewAsType(source, R.id.disponibles, "field 'disponibles'", TextView.class);
    target.cuponUtilizado = Utils.findRequiredViewAsType(source, R.id.cuponUtilizado, "field 'cuponUtilizado'", TextView.class);
    target.devolverCupon = Utils.findRequiredView(source, R.id.devolverCupon, "field 'devolverCupon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorPromociones.Holder target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the holder.
    this.target = null;

    target.fotoPromocion = null;
    target.titulo = null;
    target.descripcion = null;
    target.validez = null;
    target.condiciones = null;
    target.textoBoton = null;
    target.botonAccion = null;
    target.botonEliminar = null;
    target.layoutCaducado = null;
    target.layoutReservar = null;
    target.labelDisponibles = null;
    target.disponibles = null;
    target.cuponUtilizado = null;
    target.devolverCupon = null;
  }
}
