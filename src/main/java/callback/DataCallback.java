/*
 * Single-method callback that receives a value of type T.
 */
package callback;

public interface DataCallback<T> {
    void setData(T t);
}
