/*
 * Product-or-service step of a new publication. It marks the option matching the saved
 * classified's type, and a tap on either option stores that type and advances the activity at
 * once.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadNuevaPublicacion;
import ar.com.zallerio.fragmentos.FragmentoBasico;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.NuevaPublicacion;
import ar.com.zallerio.modelo.TipoClasificado;

import butterknife.BindView;
import butterknife.OnClick;

public class FragmentoProductoOServicio extends FragmentoBasico {

  @BindView(R.id.producto) View producto;

  @BindView(R.id.servicio) View servicio;

  public FragmentoProductoOServicio() {
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    precargarDatos();
  }

  /**
   * With no saved type, both options are left unselected.
   */
  private void precargarDatos() {
    Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();

    producto.setSelected(clasificado.getTipo() == TipoClasificado.PRODUCTO);
    servicio.setSelected(clasificado.getTipo() == TipoClasificado.SERVICIO);
  }

  @Override protected int getLayout() {
    return R.layout.fragmento_nueva_publicacion_pos;
  }

  @OnClick(R.id.producto) public void publicarProducto() {
    configurarTipo(TipoClasificado.PRODUCTO);
  }

  @OnClick(R.id.servicio) public void publicarServicio() {
    configurarTipo(TipoClasificado.SERVICIO);
  }

  /**
   * There is no separate Next button; choosing a type both saves it and moves on.
   */
  private void configurarTipo(TipoClasificado tipo) {
    NuevaPublicacion.getInstance().getClasificado().setTipo(tipo);
    ActividadNuevaPublicacion.class.cast(getActivity()).siguiente();
  }
}
