package image.keys

import coil.request.Options
import java.io.File

class FileKeyer(private val addLastModifiedToFileCacheKey: Boolean) : Keyer<File> {

    override fun key(data: File, options: Options): String {
        // With the last-modified time in the key, rewriting a file at the same path changes its
        // key.
        return if (addLastModifiedToFileCacheKey) {
            // Include the file's last modified time in the key.
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
