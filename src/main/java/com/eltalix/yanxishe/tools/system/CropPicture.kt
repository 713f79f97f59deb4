/*
 * Activity result contract that starts this app's crop screen, passing the aspect ratio and both
 * Uris as extras, and returns the cropped image Uri.
 */
package com.eltalix.yanxishe.tools.system

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper
import app.common.AppContextHolder

class CropPicture : ActivityResultContract<CropImgParam, Uri?>() {

    @CallSuper
    override fun createIntent(context: Context, input: CropImgParam): Intent {
        return Intent("com.eltalix.yanxishe.action.IMGCROP").apply {
            // Limits intent resolution to this application's own package.
            setPackage(AppContextHolder.getInstance().getContext().packageName)
            putExtras(Bundle().apply {
                putFloat("aspect_ratio", input.aspect_ratio)
                putParcelable("inputPathUri", input.inputPathUri)
                putParcelable("outputPathUri", input.outputPathUri)
            })
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // Cancellation or any non-OK result yields null; otherwise the Uri comes from the result
        // intent's data.
        return if (resultCode != Activity.RESULT_OK) null else intent?.data
    }
}
