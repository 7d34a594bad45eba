/*
 * Title and description step of a new publication. It fills both fields from the saved classified.
 * On Next, both must contain text other than whitespace; then the raw text is saved to the
 * classified, the keyboard is hidden and the activity advances.
 */
package ar.com.zallerio.fragmentos.nuevapublicacion;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.actividades.ActividadNuevaPublicacion;
import ar.com.zallerio.fragmentos.FragmentoBasico;
import ar.com.zallerio.modelo.Clasificado;
import ar.com.zallerio.modelo.NuevaPublicacion;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

public class FragmentoInformacion extends FragmentoBasico {

  @BindView(R.id.tituloPublicacion) TextInputEditText tituloPublicacion;
  @BindView(R.id.descripcionPublicacion) TextInputEditText descripcionPublicacion;

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    precargarInformacion();
  }

  /**
   * The saved classified must be non-null when the view is created.
   */
  private void precargarInformacion() {
    Clasificado clasificado = NuevaPublicacion.getInstance().getClasificado();
    tituloPublicacion.setText(clasificado.getTitulo());
    descripcionPublicacion.setText(clasificado.getDescripcion());
  }

  @OnClick(R.id.siguiente) public void siguiente() {
    if (valido()) {
      // The text is saved as typed, untrimmed; trimming is used only for validation.
      NuevaPublicacion.getInstance().getClasificado().setTitulo(tituloPublicacion.getText().toString());
      NuevaPublicacion.getInstance().getClasificado().setDescripcion(descripcionPublicacion.getText().toString());
      // The keyboard is hidden before advancing.
      ActividadNuevaPublicacion.class.cast(getActivity()).ocultarTeclado();
      ActividadNuevaPublicacion.class.cast(getActivity()).siguiente();
    }
  }

  /**
   * Example: a title of "   " trims to empty, so validation fails, a toast appears, and nothing is
   * saved.
   */
  private boolean valido() {
    boolean valido = !tituloPublicacion.getText().toString().trim().isEmpty() &&
        !descripcionPublicacion.getText().toString().trim().isEmpty();

    if (!valido) {
      Toast.makeText(getActivity(), "Completa la información requerida", Toast.LENGTH_LONG).show();
    }

    return valido;
  }

  @Override protected int getLayout() {
    return R.layout.fragmento_nueva_publicacion_informacion;
  }
}
