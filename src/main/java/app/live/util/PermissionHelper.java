/*
 * Checks the camera and microphone permissions and, below Android 13, external-storage write
 * permission, then requests whichever are missing. It returns true only when nothing had to be
 * requested or the request reported success before returning.
 */
package app.live.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.template.tools.system.permission.PermissionBuilderFactory;
import com.eltalix.yanxishe.common.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static boolean checkAndRequestPermissions(Activity context) {
        // Below API 23 permissions are granted at install time, so the method falls straight
        // through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (permissions.size() != 0) {
                if (context instanceof FragmentActivity) {
                    // temp[0] keeps whatever the library callback reports; if that callback has
                    // not run by the time request(...) returns, the method returns false.
                    final boolean[] temp = {false};
                    PermissionBuilderFactory.INSTANCE.forActivity((FragmentActivity) context)
                            .permissions(permissions)
                            .rationale(context.getString(R.string.permission_recoder_tip),true)
                            .request((aBoolean, strings, strings2) -> {
                                temp[0] = aBoolean;
                                return null;
                            });

                    return temp[0];
                }
                else {
                    // Plain activities use the framework request with request code 100; the answer
                    // arrives later in the activity's onRequestPermissionsResult, so false is
                    // returned for now.
                    ActivityCompat.requestPermissions(context, permissions.toArray(new String[0]),
                            100);
                    return false;
                }
            }
        }
        return true;
    }
}
