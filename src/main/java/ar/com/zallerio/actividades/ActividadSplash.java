/*
 * Shows the splash layout for three seconds and then routes the user. It goes to login when
 * Firebase has no signed-in user. Otherwise it routes by the launch intent's extras: an http or
 * https url opens in a browser, a shop id plus name opens the home screen with that Comercio, and
 * anything else opens plain home. Every route calls finish, so Back never returns to the splash.
 */
package ar.com.zallerio.actividades;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import ar.com.zallerio.R;
import ar.com.zallerio.modelo.Comercio;

import com.google.firebase.auth.FirebaseAuth;

public class ActividadSplash extends ActividadBasica {

    private static final String TAG = ActividadSplash.class.getSimpleName();

    private static final long TIEMPO_SPLASH = 3000; //3 segundos

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Damos tiempo al splash para mostrarse.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // verifica si inicio sesion
                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    navegarALogin();

                } else {

                    Bundle extras = getIntent().getExtras();

                    Log.i(TAG, "run: " + extras);

                    // Any non-null extras bundle takes the notification path, even one without the
                    // expected keys. manejarNotificacionRecibida then falls back to home.
                    if (extras != null) {
                       manejarNotificacionRecibida(extras);

                    } else {
                        navegarAHome();
                    }
                }
            }
        }, TIEMPO_SPLASH);
    }

    @Override
    protected int getLayout() {
        return R.layout.actividad_splash;
    }

    private void navegarAHome() {
        // lanza aplicacion
        Intent homeIntent = new Intent(ActividadSplash.this, ActividadHome.class);
        startActivity(homeIntent);
        finish();
    }

    private void navegarALogin() {

        // lanza el login
        Intent loginIntent = new Intent(ActividadSplash.this, ActividadLogin.class);
        startActivity(loginIntent);
        finish();
    }

    private void manejarNotificacionRecibida(Bundle extras) {

        String url = extras.getString("url");
        String idComercio = extras.getString("idComercio");
        String nombreComercio = extras.getString("nombreComercio");

        // The url is checked first, so a notification carrying both a web url and shop data opens
        // the browser.
        if (esUrlWeb(url)) {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(browserIntent);
            finish();

        } else if (idComercio != null && nombreComercio != null) {

            // This Comercio holds only the id and name taken from the extras.
            Comercio comercio = new Comercio();
            comercio.setId(idComercio);
            comercio.setNombre(nombreComercio);

            Intent homeIntent = new Intent(ActividadSplash.this, ActividadHome.class);
            homeIntent.putExtra("EXTRA_COMERCIO", comercio);
            homeIntent.putExtra("EXTRA_RECARGAR", true);
            startActivity(homeIntent);

            finish();

        } else{
            navegarAHome();
        }
    }

    private boolean esUrlWeb(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
