package listener;

import android.view.View;

/**
 * Stand-in of PictureSelector's selection animation hook (its shrunk name DurationProvider in the package listener; see
 * README): plays the animation on a checked item and answers its length in ms.
 */
public interface DurationProvider {
    long startSelectAnimation(View view);
}
