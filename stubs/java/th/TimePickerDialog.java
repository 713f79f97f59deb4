package th;

/**
 * Stands in for the progress callback of PictureSelector's uri-to-file engine (as the app's fork of the
 * library has it) under its garbled name (see README): progress in percent of a source, then its
 * sandbox path.
 */
public interface TimePickerDialog {
    void onProgress(String srcPath, int progress);

    void onComplete(String srcPath, String targetPath);
}
