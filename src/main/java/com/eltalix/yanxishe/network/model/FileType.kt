/*
 * Enumerates supported file kinds, each paired with the lowercase string tag held in type.
 */
package com.eltalix.yanxishe.network.model

enum class FileType(val type: String) {
    IMAGE("image"),
    PDF("pdf"),
    DOC("doc"),
    XLS("xls"),
    PPT("ppt"),
    TXT("txt")
}
