/*
 * Read-only indexed item access: a total count plus lookup by position.
 */
package app.adapter;

public interface ItemProvider<T> {

    T getItem(int pos);
    int getItemsCount();

}
