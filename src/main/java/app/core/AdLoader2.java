/*
 * Ad with a delegate Ad, an explicit load call and an AbstractAd listener.
 */
package app.core;

public interface AdLoader2 extends Ad {
    Ad getDelegate();

    void loadAd();

    void setAdListener(AbstractAd abstractAd);
}
