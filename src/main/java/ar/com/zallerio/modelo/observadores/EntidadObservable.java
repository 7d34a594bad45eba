/*
 * Keeps a set of observers held only through weak references, so being registered never keeps an
 * observer alive, and lets subclasses broadcast a callback to them. registrar compares by identity
 * and adds an observer once; notificarCambio runs a Notificacion on each observer still reachable
 * and drops entries whose referent was collected; desregistrar removes every matching entry. The
 * concurrent queue lets iteration and removal happen in the same loop without
 * ConcurrentModificationException.
 */
package ar.com.zallerio.modelo.observadores;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class EntidadObservable<T> implements Observable<T> {

    /**
     * Each entry wraps one observer; a cleared reference stays here until a notification or
     * removal pass meets it.
     */
    private final Queue<WeakReference<T>> observadores = new ConcurrentLinkedQueue<>();

    @Override
    public void registrar(T observador) {
        if (!estaRegistrado(observador)) {
            observadores.add(new WeakReference<T>(observador));
        }
    }

    private boolean estaRegistrado(T observador) {

        Iterator<WeakReference<T>> iterator = observadores.iterator();
        boolean encontrado = false;

        while (iterator.hasNext() && !encontrado) {
            T obj = iterator.next().get();

            // Identity, not equals, so two equal but distinct observers are both kept.
            if (obj == observador) {
                encontrado = true;
            }

        }

        return encontrado;
    }

    protected void notificarCambio(Notificacion<T> notificacion) {

        Iterator<WeakReference<T>> it = observadores.iterator();

        while (it.hasNext()) {

            T observadorActual = it.next().get();

            if (observadorActual != null) {
                notificacion.ejecutar(observadorActual);
            } else {
                // Pruning here means collected observers are never called and the queue does not
                // grow with dead entries.
                it.remove();
            }

        }

    }

    @Override
    public void desregistrar(T observador) {

        Iterator<WeakReference<T>> iterator = observadores.iterator();

        while (iterator.hasNext()) {
            T obj = iterator.next().get();

            if (obj == observador) {
                iterator.remove();
            }

        }

    }

    protected interface Notificacion<T> {

        void ejecutar(T observador);
    }

}
