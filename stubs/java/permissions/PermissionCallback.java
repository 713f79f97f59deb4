package permissions;

/**
 * Stand-in of PictureSelector's permission result (its shrunk name PermissionCallback in the package permissions; see
 * README).
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
