/*
 * Holds Markdown table text sizes and horizontal padding; a header size of zero falls back to the
 * body text size.
 */
package app.markdown

/**
 * Markdown 表格配置数据类
 */
data class TableConfig constructor(val textSize: Int = 0, private var headerTextSize: Int = 0, val horizontalPadding: Float = 0.0f) {

    @JvmName("getHeaderTextSize")
    public fun getHeaderTextSize(): Int {
        return headerTextSize
    }


    init {
        // 表头字号为 0 时沿用正文字号
        this.headerTextSize = if (headerTextSize == 0) textSize else headerTextSize
    }
}
