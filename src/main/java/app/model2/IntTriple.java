/*
 * A mutable holder of three int values with getters and setters; there is no validation, equals or
 * hashCode, so instances compare by identity.
 */
package app.model2;

public class IntTriple {
    private int first;
    private int second;
    private int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int getThird() {
        return third;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
