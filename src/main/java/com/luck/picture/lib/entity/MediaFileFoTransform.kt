package com.luck.picture.lib.entity

/**
 *Local media file for transfrom.
 */
data class MediaFileFoTransform(val srcPath: String? ,val mineType: String?,val fileSize:Long)
