package mime;

import com.luck.picture.lib.config.SelectMimeType;

/**
 * Stand-in of PictureSelector's kinds of media (its shrunk name ChooseMode in the package mime; see README), the values
 * of PictureSelectionConfig.a: all 0, images 1, videos 2, audio 3 (SelectMimeType's and MimeCategory's).
 */
public final class ChooseMode {

    private ChooseMode() {
    }

    public static int all() {
        return SelectMimeType.a();
    }

    public static int video() {
        return 2;
    }

    public static int audio() {
        return MimeCategory.audio();
    }
}
