package com.luck.picture.lib.utils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Stands in for PictureSelector's sandbox copy helper (as the app's fork of the library has it),
 * under the shrunk name the app calls: b copies a picked file (a content or file uri, or a path)
 * into the app's own files, telling the bytes written so far, and gives the copy's path (null when
 * it could not be read or written).
 */
class SandboxTransformUtil {

    fun b(context: Context?, srcPath: String?, mineType: String?, fileName: String, onProgress: (Long) -> Unit): String? {
        if (context == null || srcPath.isNullOrEmpty()) {
            return null
        }
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "Sandbox")
        dir.mkdirs()
        val target = File(dir, fileName.ifEmpty { DateUtils.getCreateFileName("SANDBOX_") + extension(srcPath, mineType) })
        return try {
            open(context, srcPath).use { input ->
                FileOutputStream(target).use { output ->
                    val buffer = ByteArray(8192)
                    var written = 0L
                    while (true) {
                        val count = input.read(buffer)
                        if (count < 0) break
                        output.write(buffer, 0, count)
                        written += count
                        onProgress(written)
                    }
                }
            }
            target.absolutePath
        } catch (e: IOException) {
            target.delete()
            null
        }
    }

    private fun open(context: Context, srcPath: String): InputStream =
        if (srcPath.startsWith("content://") || srcPath.startsWith("file://")) {
            context.contentResolver.openInputStream(Uri.parse(srcPath)) ?: throw FileNotFoundException(srcPath)
        } else {
            FileInputStream(srcPath)
        }

    private fun extension(srcPath: String, mineType: String?): String {
        val fromType = mineType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        if (!fromType.isNullOrEmpty()) {
            return ".$fromType"
        }
        val dot = srcPath.lastIndexOf('.')
        return if (dot >= 0 && dot > srcPath.lastIndexOf('/')) srcPath.substring(dot) else ""
    }
}
