/*
 * Contract for adding and removing observers of type T.
 */
package ar.com.zallerio.modelo.observadores;

public interface Observable<T> {

    void registrar(T observador);

    void desregistrar(T observador);
}
