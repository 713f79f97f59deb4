package app.dlna;

/**
 * What a control action answered: its data, null when it carries none.
 */
public interface ActionResultSource<T> {
    T getData();
}
