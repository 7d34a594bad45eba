package ar.com.zallerio.actividades;

import static ar.com.zallerio.Entorno.esperar;
import static ar.com.zallerio.Entorno.poner;
import static ar.com.zallerio.Entorno.usuario;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import ar.com.zallerio.Entorno;
import ar.com.zallerio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list screens of issue 7, run on data in the local back end. */
@RunWith(RobolectricTestRunner.class)
public class ListadosTest {

    private String uid;

    @Before
    public void setUp() {
        Entorno.limpiar();
        uid = usuario("Ana", "ana@correo.example").getUid();
    }

    @Test
    public void misPuntos() {
        poner("puntaje/" + uid, 120);
        TextView puntos = Robolectric.buildActivity(ActividadMisPuntos.class).setup().get().findViewById(R.id.puntos);
        esperar(() -> "120".equals(puntos.getText().toString()));
    }
}
