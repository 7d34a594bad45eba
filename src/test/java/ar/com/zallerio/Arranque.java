package ar.com.zallerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: starts the app as its host does (the local back end running, the launcher intent of
 * the package) and prints each screen it goes through, up to where it lands.
 * Run: {@code mvn -B -o test -Dtest=Arranque}.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        Entorno.limpiar();
        String paquete = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(paquete);
        Activity pantalla = null;
        while (intent != null) {
            Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            pantalla = Robolectric.buildActivity(clase, intent).setup().get();
            System.out.println("Pantalla: " + clase.getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            intent = pantalla.isFinishing() ? shadowOf(pantalla).getNextStartedActivity() : null;
        }
        System.out.println("La app quedó en: " + pantalla.getClass().getSimpleName());
    }
}
