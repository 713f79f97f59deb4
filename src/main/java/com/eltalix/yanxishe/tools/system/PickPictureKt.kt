/*
 * Activity extensions for getting an image from the gallery or the camera, optionally followed by
 * cropping. The crop variants first obtain a source Uri. They then launch CropPicture with an
 * output file in the external cache directory and hand its result to the caller. takePictures asks
 * for camera permission before launching the camera into a cache file.
 */
@file:JvmName("PickPictureKt")

package com.eltalix.yanxishe.tools.system

import android.Manifest
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.eltalix.template.tools.system.permission.PermissionBuilderFactory
import com.eltalix.template.tools.system.permission.startContractForResult
import com.eltalix.yanxishe.tools.EltaLixFileProvider
import java.io.File

/**
 * 从相册挑选一张图片
 */
fun FragmentActivity.pickPicture(callback: ((Uri?) -> Unit)?) {
    // The contract ignores its input, so null is passed.
    startContractForResult(PickPicture(), null) { uri ->
        callback?.invoke(uri)
    }
}

/**
 * 相册挑选图片后裁剪
 * @param aspectRatio （裁剪框的）宽/高
 */
fun FragmentActivity.pickPictureAndCrop(
    aspectRatio: Float,
    callback: ((Uri?) -> Unit)?
) {
    pickPicture {
        // A cancelled pick ends here without invoking callback.
        it?.let { uri ->
            Log.d("TAG", "选择图片：$uri")
            val inputUri = uri
            // The output name is crop_ plus the current milliseconds; if externalCacheDir is null,
            // the File has no parent and the path is just the bare name.
            val outputUri = Uri.fromFile(
                File(
                    this@pickPictureAndCrop.externalCacheDir?.path,
                    "crop_${System.currentTimeMillis()}.jpg"
                )
            ) // 也可以使用自己应用存储空间的Uri

            val cropImgParam = CropImgParam(aspectRatio, inputUri, outputUri)
            startContractForResult(CropPicture(), cropImgParam) { uri ->
                callback?.invoke(uri)
            }
        }

    }
}

/**
 * 照相后裁剪
 * @param aspectRatio （裁剪框的）宽/高
 */
fun FragmentActivity.takePictureAndCrop(
    aspectRatio: Float,
    callback: ((Uri?) -> Unit)?
) {
    takePictures { success, uri ->
        uri?.takeIf { success }?.let {
            Log.d("TAG", "选择图片：$uri")
            val inputUri = it
            val outputUri = Uri.fromFile(
                File(
                    this@takePictureAndCrop.externalCacheDir?.path,
                    "crop_${System.currentTimeMillis()}.jpg"
                )
            ) // 也可以使用自己应用存储空间的Uri

            val cropImgParam = CropImgParam(aspectRatio, inputUri, outputUri)
            startContractForResult(CropPicture(), cropImgParam) { uri ->
                callback?.invoke(uri)
            }
        }

    }
}

/**
 * 照相
 */
fun FragmentActivity.takePictures(callback: ((Boolean, Uri?) -> Unit)?) {
    // If the permission is not fully granted, nothing is launched and callback is never called.
    PermissionBuilderFactory.forActivity(this).permissions(Manifest.permission.CAMERA)
        .rationale(
            "为了你能够正常使用拍摄服务，示例应用需要访问你的相机，你可以选择是否授予访问权限",
            true
        ).request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                val uri = File(
                    this@takePictures.externalCacheDir?.path,
                    "take_${System.currentTimeMillis()}.jpg"
                ).let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //声明需要临时访问的Uri权限
                        FileProvider.getUriForFile(this@takePictures, EltaLixFileProvider.authority, it)
                    } else {
                        Uri.fromFile(it)
                    }
                }
                // The camera app writes into uri; callback receives the success flag and that same
                // uri.
                startContractForResult(ActivityResultContracts.TakePicture(), uri) {
                    callback?.invoke(it, uri)
                }
            }
        }
}
