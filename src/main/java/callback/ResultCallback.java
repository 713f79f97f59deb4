package callback;

/**
 * Receives the one result of an operation (ImageSaver: the saved picture's path, null when saving
 * failed).
 */
public interface ResultCallback<T> {
    void onCall(T data);
}
