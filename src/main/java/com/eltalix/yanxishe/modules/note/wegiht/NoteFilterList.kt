/*
 * Two-option filter bar built on AbsLinearListFilter, where the chosen side is shown bold and
 * selected and the other side plain and unselected.
 */
package com.eltalix.yanxishe.modules.note.wegiht

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.p2plive.live.weight.AbsLinearListFilter

class NoteFilterList @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AbsLinearListFilter(context, attrs, defStyle) {

    override fun getLayoutId(): Int {
        return R.layout.matecircle_note_list_listfilter
    }

    override fun initViews(context: Context?) {
        super.initViews(context)
        // Starts with the left option selected so a state exists before any updateSelection call;
        // the left typeface is not made bold here.
        leftView.isSelected = true
    }

    /**
     * A null filter, or any Filter other than Left and Right, leaves both views as they are.
     */
    override fun updateSelection(filter: Filter?) {
        if (filter == Filter.Left) {
            leftView.typeface = Typeface.DEFAULT_BOLD
            rightView.typeface = Typeface.DEFAULT
            leftView.isSelected = true
            rightView.isSelected = false
        } else if (filter == Filter.Right) {
            leftView.typeface = Typeface.DEFAULT
            rightView.typeface = Typeface.DEFAULT_BOLD
            leftView.isSelected = false
            rightView.isSelected = true
        }
    }
}
