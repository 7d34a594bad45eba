/*
 * Binds the five views of an AdaptadorComentarios.Holder by looking up each id in the row view:
 * the author's avatar and name, the rating stars, the date and the text. unbind releases them
 * again. The stars are a MaterialRatingBar from that library, not a platform widget.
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class AdaptadorComentarios$Holder_ViewBinding implements Unbinder {

  private AdaptadorComentarios.Holder target;

  @UiThread
  public AdaptadorComentarios$Holder_ViewBinding(AdaptadorComentarios.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so the comment row
    // layout must define all five.
    target.avatarAutor = Utils.findRequiredViewAsType(source, R.id.avatarAutor, "field 'avatarAutor'", ImageView.class);
    target.autor = Utils.findRequiredViewAsType(source, R.id.autor, "field 'autor'", TextView.class);
    target.estrellas = Utils.findRequiredViewAsType(source, R.id.estrellasCalificacion, "field 'estrellas'", MaterialRatingBar.class);
    target.fecha = Utils.findRequiredViewAsType(source, R.id.fecha, "field 'fecha'", TextView.class);
    target.texto = Utils.findRequiredViewAsType(source, R.id.texto, "field 'texto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdaptadorComentarios.Holder target = this.target;
    // Clearing the target first means a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarAutor = null;
    target.autor = null;
    target.estrellas = null;
    target.fecha = null;
    target.texto = null;
  }
}
