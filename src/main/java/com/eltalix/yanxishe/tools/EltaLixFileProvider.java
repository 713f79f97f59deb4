/*
 * Builds shareable Uris for files and launches the in-app image crop screen. A static initializer
 * sets the provider authority once: the application id read from the build config, plus
 * ".fileprovider". Every content Uri produced here uses that authority. The crop methods create an
 * output file Uri in the external cache. getUriForIntent chooses a content or file Uri by API
 * level and sets grant flags on the caller's intent.
 */
package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.eltalix.debug.Config;

import app.common.AppContextHolder;

import java.io.File;

public class EltaLixFileProvider extends FileProvider {
    /**
     * Must match the authority declared for this provider in the manifest, or
     * FileProvider.getUriForFile throws IllegalArgumentException.
     */
    public static String authority;

    static {
        try{
            authority = (String) ReflectUtils.reflect(Config.getBuildConfigClassName()).field("APPLICATION_ID").get();
        }catch (Exception e){
            e.printStackTrace();
            // Used when the reflective lookup of APPLICATION_ID fails; the suffix below is still
            // appended to it.
            authority = "com.eltalix.yanxishe";
        }
        authority += ".fileprovider";
    }

    /**
     * 启动图片裁剪页面，返回裁剪结果的输出Uri
     */
    public static Uri cropImage(Uri input_path_uri, int requestCode, int aspect_ratio, Activity activity) throws Exception {
        return cropImageWithFragment(input_path_uri, requestCode, aspect_ratio, activity,null);
    }

    public static Uri cropImageWithFragment(Uri input_path_uri, int requestCode, int aspect_ratio, Activity activity,Fragment fragment) throws Exception {
        // The output name is made unique by a millisecond timestamp, as crop_<millis>.jpg.
        // getExternalCacheDir returns null when shared storage is unavailable, which makes this
        // line throw.
        Uri output_path_uri = Uri.fromFile(new File(activity.getExternalCacheDir().getPath(),
                "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.eltalix.yanxishe.action.IMGCROP");
        // Restricts the implicit action to activities in this app's own package.
        intent.setPackage(activity.getPackageName());
        Bundle bundle = new Bundle();
        //设置图片宽高比
        bundle.putFloat("aspect_ratio", 1F);
        //设置输入和输出的Uri
        bundle.putParcelable("inputPathUri", input_path_uri);
        bundle.putParcelable("outputPathUri", output_path_uri);
        intent.putExtras(bundle);
        // With a fragment, the result is delivered to the fragment's onActivityResult; otherwise
        // it goes to the activity's.
        if(fragment!=null){
            fragment.startActivityForResult(intent, requestCode);
        }else{
            activity.startActivityForResult(intent, requestCode);
        }
        // The caller keeps this Uri to locate the cropped image once the result arrives.
        return output_path_uri;
    }


    public static Uri getReadUriForIntent(@NonNull Intent intent, @NonNull File file) {
        return getUriForIntent(intent, file, false);
    }



    public static Uri getUriForIntent(@NonNull Intent intent, @NonNull File file, boolean needWriteAuthority) {
        Uri fileUri = null;
        // A null intent or file yields null.
        if (null != intent && null != file) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (needWriteAuthority) {
                    // setFlags replaces any flags already on the intent rather than adding to
                    // them.
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                fileUri = EltaLixFileProvider.getUriForFile(AppContextHolder.getInstance().getContext(), authority, file);
            } else {
                fileUri = Uri.fromFile(file);
            }
        }
        return fileUri;
    }

    public static Uri getUriForFile(@NonNull File file) {
        // Always returns a content Uri, whatever the API level.
        return EltaLixFileProvider.getUriForFile(AppContextHolder.getInstance().getContext(), authority, file);
    }
}
