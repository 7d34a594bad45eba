/*
 * Shared broadcaster of profile events: callers register an Observador on instance(), and each
 * notify method wraps the matching Observador call in a Notificacion that EntidadObservable runs
 * on every observer still alive. For example, APICF calls notificarEmpresaVinculada after saving a
 * linked business.
 */
package ar.com.zallerio.modelo.observadores;

public class PerfilUsuarioObservable extends EntidadObservable<PerfilUsuarioObservable.Observador> {

    /**
     * Created when the class loads, so instance() never returns null.
     */
    private static PerfilUsuarioObservable instance = new PerfilUsuarioObservable();

    public static PerfilUsuarioObservable instance() {
        return instance;
    }

    public void notificarUsuarioActualizado() {
        notificarCambio(new Notificacion<Observador>() {
            @Override
            public void ejecutar(Observador observador) {
                observador.usuarioActualizado();
            }
        });
    }

    public void notificarEmpresaVinculada() {
        notificarCambio(new Notificacion<Observador>() {
            @Override
            public void ejecutar(Observador observador) {
                observador.empresaVinculada();
            }
        });
    }

    public interface Observador {
        void usuarioActualizado();

        void empresaVinculada();
    }
}
