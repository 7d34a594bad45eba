package ar.com.zallerio;

import android.app.Application;

/**
 * The app's Application. It keeps the running instance so that classes without a Context
 * (Preferencias, SocialLinkUtil) can reach the shared preferences and the package manager.
 */
public class MarketRGApplication extends Application {

    private static MarketRGApplication instancia;

    /**
     * The running application; null before onCreate has run.
     */
    public static MarketRGApplication getApplication() {
        return instancia;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instancia = this;
    }
}
