/*
 * Shows the user's point total: onCreate asks API for it once and the callback writes the number
 * into the puntos text view.
 */
package ar.com.zallerio.actividades;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.servicios.API;
import ar.com.zallerio.servicios.FirebaseMarketCallback;

import butterknife.BindView;

public class ActividadMisPuntos extends ActividadBasica {

    @BindView(R.id.puntos)
    TextView puntos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.puntos);
        obtenerPuntos();
    }

    private void obtenerPuntos() {
        API.getInstance().obtenerPuntos(puntosObtenidos);
    }

    private FirebaseMarketCallback<Long> puntosObtenidos = new FirebaseMarketCallback<Long>() {
        @Override
        public void ok(Long cantidad) {
            super.ok(cantidad);
            // The Long is printed as a plain decimal, so 150 becomes "150"; a null value would
            // print as "null".
            puntos.setText(String.valueOf(cantidad));
        }

        // Errors are ignored, so the text view keeps whatever the layout shows.
        @Override
        public void error(Throwable throwable) {

        }

        @Override
        public void ok() {

        }
    };

    @Override
    protected int getLayout() {
        return R.layout.actividad_mis_puntos;
    }
}
