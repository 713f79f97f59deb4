package com.luck.picture.app.eltalix.crop

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.luck.picture.lib.R

/** Loads the chosen frame or album picture of the cover page into the crop view. */
suspend fun MutableState<CropState?>.loadVideoCover(page: VideoCropCoverActivity, context: Context) {
    value = page.viewModel.getBitmap(page.mCurrentCropBitmapData.value, context)
}

/** Takes the frames of the page's video that the bottom row offers; they arrive through the view model's state. */
suspend fun MutableState<CropState?>.loadVideoCoverImage(page: VideoCropCoverActivity) {
    page.viewModel.loadImgsFromVideo(page, page.videoPath ?: return, page.aspectRatio)
}

@OptIn(ExperimentalPermissionsApi::class)
fun MultiplePermissionsState.permissionTipText(): String = "设置封面需要读取相册中的视频和图片，请允许访问媒体文件"

@OptIn(ExperimentalPermissionsApi::class)
fun MultiplePermissionsState.requestPermission(activity: Activity) {
    launchMultiplePermissionRequest()
}

fun MutableState<Boolean>.addPermissionTipDismissRequest() {
    value = false
}

@Composable
fun MutableState<Boolean>.addPermissionTipConfirm(request: (() -> Unit)?) {
    TextButton(onClick = {
        value = false
        request?.invoke()
    }) { Text("去授权") }
}

/** Without the permissions the page has nothing to show, so leaving the tip leaves the page. */
@Composable
fun MutableState<Boolean>.addPermissionTipDismiss(page: Activity) {
    TextButton(onClick = {
        value = false
        page.finish()
    }) { Text("取消") }
}

@Composable
fun String.addPermissionTipText() {
    Text(this)
}

@Composable
fun BackIcon() {
    Image(painterResource(R.mipmap.ic_back_white), "返回")
}
