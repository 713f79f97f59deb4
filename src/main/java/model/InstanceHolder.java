/*
 * Holds one shared instance that is created when the class loads, and a refresh method with an
 * empty body.
 */
package model;

@Deprecated
public class InstanceHolder {
    private static InstanceHolder instance = new InstanceHolder();

    public static InstanceHolder getInstance() {
        return instance;
    }

    public void refresh() {

    }
}
