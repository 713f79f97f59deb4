package cover

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import java.io.File
import java.io.FileOutputStream

/**
 * Takes a video's first frame as its cover: saved as a JPEG in the app's cache, with its size. A video whose frame
 * can't be read gives a cover without a path.
 */
object VideoCoverExtractor {

    class Cover(val path: String?, val width: Int, val height: Int)

    fun extractCover(context: Context, videoPath: String): Cover {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            val frame = retriever.frameAtTime ?: return Cover(null, 0, 0)
            val file = File(context.cacheDir, File(videoPath).nameWithoutExtension + "_cover.jpg")
            FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            Cover(file.absolutePath, frame.width, frame.height)
        } catch (e: Exception) {
            Cover(null, 0, 0)
        } finally {
            retriever.release()
        }
    }
}
