package app.errors;

/**
 * Interface for code that processes errors.
 */
public interface ErrorHandler {
    /**
     * Handles the error passed into it.
     * @param error can be null
     * @throws Exception if the handler decides to propagate the error
     */
    void handle(Throwable error) throws Exception;
}
