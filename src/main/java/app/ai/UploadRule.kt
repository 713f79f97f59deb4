/*
 * Describes the upload limits for each file category: accepted extensions, accepted MIME types, a
 * byte cap and a label for showing that cap. The companion holds three fixed rules, covering
 * images, office documents with PDF, and plain text.
 */
package app.ai

/**
 * 上传规则数据类
 * @param extensions 文件扩展名数组（小写，不含点）
 * @param mimeTypes MIME 类型数组
 * @param maxSizeBytes 最大文件大小（字节）
 * @param maxSizeDisplay 最大文件大小的显示文本（如 "10MB", "20MB", "100KB"）
 */
class UploadRule(val extensions: Array<String>,
                 val mimeTypes: Array<String>,
                 val maxSizeBytes: Long,
                 val maxSizeDisplay: String) {
    companion object {
        /**
         * The byte caps are 10485760, 20971520 and 102400. The trailing L makes the final
         * multiplication Long. Each maxSizeDisplay label must be kept in step with its cap by
         * hand, because neither is derived from the other. Extensions and MIME types are not
         * paired by index; the image rule has three extensions but only two types.
         */
        val RULES= arrayOf(
                // 图片规则
                UploadRule(
                        extensions = arrayOf("jpg", "jpeg", "png"),
                        mimeTypes = arrayOf("image/jpeg", "image/png"),
                        maxSizeBytes = 10 * 1024 * 1024L, // 10MB
                        maxSizeDisplay = "10MB"
                ),
                // 文档规则
                UploadRule(
                        extensions = arrayOf("doc", "docx", "xls", "xlsx", "xlsm", "ppt", "pptx", "pdf"),
                        mimeTypes = arrayOf(
                                "application/msword",
                                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                "application/vnd.ms-excel",
                                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                "application/vnd.ms-excel.sheet.macroEnabled.12",
                                "application/vnd.ms-powerpoint",
                                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                                "application/pdf"
                        ),
                        maxSizeBytes = 20 * 1024 * 1024L, // 20MB
                        maxSizeDisplay = "20MB"
                ),
                // 文本规则
                UploadRule(
                        extensions = arrayOf("txt"),
                        mimeTypes = arrayOf("text/plain"),
                        maxSizeBytes = 100 * 1024L, // 100KB
                        maxSizeDisplay = "100KB"
                )
        )

    }
}
