package mime;

/**
 * Stands in for PictureSelector's kinds of media to choose (as the app's fork of the library names them; see README):
 * audio() the value of PictureSelectionConfig.a when only audio is listed (0 lists all kinds).
 */
public final class MimeCategory {

    private MimeCategory() {
    }

    public static int audio() {
        return 3;
    }
}
