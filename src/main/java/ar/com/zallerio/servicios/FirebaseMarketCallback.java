/*
 * Async result sink; ok(value) does nothing unless a subclass overrides it.
 */
package ar.com.zallerio.servicios;

public abstract class FirebaseMarketCallback<T> {

    public abstract void ok();

    public void ok(T dato){

    }

    public abstract void error (Throwable e);
}
