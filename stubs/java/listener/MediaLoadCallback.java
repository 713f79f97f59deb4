package listener;

import java.util.ArrayList;

/**
 * Stand-in of PictureSelector's page-load callback (its shrunk name MediaLoadCallback in the package listener; see
 * README): one page of items and whether another follows.
 */
public interface MediaLoadCallback<T> {
    void onComplete(ArrayList<T> result, boolean isHasNextPage);
}
