package launcher;

/**
 * Stand-in of PictureSelector's capture launcher (its shrunk name PictureLauncher in the package launcher; see README):
 * configure(front camera allowed, most seconds, sound on) then forResult(request code) starts the capture.
 */
public interface PictureLauncher {
    void configure(boolean enableCamera, int maxSeconds, boolean enableAudio);

    void forResult(int requestCode);
}
