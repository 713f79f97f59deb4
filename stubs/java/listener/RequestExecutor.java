package listener;

/**
 * Stand-in of PictureSelector's single-result callback (its shrunk name RequestExecutor in the package listener; see
 * README): the first album, or null.
 */
public interface RequestExecutor<T> {
    void onComplete(T result);
}
