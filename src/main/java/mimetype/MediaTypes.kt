package mimetype

/**
 * Tells picked media apart by its address and its mime type.
 */
object MediaTypes {

    @JvmStatic
    fun isContentUri(path: String?): Boolean = path?.startsWith("content://") == true

    @JvmStatic
    fun isNetworkUrl(path: String?): Boolean =
        path?.startsWith("http://", ignoreCase = true) == true || path?.startsWith("https://", ignoreCase = true) == true

    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image") == true

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

    @JvmStatic
    fun isAudio(mimeType: String?): Boolean = mimeType?.startsWith("audio") == true

    /**
     * GIF and WebP need the whole type to match, in any letter case.
     */
    @JvmStatic
    fun isGif(mimeType: String?): Boolean = mimeType.equals("image/gif", ignoreCase = true)

    @JvmStatic
    fun isWebp(mimeType: String?): Boolean = mimeType.equals("image/webp", ignoreCase = true)
}
