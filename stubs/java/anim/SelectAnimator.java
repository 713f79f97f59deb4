package anim;

import android.view.View;

/**
 * Stands in for PictureSelector's item-selection animation (as the app's fork of the library names it; see README):
 * animates a list item's picture as it is checked or unchecked.
 */
public interface SelectAnimator {
    void animate(View view, boolean selected);
}
