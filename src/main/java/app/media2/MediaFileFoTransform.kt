/*
 * Holds a source path, a mineType and a file size as an immutable value that is compared and
 * hashed by all three fields.
 */
package app.media2

class MediaFileFoTransform(
        val srcPath: String?,
        val mineType: String?,
        val fileSize: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaFileFoTransform) return false

        if (srcPath != other.srcPath) return false
        if (mineType != other.mineType) return false
        if (fileSize != other.fileSize) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual multiplier of 31, and null strings count as 0,
        // so instances that are equal also hash alike.
        var result = srcPath?.hashCode() ?: 0
        result = 31 * result + (mineType?.hashCode() ?: 0)
        result = 31 * result + fileSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaFileFoTransform(srcPath=$srcPath, mineType=$mineType, fileSize=$fileSize)"
    }


}
