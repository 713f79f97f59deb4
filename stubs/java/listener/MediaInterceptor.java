package listener;

/**
 * Stand-in of PictureSelector's capture interceptor (its shrunk name MediaInterceptor in the package listener; see README):
 * a page keeps it and puts it back; no member is called.
 */
public interface MediaInterceptor {
}
