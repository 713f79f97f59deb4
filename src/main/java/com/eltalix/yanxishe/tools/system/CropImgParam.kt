/*
 * Bundles the crop box aspect ratio with the source and output image Uris for the crop contract.
 */
package com.eltalix.yanxishe.tools.system

import android.net.Uri

data class CropImgParam(val aspect_ratio: Float, val inputPathUri: Uri?, val outputPathUri: Uri)
