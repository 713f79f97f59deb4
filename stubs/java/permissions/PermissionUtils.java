package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Stand-in of PictureSelector's permission helper (its shrunk name PermissionUtils in the package permissions; see
 * README): checks with the system; a request asks through the page's own permission dialog and answers when it returns.
 */
public final class PermissionUtils {

    private static final PermissionUtils INSTANCE = new PermissionUtils();

    private PermissionUtils() {
    }

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasReadPermissions(Context context) {
        return hasPermissions(context, AnimationCallback.storagePermissions);
    }

    public void requestPermissions(Fragment fragment, String[] permissions, PermissionCallback call) {
        AnimationCallback.currentPermissions = permissions;
        fragment.registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    if (hasPermissions(fragment.requireContext(), permissions)) {
                        call.onGranted();
                    } else {
                        call.onDenied();
                    }
                }).launch(permissions);
    }
}
