package selector;

import androidx.fragment.app.Fragment;

import launcher.PictureLauncher;
import listener.MediaInterceptor;

/**
 * Stand-in of PictureSelector's capture launcher factory (its shrunk name SelectorBuilder in the package selector; see
 * README): the factory answers no launcher (the capture pages are not here), so the picker's capture tap does nothing.
 */
public final class SelectorBuilder {

    /** Makes the launcher for a page: video or photo, the most items, the selection mode, the capture interceptor. */
    public interface Factory {
        PictureLauncher create(Fragment page, boolean isVideo, int maxCount, int selectionMode, MediaInterceptor interceptor);
    }

    public static Factory factory = (page, isVideo, maxCount, selectionMode, interceptor) -> null;

    private SelectorBuilder() {
    }
}
