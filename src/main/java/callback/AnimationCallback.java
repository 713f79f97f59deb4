package callback;

/**
 * What a crash handler is told about one crash: its type and text.
 */
public class AnimationCallback {

    private final int crashType;
    private final String errorType;
    private final String errorMessage;

    public AnimationCallback(int crashType, String errorType, String errorMessage) {
        this.crashType = crashType;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public int getCrashType() {
        return crashType;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
