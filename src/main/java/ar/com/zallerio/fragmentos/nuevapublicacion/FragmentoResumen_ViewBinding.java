/*
 * Connects FragmentoResumen's view fields to the views with matching ids in an inflated layout,
 * and routes clicks on the siguiente button to target.siguiente(). The constructor can only run
 * once the layout exists, because each lookup requires its id to be present. unbind undoes all of
 * this exactly once, clearing the fields and the listener so the views no longer point back to the
 * fragment.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FragmentoResumen_ViewBinding implements Unbinder {
  private FragmentoResumen target;

  /**
   * Kept only so that unbind can detach the click listener it installs.
   */
  private View vistaSiguiente;

  @UiThread
  public FragmentoResumen_ViewBinding(final FragmentoResumen target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // field name appears in that failure message.
    target.fotos = Utils.findRequiredViewAsType(source, R.id.scrollViewFotos, "field 'fotos'", HorizontalScrollView.class);
    target.layoutFotos = Utils.findRequiredViewAsType(source, R.id.layoutFotos, "field 'layoutFotos'", LinearLayout.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextView.class);
    target.categoria = Utils.findRequiredViewAsType(source, R.id.categoria, "field 'categoria'", TextView.class);
    target.condicion = Utils.findRequiredViewAsType(source, R.id.condicion, "field 'condicion'", TextView.class);
    target.precio = Utils.findRequiredViewAsType(source, R.id.precio, "field 'precio'", TextView.class);
    target.ubicacion = Utils.findRequiredViewAsType(source, R.id.ubicacion, "field 'ubicacion'", TextView.class);
    target.containerProgress = Utils.findRequiredView(source, R.id.containerProgress, "field 'containerProgress'");
    target.container = Utils.findRequiredView(source, R.id.contenedor, "field 'container'");
    view = Utils.findRequiredView(source, R.id.siguiente, "method 'siguiente'");
    vistaSiguiente = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.siguiente();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentoResumen target = this.target;
    // A second call throws instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fotos = null;
    target.layoutFotos = null;
    target.titulo = null;
    target.descripcion = null;
    target.categoria = null;
    target.condicion = null;
    target.precio = null;
    target.ubicacion = null;
    target.containerProgress = null;
    target.container = null;

    // Removing the listener means the button no longer holds a reference to the binding or,
    // through it, to the fragment.
    vistaSiguiente.setOnClickListener(null);
    vistaSiguiente = null;
  }
}
