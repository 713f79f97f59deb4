/*
 * Four states for a file's upload and parse progress; the enum itself sets no order between them.
 */
package com.eltalix.yanxishe.network.model

enum class FileUploadStatus {
    UPLOADING,
    UPLOAD_SUCCESS,
    FAILED,
    PARSE_SUCCESS
}
