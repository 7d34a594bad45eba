/*
 * Connects ActividadNuevaPublicacion to its layout. It finds the pager and the indicator by id and
 * routes every touch on the pager to desactivarSwipeSobrePager, whose return value tells Android
 * whether the touch was consumed. unbind nulls the fields and detaches the touch listener. It
 * throws IllegalStateException if called twice.
 */
package ar.com.zallerio.actividades;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class ActividadNuevaPublicacion_ViewBinding implements Unbinder {
  private ActividadNuevaPublicacion target;

  private View publicacionPagerView;

  @UiThread
  public ActividadNuevaPublicacion_ViewBinding(ActividadNuevaPublicacion target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public ActividadNuevaPublicacion_ViewBinding(final ActividadNuevaPublicacion target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.publicacionPager, "field 'publicacionPager' and method 'desactivarSwipeSobrePager'");
    target.publicacionPager = Utils.castView(view, R.id.publicacionPager, "field 'publicacionPager'", ViewPager.class);
    // The pager view is also kept here so that unbind can still remove the listener after it has
    // nulled the activity's field.
    publicacionPagerView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity returns true, which consumes the event, so the pager never receives the
        // drag.
        return target.desactivarSwipeSobrePager();
      }
    });
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadNuevaPublicacion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicacionPager = null;
    target.circleIndicator = null;

    publicacionPagerView.setOnTouchListener(null);
    publicacionPagerView = null;
  }
}
