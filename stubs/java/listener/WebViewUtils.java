package listener;

/**
 * Stand-in of PictureSelector's permission result listener (its shrunk name WebViewUtils in the package listener; see
 * README): handed to a host's permission handler; no member is called.
 */
public interface WebViewUtils {
}
