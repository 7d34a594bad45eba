/*
 * Connects ActividadEscanearQR's ten view fields to the ids in its layout and routes clicks on the
 * redeem button to utilizarCupon. The one-argument constructor searches the activity's decor view.
 * The button view is kept separately so unbind can detach its click listener after clearing the
 * activity's fields.
 */
package ar.com.zallerio.actividades;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActividadEscanearQR_ViewBinding implements Unbinder {
  private ActividadEscanearQR target;

  /**
   * This reference is held apart from the activity field so the listener can still be removed
   * after target.botonUtilizarAhora has been nulled.
   */
  private View botonUtilizarAhoraView;

  @UiThread
  public ActividadEscanearQR_ViewBinding(ActividadEscanearQR target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadEscanearQR_ViewBinding(final ActividadEscanearQR target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.infoReserva = Utils.findRequiredView(source, R.id.infoReserva, "field 'infoReserva'");
    target.progressBarUtilizarCupon = Utils.findRequiredView(source, R.id.progressBarUtilizarCupon, "field 'progressBarUtilizarCupon'");
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextView.class);
    target.usuario = Utils.findRequiredViewAsType(source, R.id.usuario, "field 'usuario'", TextView.class);
    target.fechaExpiracion = Utils.findRequiredViewAsType(source, R.id.fechaExpiracion, "field 'fechaExpiracion'", TextView.class);
    target.cuponCaducado = Utils.findRequiredViewAsType(source, R.id.cuponCaducado, "field 'cuponCaducado'", TextView.class);
    target.cuponUtilizado = Utils.findRequiredViewAsType(source, R.id.cuponUtilizado, "field 'cuponUtilizado'", TextView.class);
    // The description names both the field and the click method, so a missing id produces an error
    // message that mentions both.
    view = Utils.findRequiredView(source, R.id.botonUtilizarAhora, "field 'botonUtilizarAhora' and method 'utilizarCupon'");
    target.botonUtilizarAhora = Utils.castView(view, R.id.botonUtilizarAhora, "field 'botonUtilizarAhora'", TextView.class);
    botonUtilizarAhoraView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap does not send two redemption requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.utilizarCupon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadEscanearQR target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.infoReserva = null;
    target.progressBarUtilizarCupon = null;
    target.titulo = null;
    target.descripcion = null;
    target.usuario = null;
    target.fechaExpiracion = null;
    target.cuponCaducado = null;
    target.cuponUtilizado = null;
    target.botonUtilizarAhora = null;

    // Removing the listener stops later clicks from calling utilizarCupon on an unbound activity.
    botonUtilizarAhoraView.setOnClickListener(null);
    botonUtilizarAhoraView = null;
  }
}
