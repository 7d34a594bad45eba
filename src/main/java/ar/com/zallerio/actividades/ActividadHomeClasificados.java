/*
 * Hosts the classifieds home screen by placing a FragmentoHomeClasificados into the layout's
 * placeholder container, under a bar with an up button.
 */
package ar.com.zallerio.actividades;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.fragmentos.FragmentoHomeClasificados;

public class ActividadHomeClasificados extends ActividadBasica {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.clasificados);

    FragmentoHomeClasificados fragmento = new FragmentoHomeClasificados();
    // commitAllowingStateLoss lets the transaction go through even if the activity's state has
    // already been saved, instead of throwing.
    getSupportFragmentManager().beginTransaction()
      .replace(R.id.placeholder, fragmento)
      .commitAllowingStateLoss();
  }

  @Override
  protected int getLayout() {
    return R.layout.actividad_home_clasificados;
  }
}
