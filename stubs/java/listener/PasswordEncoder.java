package listener;

import java.util.List;

/**
 * Stand-in of PictureSelector's album-list callback (its shrunk name PasswordEncoder in the package listener; see
 * README): the albums found.
 */
public interface PasswordEncoder<T> {
    void onComplete(List<T> data);
}
