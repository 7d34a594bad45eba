/*
 * Shows one photo full screen with pinch zoom, loading the image from the EXTRA_FOTO_URI extra and
 * titling the bar with EXTRA_CLASIFICADO_TITULO.
 */
package ar.com.zallerio.actividades;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ar.com.zallerio.GlideApp;
import ar.com.zallerio.R;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;

public class ActividadFotoZoom extends ActividadBasica {
  @BindView(R.id.photoView)
  PhotoView photoView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Both extras are read as strings. A missing extra yields null for the title or the image
    // source.
    String titulo = getIntent().getStringExtra("EXTRA_CLASIFICADO_TITULO");
    String uri = getIntent().getStringExtra("EXTRA_FOTO_URI");

    getSupportActionBar().setTitle(titulo);

    // Glide loads the URI asynchronously straight into the PhotoView, which provides the zoom and
    // pan gestures.
    GlideApp.with(this)
            .load(uri)
            .into(photoView);
  }

  @Override
  protected int getLayout() {
    return R.layout.actividad_foto_zoom;
  }
}
