package listener;

import java.util.ArrayList;

/**
 * Stand-in of PictureSelector's result callback (its shrunk name ResultCallback in the package listener; see README):
 * the chosen items, or a cancel.
 */
public interface ResultCallback<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
