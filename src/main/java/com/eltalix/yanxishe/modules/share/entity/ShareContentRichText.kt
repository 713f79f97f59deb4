/*
 * Holds one block of shareable rich content, such as a title, text, image, keyword or nested list,
 * and splits its text into plain and bold runs. The companion's dealTextItem walks the bold ranges
 * in order. For each range it emits the gap before it and the range itself, and after the last
 * range it emits the remaining tail. If anything throws, it falls back to one plain item.
 * gotDealTextItems runs that split on first use and caches the result in a private field.
 */
package com.eltalix.yanxishe.modules.share.entity

import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.tools.ImageSizeUtils
import java.io.Serializable

data class ShareContentRichText(
    val text: String? = null,
    val resource_type: String? = null,
    val image_url: String? = null,
    val style: Style? = null,
    val order: Int = ORDER_DISORDER,
    val items: List<ShareContentRichText>? = null
) : Serializable {

    companion object {
        const val RESOURCE_TYPE_TITLE = "Title"
        const val RESOURCE_TYPE_TEXT = "Text"
        const val RESOURCE_TYPE_IMAGE = "Image"
        const val RESOURCE_TYPE_KEYWORD = "KeyWord"
        const val RESOURCE_TYPE_LIST = "List"

        /**
         * 无序排列
         */
        const val ORDER_DISORDER = 0
        /**
         * 有序排列
         */
        const val ORDER_ORDERLY = 1

        /**
         * 处理加粗内容
         */
        private fun dealTextItem(s: String?, style: Style? = null): ArrayList<DealTextItem> {
            val items = arrayListOf<DealTextItem>()

            // Null or empty text, or no bold ranges, gives a single item whose isBold defaults to
            // false.
            if (s.isNullOrEmpty() || (style?.bold.isNullOrEmpty())) {
                items.add(DealTextItem(s))
                return items
            }

            try {
                val boldSize = style?.bold.orEmpty().size
                if (boldSize <= 0) {
                    items.add(DealTextItem(s, false))
                    return items
                }

                var lastRange: Range? = null
                // Ranges must be sorted and must not overlap. For example, with s = "abcdefgh" and
                // bold [Range(2,3)], the output is "ab" plain, "cde" bold, then "fgh" plain. A
                // range out of order or past the end throws, which is caught below.
                style?.bold?.forEachIndexed { index, range ->
                    val startIndex = (lastRange?.let { it.start + it.length } ?: 0)
                    // When a range starts exactly where the previous one ended, no empty plain gap
                    // is added.
                    if (range.start != startIndex) {
                        items.add(DealTextItem(s.substring(startIndex, range.start), false))
                    }

                    items.add(DealTextItem(s.substring(range.start, (range.start + range.length)), true))

                    // Only after the last range, and only if text remains after it, is the tail
                    // added as plain text.
                    if (index == boldSize.minus(1) && (range.start + range.length < s.length)) {
                        items.add(DealTextItem(s.substring(range.start + range.length, s.length), false))
                    }
                    lastRange = range
                }
            } catch (e: Exception) {
                e.printStackTrace()
                EltaLixLog.reportThrowableOnly("富文本处理", e)

                // Drops any items already built, so the result is either the full split or one
                // plain item.
                items.clear()
                items.add(DealTextItem(s, false))
            }

            return items
        }
    }

    /**
     * 处理后的内容
     */
    private var dealTextItem: ArrayList<DealTextItem>? = null

    /**
     * 获取处理后的内容，为空时重新处理
     */
    fun gotDealTextItems(): ArrayList<DealTextItem>? {
        // dealTextItem always returns at least one item, so the split is computed only on the
        // first call.
        if (dealTextItem.isNullOrEmpty()) {
            dealTextItem = dealTextItem(text, style)
        }
        return dealTextItem
    }

    fun gotImgScale(): Float{
        return ImageSizeUtils.getHdScale(image_url, 1f)
    }

    /**
     * 判断是否有序
     */
    fun isOrder(): Boolean = (order == ORDER_ORDERLY)
}
