package permissions;

import android.Manifest;

/**
 * Stand-in of PictureSelector's permission lists (its shrunk name AnimationCallback in the package permissions; see
 * README): what reading the media and the camera ask for, and the request under way.
 */
public final class AnimationCallback {

    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    public static String[] currentPermissions = {};

    private AnimationCallback() {
    }
}
