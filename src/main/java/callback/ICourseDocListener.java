package callback;

/**
 * The replay directory's doc (material) entry: the host of the directory's buy row opens the
 * course's material on it.
 */
public interface ICourseDocListener {
    void onDocClick();
}
