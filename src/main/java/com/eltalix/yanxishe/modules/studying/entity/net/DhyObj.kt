package com.eltalix.yanxishe.modules.studying.entity.net

import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.tools.TextMixUtils
import java.io.Serializable

data class DhyObj(var desc: String? = null,
                  var jump_url: String? = null) :
        Serializable {

    // Built on first access; falls back to the plain text when no rich text can be made.
    var descRichText: CharSequence? = null
        get() {
            if (field == null) {
                // Never null after the first read: a null desc becomes "". The result is kept even
                // if desc changes later.
                field = TextMixUtils.richTextColors(desc, R.color.red01, R.color.blueGrey_100) ?: desc ?: ""
            }
            return field
        }

}
