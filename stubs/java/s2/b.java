// Stand-in of Play services' task completion source under its shrunk name (see README): d sets the
// outcome once; later calls leave it and answer false.
package s2;

public class b<T> {
    private boolean complete;
    private T result;

    public boolean d(T value) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        return true;
    }

    public boolean isComplete() {
        return complete;
    }

    public T getResult() {
        return result;
    }
}
