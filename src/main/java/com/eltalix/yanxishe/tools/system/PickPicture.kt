/*
 * Contract that opens the system picker over external image media and returns the chosen Uri, or
 * null on cancellation or a missing result.
 */
package com.eltalix.yanxishe.tools.system

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.CallSuper

class PickPicture : ActivityResultContract<Void?, Uri?>() {

    @CallSuper
    override fun createIntent(context: Context, input: Void?): Intent {
        // Input is unused; the picker needs no arguments.
        return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (resultCode != Activity.RESULT_OK) null else intent?.data
    }
}
