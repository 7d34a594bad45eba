/*
 * Connects the toolbar, drawer layout and navigation view of ActividadConMenuLateral to its fields
 * by id. No click listeners are set here, so unbind only has to clear the three fields. A second
 * call to unbind throws IllegalStateException, because the target is set to null on the first
 * call.
 */
package ar.com.zallerio.actividades;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import ar.com.zallerio.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

public class ActividadConMenuLateral_ViewBinding implements Unbinder {
  private ActividadConMenuLateral target;

  @UiThread
  public ActividadConMenuLateral_ViewBinding(ActividadConMenuLateral target) {
    // Uses the window's decor view as the root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActividadConMenuLateral_ViewBinding(ActividadConMenuLateral target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another type fails, with the
    // quoted field name in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActividadConMenuLateral target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
  }
}
