/*
 * Carries learning-dashboard data for one period, this week or the total as set by data_type, and
 * lazily builds a styled version of the percentile text. The text is split on <r>...</r> tags:
 * tagged pieces become bold, large and orange, and the rest become smaller and dark grey. The
 * resulting spannable is then kept in the backing field for later reads.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.tools.TextMixUtils
import java.io.Serializable

/**
 * @description 学习看板数据
 */
data class LearnData(
        var data_type: Int = 0, //0 本周数据 1 总计数据
        var dhy_obj: DhyObj? = null,
        var learn_percenttile_desc: String? = null,
        var learn_obj_list: MutableList<LearnObj>?
) : Serializable {
    companion object {
        const val DATAT_YPE_WEEK = 0 //本周数据
        const val DATAT_YPE_TOTAL = 1 //总计数据
    }

    /**
     * Zero when the list is null.
     */
    val learnObjListSize: Int
        get() = learn_obj_list?.size ?: 0

    var percenttileDescRichText: CharSequence? = null
        get() {
            if (field == null) {
                val text = learn_percenttile_desc
                // The raw text is the fallback, so if splitting yields no pieces the plain string
                // is returned unstyled.
                field = text
                val tag1Start = "<r>"
                val tag1End = "</r>"

                val list = TextMixUtils.splitRichText(text, tag1Start, tag1End)
                if (!list.isNullOrEmpty()) {
                    for (richText in list) {
                        if (richText.isSpecial()) {
                            richText.isBold = true
                            richText.textSizeId = R.dimen.text_xxl_24
                            richText.textColorText = "#ff7801"
                        } else {
                            richText.textSizeId = R.dimen.spacing_s_14
                            richText.textColorText = "#333333"
                        }

                        field = TextMixUtils.buildSpannableWithoutContext(list)
                    }
                }
            }
            return field
        }
}
