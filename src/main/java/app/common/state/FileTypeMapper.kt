/*
 * Maps a MIME type to a FileType type string, or to an empty string for null or unmatched input.
 * The branches are tried in order and the first match wins.
 */
package app.common.state

import com.eltalix.yanxishe.network.model.FileType

/**
 * MIME 类型到 FileType 的映射工具
 */
fun fromMimeType(mimeType: String?): String {
    return when {
        mimeType == null -> ""
        mimeType.startsWith("image/") -> FileType.IMAGE.type
        mimeType == "application/pdf" -> FileType.PDF.type
        // Any type containing "word" matches here, including the full Word OpenXML type.
        mimeType.contains("word") ||
            mimeType == "application/msword" ||
            mimeType == "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> FileType.DOC.type
        // "application/vnd.ms-excel.sheet.macroEnabled.12" contains "excel", so it maps to XLS.
        mimeType.contains("excel") ||
            mimeType.contains("spreadsheet") -> FileType.XLS.type
        mimeType.contains("powerpoint") -> FileType.PPT.type
        mimeType == "text/plain" -> FileType.TXT.type
        else -> ""
    }
}
