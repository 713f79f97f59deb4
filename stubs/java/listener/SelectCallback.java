package listener;

/**
 * Stand-in of PictureSelector's selection callback (its shrunk name SelectCallback in the package listener; see README):
 * a page keeps it and puts it back; no member is called.
 */
public interface SelectCallback {
}
