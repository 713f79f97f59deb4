/*
 * Specializes CustomHatGridView for String items; createItemView returns null for every item and
 * bindItemView has an empty body, so this class supplies no item views of its own.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView

/**
 * 思考view
 */
@StabilityInferred(parameters = 1)
class HDNoteThinkListView(
    context: Context?, attrs: AttributeSet?
) : CustomHatGridView<String>(context, attrs) {
    fun bindItemView(view: View?, item: String?) {

    }

    override fun createItemView(view: View?, groupHoldView: ViewGroup?, item: String?): View? {
        return null
    }
}
