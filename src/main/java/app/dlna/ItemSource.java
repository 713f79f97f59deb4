/*
 * Exposes a wrapped item object of any type through getItem.
 */
package app.dlna;

public interface ItemSource<T> {
    T getItem();
}
